/*
 * Stand-in for the DFTC video relay server (the host com.obmevia.libreplaydecode.ReplayDecode connects to).
 * TCP on loopback, packets of 4-byte total length + 4-byte command + data, little-endian, like BaseInfo writes.
 * Answers login (0x0001 -> 0x4001), play (0x0002 -> 0x4002: 0 for a known mac after login, else 1, then
 * 25 video packets a second, 0x8001: mac(18) + channel(4) + H.264 Annex-B of a small solid picture per mac),
 * stop (0x0003) and video rate (0x0022 -> 0x4022: mac, channel, bits sent in the last second).
 * Start: DftcRelay.start(port, knownMacs...) / stop(); main(port, macs...) defaults to 18083 and 00:1A:2B:3C:4D:5E.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DftcRelay {
    private static final int DEFAULT_PORT = 18083;
    private static final String DEFAULT_MAC = "00:1A:2B:3C:4D:5E";
    private static final int MB_WIDTH = 4, MB_HEIGHT = 3, FPS = 25;

    private final ServerSocket server;
    private final Set<String> macs;
    private final CopyOnWriteArrayList<Socket> clients = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService streamer = Executors.newScheduledThreadPool(1);

    private DftcRelay(int port, Set<String> macs) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.macs = macs;
    }

    public static DftcRelay start(int port, String... knownMacs) throws IOException {
        final DftcRelay relay = new DftcRelay(port, new HashSet<>(Arrays.asList(knownMacs)));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                relay.accept();
            }
        }, "DftcRelay");
        accept.setDaemon(true);
        accept.start();
        return relay;
    }

    public void stop() {
        streamer.shutdownNow();
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Socket client : clients) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String[] known = args.length > 1 ? Arrays.copyOfRange(args, 1, args.length) : new String[]{DEFAULT_MAC};
        start(port, known);
        System.out.println("DftcRelay on 127.0.0.1:" + port + " devices " + Arrays.toString(known));
        Thread.currentThread().join();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                final Socket client = server.accept();
                clients.add(client);
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(client);
                    }
                }, "DftcRelay-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(final Socket client) {
        final Map<String, ScheduledFuture<?>> streams = new HashMap<>();
        final Map<String, long[]> sent = new HashMap<>(); // key -> {bytes this second, second start, bytes last second}
        boolean login = false;
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            byte[] head = new byte[8];
            while (true) {
                in.readFully(head);
                ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                int length = h.getInt(), code = h.getInt();
                if (length < 8 || length > 65536) {
                    break;
                }
                byte[] data = new byte[length - 8];
                in.readFully(data);
                switch (code) {
                    case 0x0001: // login: user(32) password(32) mac(18)
                        login = data.length == 82;
                        send(client, 0x4001, le(login ? 0 : 1));
                        break;
                    case 0x0002: { // play: mac(18) channel(4)
                        if (data.length != 22) {
                            break;
                        }
                        final String mac = mac(data);
                        final int channel = ByteBuffer.wrap(data, 18, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                        boolean ok = login && macs.contains(mac) && channel >= 0;
                        send(client, 0x4002, le(ok ? 0 : 1));
                        final String key = mac + "#" + channel;
                        synchronized (streams) {
                            if (ok && !streams.containsKey(key)) {
                                sent.put(key, new long[3]);
                                streams.put(key, streamer.scheduleAtFixedRate(new Runnable() {
                                    int frame = 0;

                                    @Override
                                    public void run() {
                                        byte[] video = cat(data, picture(mac, frame++));
                                        count(sent, key, send(client, 0x8001, video));
                                    }
                                }, 0, 1000 / FPS, TimeUnit.MILLISECONDS));
                            }
                        }
                        break;
                    }
                    case 0x0003: // stop
                        if (data.length == 22) {
                            synchronized (streams) {
                                ScheduledFuture<?> f = streams.remove(mac(data) + "#" + le(data, 18));
                                if (f != null) {
                                    f.cancel(false);
                                }
                            }
                        }
                        break;
                    case 0x0022: // video rate
                        if (data.length == 22) {
                            long[] c = count(sent, mac(data) + "#" + le(data, 18), 0);
                            send(client, 0x4022, cat(data, le(c == null ? 0 : (int) (c[2] * 8))));
                        }
                        break;
                    default: // keep alive, device status and the rest: no answer
                        break;
                }
            }
        } catch (IOException ignored) {
        } finally {
            synchronized (streams) {
                for (ScheduledFuture<?> f : streams.values()) {
                    f.cancel(false);
                }
            }
            clients.remove(client);
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static long[] count(Map<String, long[]> sent, String key, int bytes) {
        synchronized (sent) {
            long[] c = sent.get(key);
            if (c != null) {
                long now = System.currentTimeMillis();
                if (now - c[1] >= 1000) {
                    c[2] = now - c[1] >= 2000 ? 0 : c[0];
                    c[0] = 0;
                    c[1] = now;
                }
                c[0] += bytes;
            }
            return c;
        }
    }

    private static int send(Socket client, int code, byte[] data) {
        byte[] packet = cat(cat(le(data.length + 8), le(code)), data);
        try {
            OutputStream out = client.getOutputStream();
            synchronized (client) {
                out.write(packet);
                out.flush();
            }
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
        return packet.length;
    }

    private static String mac(byte[] data) {
        return new String(data, 0, 18, StandardCharsets.US_ASCII).trim();
    }

    private static int le(byte[] data, int offset) {
        return ByteBuffer.wrap(data, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private static byte[] le(int value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    private static byte[] cat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /**
     * One H.264 baseline IDR picture (SPS + PPS + slice of I_PCM macroblocks): a solid colour from the mac,
     * its brightness moving with the frame number.
     */
    private static byte[] picture(String mac, int frame) {
        Bits sps = new Bits();
        sps.u(8, 66).u(8, 0).u(8, 30).ue(0).ue(0).ue(2).ue(0).u(1, 0)
                .ue(MB_WIDTH - 1).ue(MB_HEIGHT - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0);
        Bits pps = new Bits();
        pps.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0).ue(0).ue(0).ue(0)
                .u(1, 1).u(1, 0).u(1, 0);
        Bits slice = new Bits();
        slice.ue(0).ue(7).ue(0).u(4, 0).ue(frame & 1).u(1, 0).u(1, 0).ue(0).ue(1);
        int hash = mac.hashCode();
        int y = 40 + (frame * 4) % 176, cb = 64 + (hash & 0x7f), cr = 64 + (hash >> 8 & 0x7f);
        for (int mb = 0; mb < MB_WIDTH * MB_HEIGHT; mb++) {
            slice.ue(25).align();
            for (int i = 0; i < 256; i++) {
                slice.u(8, y);
            }
            for (int i = 0; i < 128; i++) {
                slice.u(8, i < 64 ? cb : cr);
            }
        }
        return cat(cat(nal(0x67, sps), nal(0x68, pps)), nal(0x65, slice));
    }

    /**
     * Start code, NAL header, RBSP with its stop bit and emulation prevention bytes.
     */
    private static byte[] nal(int header, Bits rbsp) {
        byte[] payload = rbsp.u(1, 1).align().out.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(header);
        int zeros = 0;
        for (byte b : payload) {
            if (zeros >= 2 && (b & 0xff) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    private static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int current, count;

        Bits u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                current = current << 1 | (value >> i & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int length = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(length - 1, 0).u(length, value + 1);
        }

        Bits align() {
            while (count != 0) {
                u(1, 0);
            }
            return this;
        }
    }
}
