// Stand-in for the food-safety platform's app server (server_url), which can't be had: a small loopback
// HTTP server that keeps accounts in memory (passwords as the MD5 the app sends), answers login with a
// session cookie, logout, the name/email free check, email codes ("mailed" by printing them), making an
// account, resetting a password, the checkVersion answer and files under download/<fileName>.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {

    private static HttpServer server;
    private static File downloadDir;
    private static int port;
    /** name -> {md5 password, email} */
    private static final Map<String, String[]> accounts = new ConcurrentHashMap<>();
    /** email -> last code mailed to it */
    private static final Map<String, String> mailbox = new ConcurrentHashMap<>();
    /** session id -> {logged-in name, email a reset code went to, email whose code was confirmed} */
    private static final Map<String, String[]> sessions = new ConcurrentHashMap<>();
    private static int versionCode = 1;
    private static String versionName = "1.0";
    private static final Random random = new Random();

    /** Starts (or restarts, with no accounts) the server on 127.0.0.1:port, serving downloads from dir. */
    public static synchronized void start(int port, File dir) throws IOException {
        stop();
        accounts.clear();
        mailbox.clear();
        sessions.clear();
        AppServer.port = port;
        downloadDir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", AppServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Adds an account; the password is kept as the MD5 hex the app sends. */
    public static void addAccount(String name, String password, String email) {
        accounts.put(name, new String[]{md5(password), email});
    }

    /** The version the checkVersion answer names. */
    public static void setVersion(int code, String name) {
        versionCode = code;
        versionName = name;
    }

    /** The last code "mailed" to an address (what its owner would read in the mail), or null. */
    public static String mailbox(String email) {
        return mailbox.get(email);
    }

    public static void main(String[] args) throws IOException {
        int p = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(p, new File(args.length > 1 ? args[1] : "."));
        addAccount("demo01", "abc123", "demo01@example.com");
        System.out.println("AppServer on http://127.0.0.1:" + p + "/ (account demo01 / abc123), downloads from "
                + downloadDir.getAbsolutePath());
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("download/")) {
                download(ex, path.substring("download/".length()));
                return;
            }
            Map<String, String> p = params(ex);
            String sid = session(ex);
            String[] s = sid == null ? null : sessions.get(sid);
            String json;
            switch (path) {
                case "login":
                    String[] acc = accounts.get(p.get("userName") == null ? "" : p.get("userName"));
                    if (acc != null && acc[0].equalsIgnoreCase(p.get("password"))) {
                        newSession(ex)[0] = p.get("userName");
                        json = answer("success", "resMsg", "登录成功");
                    } else {
                        json = answer("false", "resMsg", "用户名或密码错误");
                    }
                    break;
                case "loginOut":
                    if (sid != null) sessions.remove(sid);
                    json = answer("success", "message", "退出登录成功");
                    break;
                case "validateUserNameAndEmail":
                    if (accounts.containsKey(p.get("userName"))) {
                        json = answer("false", "resMsg", "该用户名已被注册");
                    } else if (emailTaken(p.get("email"))) {
                        json = answer("false", "resMsg", "该邮箱已被注册");
                    } else {
                        json = answer("true", "resMsg", "可以注册");
                    }
                    break;
                case "sendRegisterCode":
                    json = emailTaken(p.get("email")) ? answer("false", "resMsg", "该邮箱已被注册")
                            : mail(p.get("email"));
                    break;
                case "register":
                    String name = p.get("userName"), email = p.get("email");
                    if (name == null || accounts.containsKey(name) || emailTaken(email)) {
                        json = answer("false", "resMsg", "该用户名或邮箱已被注册");
                    } else if (p.get("code") == null || !p.get("code").equals(mailbox.get(email))) {
                        json = answer("false", "resMsg", "验证码错误");
                    } else {
                        accounts.put(name, new String[]{p.get("password"), email});
                        mailbox.remove(email);
                        json = answer("success", "resMsg", "注册成功");
                    }
                    break;
                case "sendForgetPwdCode":
                    if (emailTaken(p.get("email"))) {
                        s = s == null ? newSession(ex) : s;
                        s[1] = p.get("email");
                        json = mail(s[1]);
                    } else {
                        json = answer("false", "resMsg", "该邮箱未注册");
                    }
                    break;
                case "checkCode":
                    if (s != null && s[1] != null && p.get("code") != null && p.get("code").equals(mailbox.get(s[1]))) {
                        s[2] = s[1];
                        mailbox.remove(s[1]);
                        json = answer("success", "resMsg", "验证成功");
                    } else {
                        json = answer("false", "resMsg", "验证码错误");
                    }
                    break;
                case "resetPwd":
                    String owner = null;
                    for (Map.Entry<String, String[]> e : accounts.entrySet()) {
                        if (e.getValue()[1].equals(p.get("email"))) owner = e.getKey();
                    }
                    if (owner == null || s == null || !p.get("email").equals(s[2]) || p.get("password") == null) {
                        json = answer("false", "resMsg", "请先验证邮箱");
                    } else {
                        accounts.get(owner)[0] = p.get("password");
                        s[2] = null;
                        json = answer("success", "resMsg", "重置密码成功");
                    }
                    break;
                case "checkVersion":
                    json = version();
                    break;
                default:
                    send(ex, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean emailTaken(String email) {
        for (String[] a : accounts.values()) {
            if (a[1].equals(email)) return true;
        }
        return false;
    }

    private static String mail(String email) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        mailbox.put(email, code);
        System.out.println("AppServer mail to " + email + ": code " + code);
        return answer("success", "resMsg", "验证码已发送到邮箱");
    }

    private static String version() throws IOException {
        String apk = "foodsafe-" + versionName + ".apk";
        File f = new File(downloadDir, apk);
        byte[] data = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
        return "{\"versionCode\":\"" + versionCode + "\",\"versionName\":\"" + versionName
                + "\",\"updateurl\":\"http://127.0.0.1:" + port + "/download/" + apk
                + "\",\"hasUpdate\":\"true\",\"isSilent\":\"false\",\"isForce\":\"false\",\"isAutoInstall\":\"true\""
                + ",\"isIgnorable\":\"true\",\"md5\":\"" + (data.length > 0 ? md5(data) : "")
                + "\",\"size\":\"" + data.length + "\"}";
    }

    private static void download(HttpExchange ex, String name) throws IOException {
        File f = new File(downloadDir, URLDecoder.decode(name, "UTF-8"));
        if (!f.isFile()) {
            send(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
        }
    }

    /** The request's live session (cookie JSESSIONID), or null. */
    private static String session(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID") && sessions.containsKey(kv[1])) return kv[1];
            }
        }
        return null;
    }

    /** A new session, set as the cookie JSESSIONID. */
    private static String[] newSession(HttpExchange ex) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        String[] s = new String[3];
        sessions.put(sid, s);
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/");
        return s;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        String all = (query == null ? "" : query) + "&" + body.toString("UTF-8");
        Map<String, String> map = new HashMap<>();
        for (String kv : all.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return map;
    }

    private static String answer(String result, String field, String msg) {
        return "{\"result\":\"" + result + "\",\"" + field + "\":\"" + msg + "\"}";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
