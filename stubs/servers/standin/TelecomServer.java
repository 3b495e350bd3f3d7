/*
 * Stand-in for the telecom video platform server that com.dranenia.http.HttpClientHelper talks to: XML requests
 * POSTed over HTTP on loopback (auth, device list, channel list, user info, set password), answered from the
 * accounts and devices given to it. A wrong password answers ErrorCode 25, an unknown user 1. The auth answer
 * names this same address for what follows; a connection that opens with "REGISTER user" instead of an HTTP
 * request is a session of the native library (libdranenia's register), counted until the client closes it.
 * Start: TelecomServer.start(port) in tests, or `standin.TelecomServer [port] [user:password[:deviceId]...]...`.
 */
package standin;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

public class TelecomServer {

    private static final int DEFAULT_PORT = 18090;

    private static class Account {
        String id, name, passwordMd5, modifyDate, lastLogin = "";
        int errorTimes;
        Map<String, String> devices = new LinkedHashMap<>();           // id -> name
        Map<String, List<String>> channels = new LinkedHashMap<>();    // id -> channel names
    }

    private final ServerSocket socket;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final AtomicInteger sessions = new AtomicInteger();

    private TelecomServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "telecom-server");
        accept.setDaemon(true);
        accept.start();
    }

    public static TelecomServer start(int port) throws IOException {
        return new TelecomServer(port);
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** Open sessions of the native library (register until logout). */
    public int sessions() {
        return sessions.get();
    }

    /** Adds an account; returns its customer ID (the auth answer's Data). */
    public synchronized String addAccount(String name, String password) {
        Account a = new Account();
        a.id = String.format("%020d", accounts.size() + 1);
        a.name = name;
        a.passwordMd5 = md5(password);
        a.modifyDate = now();
        accounts.put(name, a);
        return a.id;
    }

    /** Adds a device of the account with one video channel per name (an empty name for an unnamed channel). */
    public synchronized void addDevice(String userName, String deviceId, String deviceName, String... channelNames) {
        Account a = accounts.get(userName);
        a.devices.put(deviceId, deviceName);
        List<String> list = new ArrayList<>();
        for (String c : channelNames) {
            list.add(c);
        }
        a.channels.put(deviceId, list);
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                final Socket s = socket.accept();
                Thread t = new Thread(() -> serve(s), "telecom-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket c = s) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            String line = readLine(in);
            if (line.startsWith("REGISTER ")) {
                sessions.incrementAndGet();
                try {
                    while (in.read() != -1) {
                        // the session lasts until the client closes it
                    }
                } finally {
                    sessions.decrementAndGet();
                }
                return;
            }
            int length = 0;
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                if (h.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(h.substring(15).trim());
                }
            }
            byte[] request = new byte[length];
            in.readFully(request);
            String answer, status = "200 OK";
            try {
                answer = answer(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(request)).getDocumentElement());
            } catch (Exception e) {
                status = "400 Bad Request";
                answer = String.valueOf(e);
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            OutputStream out = c.getOutputStream();
            out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/xml; charset=UTF-8\r\nContent-Length: "
                    + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
        } catch (IOException ignored) {
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private synchronized String answer(Element req) {
        String command = req.getAttribute("command");
        StringBuilder sb = new StringBuilder();
        int code = 0;
        if (command.equals("MSGX_GET_AUTH_REQ")) {
            Account a = accounts.get(text(req, "CustomerName"));
            if (a == null) {
                code = 1;
            } else if (!md5(text(req, "productVersion") + text(req, "softwareVersion") + a.passwordMd5)
                    .equalsIgnoreCase(text(req, "KEY"))) {
                a.errorTimes++;
                code = 25;
            } else {
                a.errorTimes = 0;
                a.lastLogin = now();
                sb.append("<IEX_DATA><DataLength>").append(a.id.length()).append("</DataLength><Data>").append(a.id)
                        .append("</Data></IEX_DATA><IE_CMS_INFO><IPAddr>")
                        .append(socket.getInetAddress().getHostAddress()).append("</IPAddr><Port>")
                        .append(socket.getLocalPort()).append("</Port></IE_CMS_INFO>");
            }
        } else if (command.equals("MSG_PU_SEARCH_REQ") || command.equals("MSGX_GET_PU_INFO_REQ")) {
            Account a = byId(text(req, "sourceID"));
            if (a == null) {
                code = 1;
            } else if (command.equals("MSG_PU_SEARCH_REQ")) {
                for (Map.Entry<String, String> d : a.devices.entrySet()) {
                    sb.append("<IEX_PU_ONLINE><NID>").append(esc(d.getKey())).append("</NID><NodeName>")
                            .append(esc(d.getValue())).append("</NodeName><Online>1</Online></IEX_PU_ONLINE>");
                }
            } else {
                for (Map.Entry<String, List<String>> d : a.channels.entrySet()) {
                    for (int i = 0; i < d.getValue().size(); i++) {
                        sb.append("<IE_CHANNEL_BASEINFO><DeviceID>").append(esc(d.getKey()))
                                .append("</DeviceID><ChannelNo>").append(i + 1)
                                .append("</ChannelNo><ChannelType>1</ChannelType><ChannelName>")
                                .append(esc(d.getValue().get(i))).append("</ChannelName></IE_CHANNEL_BASEINFO>");
                    }
                }
            }
        } else if (command.equals("MSGX_GET_CU_INFO_REQ")) {
            Account a = accounts.get(text(req, "CustomerName"));
            if (a == null) {
                code = 1;
            } else {
                sb.append("<BeginTime>").append(a.modifyDate).append("</BeginTime><EndTime>").append(a.lastLogin)
                        .append("</EndTime><ChannelNumber>").append(a.errorTimes)
                        .append("</ChannelNumber><state>0</state>");
            }
        } else if (command.equals("MSGX_CU_REG_REQ")) {
            Account a = accounts.get(text(req, "CustomerName"));
            String oldMd5 = "", newMd5 = "";
            NodeList data = req.getElementsByTagName("IEX_DATA");
            for (int i = 0; i < data.getLength(); i++) {
                Element d = (Element) data.item(i);
                if (text(d, "DataLength").equals("2")) {
                    oldMd5 = text(d, "Data");
                } else {
                    newMd5 = text(d, "Data");
                }
            }
            if (a == null) {
                code = 1;
            } else if (!oldMd5.isEmpty() && !oldMd5.equalsIgnoreCase(a.passwordMd5)) {
                code = 25;
            } else {
                a.passwordMd5 = newMd5.toLowerCase();
                a.modifyDate = now();
            }
        } else {
            code = 2;
        }
        String resp = command.endsWith("_REQ") ? command.substring(0, command.length() - 4) + "_RESP" : command;
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response command=\"" + esc(resp) + "\"><parameters>"
                + "<ErrorCode>" + code + "</ErrorCode>" + sb + "</parameters></response>";
    }

    private Account byId(String id) {
        for (Account a : accounts.values()) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    private static String text(Element e, String tag) {
        NodeList list = e.getElementsByTagName(tag);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** [port] then accounts as user:password[:deviceId...] (each device with one channel); default demo:demo:camera1 */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        TelecomServer server = start(port);
        List<String> specs = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            specs.add(args[i]);
        }
        if (specs.isEmpty()) {
            specs.add("demo:demo:camera1");
        }
        for (String spec : specs) {
            String[] parts = spec.split(":");
            server.addAccount(parts[0], parts[1]);
            for (int i = 2; i < parts.length; i++) {
                server.addDevice(parts[0], parts[i], parts[i], "");
            }
        }
        System.out.println("TelecomServer on http://127.0.0.1:" + server.getPort() + "/, accounts " + specs);
        Thread.currentThread().join();
    }
}
