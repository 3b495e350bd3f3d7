// Stand-in for the update library's UpdateUtil: reads a stream as UTF-8 text, and keeps the ignored
// version (its md5) in the app's preferences.
package ezy.boost.update;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UpdateUtil {
    private static final String PREFS = "ezy_update_prefs";
    private static final String KEY_IGNORE = "ignore";

    public static String readString(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = input.read(buf)) != -1) {
            output.write(buf, 0, len);
        }
        return output.toString("UTF-8");
    }

    public static void setIgnore(Context context, String md5) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_IGNORE, md5).apply();
    }

    public static boolean isIgnore(Context context, String md5) {
        return md5 != null && !md5.isEmpty()
                && md5.equals(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_IGNORE, ""));
    }
}
