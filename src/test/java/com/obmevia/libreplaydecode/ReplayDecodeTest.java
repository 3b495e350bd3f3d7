/*
 * Drives ReplayDecode over loopback TCP, either against a DftcRelay started on a free port or
 * against a plain ServerSocket through which the test reads and writes raw bytes. Every callback
 * pushes into one blocking queue: connection states, login, packages, parsed rate answers and play
 * exceptions. next() waits at most five seconds for each event, so a missing event fails the test
 * instead of hanging it. Packets the test writes by hand are little-endian ints giving the total
 * length, the command code and one value. Further tests cover a view's failure report on the main
 * looper, clearFrame, and turning MACs into numbers.
 */
package com.obmevia.libreplaydecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import com.obmevia.libreplaydecode.entity.client.PackageData;
import com.obmevia.libreplaydecode.entity.client.response.DevVideoRateResp;
import com.obmevia.libreplaydecode.ui.ReplaySurfaceView;
import com.obmevia.libreplaydecode.ui.SReplaySurefaceView;
import com.obmevia.libreplaydecode.utils.ByteUtil;
import com.obmevia.libreplaydecode.utils.CallBack;
import com.obmevia.libreplaydecode.utils.NumberCalcUtils;
import com.obmevia.libreplaydecode.utils.StateCallBack;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.DftcRelay;

