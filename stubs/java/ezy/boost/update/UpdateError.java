// Stand-in for the update library's UpdateError: an error code with its message (the codes the app uses:
// 2004 the check could not reach the server, 2005 the server answered with another HTTP status).
package ezy.boost.update;

public class UpdateError extends Throwable {
    public UpdateError(int code) {
        this(code, null);
    }

    public UpdateError(int code, String message) {
        super(text(code) + (message == null ? "" : "(" + message + ")"));
    }

    private static String text(int code) {
        switch (code) {
            case 2004:
                return "检查更新失败：网络异常";
            case 2005:
                return "检查更新失败：服务器状态异常";
            default:
                return "检查更新失败";
        }
    }
}