/** ReplayDecode against the relay stand-in and a raw socket: packet layout both ways and the error branches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the views need a context, the library none of the app
public class ReplayDecodeTest {
    /**
     * The relay is started with this MAC, and the first test expects it back in the video packets
     * and in the rate answer.
     */
    private static final String MAC = "00:1A:2B:3C:4D:5E";
    /**
     * A blocking queue lets the test thread wait for events that the callbacks add.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private ReplayDecode decode;
    private DftcRelay relay;
    private SReplaySurefaceView view;

    @After
    public void tearDown() {
        // Each field may still be null when a test never created it.
        if (view != null) view.release();
        if (decode != null) decode.release();
        if (relay != null) relay.stop();
    }

    /**
     * Binding port 0 makes the OS pick an unused port, and the socket is closed again before the
     * port is returned.
     */
    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private void connect(int port) {
        decode = ReplayDecode.init("127.0.0.1", port, new CallBack() {
            @Override
            public void onCallBack(PackageData data) {
                // Answers with command 0x4022 are parsed into DevVideoRateResp from offset 0
                // before they are queued, so tests receive them as that type, while other packages
                // stay raw.
                events.add(data.commondCode == 0x4022
                        ? ByteUtil.byteArrayToObj(data.data, DevVideoRateResp.class, 0) : data);
            }

            @Override
            public void onH264Data(PackageData data) {
                events.add(data);
            }
        }, new StateCallBack() {
            @Override
            public void onConnected(boolean isConnected) {
                // Connection state is queued as a Boolean, and the tests expect true on connect
                // and false after a refused login.
                events.add(isConnected);
            }
        });
        decode.setLoginCallback(new ReplayDecode.ActionCallback() {
            @Override
            public void loginComplete() {
                events.add("login");
            }

            @Override
            public void playException(Exception e) {
                events.add(e);
            }
        });
    }

    /**
     * Fails with "no event" when nothing arrives within five seconds.
     */
    private Object next() throws InterruptedException {
        Object event = events.poll(5, TimeUnit.SECONDS);
        assertNotNull("no event", event);
        return event;
    }

    /**
     * Drops every event of another kind or code until a match arrives, so the dropped events are
     * gone for later reads.
     */
    private PackageData nextPackage(int code) throws InterruptedException {
        while (true) {
            Object event = next();
            if (event instanceof PackageData && ((PackageData) event).commondCode == code) return (PackageData) event;
        }
    }

    @Test
    public void loginPlayVideoAndRateThroughTheRelay() throws Exception {
        int port = freePort();
        relay = DftcRelay.start(port, MAC);
        connect(port);
        // The first two events must be the connection and then the completed login.
        assertEquals(true, next());
        assertEquals("login", next());
        assertTrue(decode.isLogin());

        decode.updateSurface(null, MAC, 1, 640, 386);
        decode.play();
        // The play answer, command 0x4002, must carry 0 in its first int.
        assertEquals(0, ByteUtil.byteToInt(nextPackage(0x4002).data, 0));
        PackageData video = nextPackage(0x8001);
        // As checked here, a video packet holds the MAC as an 18-byte string at offset 0 and the
        // channel as an int at 18. At 22 comes a 4-byte start code, which puts the NAL header 0x67
        // at byte 26.
        assertEquals(MAC, ByteUtil.byteToString(video.data, 18, 0));
        assertEquals(1, ByteUtil.byteToInt(video.data, 18));
        assertEquals(0x67, video.data[22 + 4]); // Annex-B SPS first
        assertTrue(decode.isReceiveingH264Data());

        // Checks every 20 ms for at most 250 rounds, which is about five seconds, until 15 frames
        // per second are counted.
        for (int i = 0; i < 250 && decode.getReceiveFrameRate() < 15; i++) {
            Thread.sleep(20); // the rate is counted over the first second of video
        }
        assertTrue(decode.getReceiveFrameRate() >= 15);
        // The answer arrives through onCallBack as command 0x4022, already parsed by connect, and
        // any other events before it are skipped.
        decode.getVideoRate(MAC, 1);
        DevVideoRateResp rate;
        do {
            Object event = next();
            rate = event instanceof DevVideoRateResp ? (DevVideoRateResp) event : null;
        } while (rate == null);
        assertEquals(MAC, rate.mac);
        assertEquals(1, rate.chanelID);
        // 15 * 1024 is 15360, and the reported rate must exceed it.
        assertTrue("rate " + rate.rate, rate.rate > 15 * 1024);
    }

    @Test
    public void badPackagesArePlayExceptions() throws Exception {
        // Here the test acts as the server itself, so it sees the login bytes and writes every
        // answer by hand.
        try (ServerSocket server = new ServerSocket(0)) {
            connect(server.getLocalPort());
            try (Socket client = server.accept()) {
                DataInputStream in = new DataInputStream(client.getInputStream());
                // The login packet is 90 bytes: an 8-byte head holding the total length and the
                // command, then an 82-byte body.
                byte[] login = new byte[8 + 82];
                in.readFully(login);
                ByteBuffer head = ByteBuffer.wrap(login).order(ByteOrder.LITTLE_ENDIAN);
                assertEquals(90, head.getInt());
                assertEquals(0x0001, head.getInt());
                assertEquals(true, next());

                OutputStream out = client.getOutputStream();
                // Value 0 in the 0x4001 answer completes the login, whereas
                // refusedLoginDropsTheConnection sends 1.
                out.write(packet(0x4001, 0));
                assertEquals("login", next());
                // After loginComplete, the login answer is also handed to onCallBack.
                assertEquals(0x4001, ((PackageData) next()).commondCode);
                // The parse runs inside connect's onCallBack, and its exception must come back
                // through playException while the connection stays open.
                out.write(packet(0x4022, 7)); // too short for a rate answer: the parse fails
                assertTrue(next() instanceof RuntimeException);
                out.write(packet(0x4002, 1)); // still in step with the stream
                assertEquals(1, ByteUtil.byteToInt(((PackageData) next()).data, 0));
                // A head with no body that claims a total length of 4, shorter than the head
                // itself, must end the connection with an IOException.
                out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(4).putInt(0x4002).array());
                assertTrue(next() instanceof java.io.IOException);
                assertEquals(-1, in.read()); // connection dropped, no network error on top
                assertNull(events.poll(300, TimeUnit.MILLISECONDS));
            }
        }
    }

    @Test
    public void refusedLoginDropsTheConnection() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            connect(server.getLocalPort());
            try (Socket client = server.accept()) {
                assertEquals(true, next());
                // A value of 1 in the login answer must give a false connection state and leave
                // isLogin false.
                client.getOutputStream().write(packet(0x4001, 1));
                assertEquals(false, next());
                assertTrue(!decode.isLogin());
            }
        }
    }

    @Test
    public void viewReportsAFailedPlayOnTheMainThread() throws Exception {
        int port = freePort();
        relay = DftcRelay.start(port, MAC);
        view = new SReplaySurefaceView(RuntimeEnvironment.getApplication());
        view.setActionCallback(new SReplaySurefaceView.SReplayActionCallback() {
            @Override
            public void onStartPlay() {
            }

            @Override
            public void onPlayException(SReplaySurefaceView.PlayExceptionStatus status) {
                // The status is queued only when it is reported on the main looper; any other
                // thread queues a string, which fails the final assertEquals.
                events.add(Looper.myLooper() == Looper.getMainLooper() ? status : "off the main thread: " + status);
            }
        });
        // The view asks for a MAC that the relay was not started with, and the test expects
        // PLAY_FAIL from it.
        view.play(new SReplaySurefaceView.PlayData("00:00:00:00:00:01", "127.0.0.1", port, 1));
        Object event = null;
        for (int i = 0; i < 250 && event == null; i++) {
            // Tasks posted to Robolectric's main looper run only when it is idled, so each round
            // runs them and then polls for 20 ms, about five seconds over 250 rounds.
            shadowOf(Looper.getMainLooper()).idle();
            event = events.poll(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(SReplaySurefaceView.PlayExceptionStatus.PLAY_STATUS_EXCEPTION_PLAY_FAIL, event);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clearFrameBlanksTheView() {
        ReplaySurfaceView surface = new ReplaySurfaceView(RuntimeEnvironment.getApplication());
        // The view is laid out at the bitmap's 8 by 8 size.
        surface.layout(0, 0, 8, 8);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        surface.clearFrame();
        surface.draw(new Canvas(bitmap));
        // The bitmap was filled red first, so a transparent centre shows that drawing the cleared
        // view replaced the red.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(4, 4));
    }

    @Test
    public void macNumbersStayDistinctPastALong() {
        assertEquals(110211312413514L, NumberCalcUtils.calcMac(MAC));
        // FF:FF:FF:FF:FF:FF is the largest MAC, and its number must be non-zero and differ from
        // that of FF:FF:FF:FF:FF:FE.
        long last = NumberCalcUtils.calcMac("FF:FF:FF:FF:FF:FF");
        assertNotEquals(0, last);
        assertNotEquals(last, NumberCalcUtils.calcMac("FF:FF:FF:FF:FF:FE"));
    }

    /**
     * Builds a 12-byte little-endian packet: total length 12, the command code, then one int as
     * the body.
     */
    private static byte[] packet(int code, int value) {
        return ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).putInt(12).putInt(code).putInt(value).array();
    }
}
