/*
 * Starts RealVideoActivity with the five extras the page passes, against a TelecomServer on an
 * ephemeral port that knows account zhang/pw1 and device dev1. waitFor polls the main looper for
 * up to 15 s, and play() waits until the activity's isPlaying flag is set. Tests check
 * MediaMIOController's play status, the server's session count, the latest wake lock and the
 * toasts. tearDown destroys the activity unless a test already did, then stops the server.
 */
package com.bravivia.bj.foodsafe.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.bravivia.bj.foodsafe.R;
import com.dranenia.util.MediaMIOController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import standin.TelecomServer;

/** Telecom live view started as the page's evaluation type 0 starts it, against the stand-in platform server. */
@RunWith(RobolectricTestRunner.class)
public class RealVideoActivityTest {

    private TelecomServer server;
    private ActivityController<RealVideoActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, which start reads back with getPort.
        server = TelecomServer.start(0);
        server.addAccount("zhang", "pw1");
        server.addDevice("zhang", "dev1", "Kitchen", "Stove");
    }

    @After
    public void tearDown() {
        // Skips the lifecycle calls when the test destroyed the activity itself, as
        // closingStopsPlayAndLogsOut does.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private RealVideoActivity start(String password, int port) {
        return start(password, String.valueOf(port));
    }

    private RealVideoActivity start(String password, String port) {
        Bundle bundle = new Bundle();
        bundle.putString("sbmc", "dev1");
        bundle.putString("username", "zhang");
        bundle.putString("password", password);
        bundle.putString("ip_dianxin", "127.0.0.1");
        bundle.putString("port_dianxin", port);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealVideoActivity.class).putExtras(bundle);
        controller = Robolectric.buildActivity(RealVideoActivity.class, intent).setup();
        return controller.get();
    }

    /** Runs the main looper until the condition holds (15 s at most). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline, because the work happens on real threads. The final assert turns
        // a timeout into a failure.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private static Callable<Boolean> toast(String text) {
        return () -> text.equals(ShadowToast.getTextOfLatestToast());
    }

    private RealVideoActivity play() throws Exception {
        RealVideoActivity activity = start("pw1", server.getPort());
        waitFor(() -> activity.isPlaying);
        return activity;
    }

    @Test
    public void logsInAndPlaysTheDevice() throws Exception {
        RealVideoActivity activity = play();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rtspVideoView1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView_realVideo).getVisibility());
        assertEquals(MediaMIOController.PLAY, MediaMIOController.getInstance().getPlayStatus());
        // One login session stays open on the server while the device plays.
        assertEquals(1, server.sessions());
    }

    @Test
    public void closingStopsPlayAndLogsOut() throws Exception {
        RealVideoActivity activity = play();
        activity.findViewById(R.id.img_close_realv).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Play status is STOP straight after destroy, while the logout reaches the server
        // asynchronously, hence the wait for zero sessions.
        assertEquals(MediaMIOController.STOP, MediaMIOController.getInstance().getPlayStatus());
        waitFor(() -> server.sessions() == 0);
    }

    @Test
    public void wakeLockIsHeldOnlyInTheForeground() throws Exception {
        play();
        // The lock is taken while resumed, released on pause and taken again on resume.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void returningFromTheBackgroundPlaysAgain() throws Exception {
        RealVideoActivity activity = play();
        controller.pause().stop();
        // Stopping the activity stops play. Restart and resume must start it again, with
        // fzVideoView present and visible.
        assertEquals(MediaMIOController.STOP, MediaMIOController.getInstance().getPlayStatus());
        controller.restart().resume();
        waitFor(() -> MediaMIOController.getInstance().getPlayStatus() == MediaMIOController.PLAY);
        assertNotNull(activity.fzVideoView);
        assertEquals(View.VISIBLE, activity.fzVideoView.getVisibility());
    }

    @Test
    public void nonNumericPortSendsNoLogin() throws Exception {
        // An empty port is not a number, so loading is hidden and no session is opened on the
        // server.
        RealVideoActivity activity = start("pw1", "");
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView_realVideo).getVisibility());
        assertEquals(0, server.sessions());
    }

    @Test
    public void wrongPasswordShowsPasswordError() throws Exception {
        start("wrong", server.getPort());
        // A rejected password shows its toast and leaves no session open.
        waitFor(toast("密码错误"));
        assertEquals(0, server.sessions());
    }

    @Test
    public void nothingListeningShowsServerUnavailable() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        // Closing the socket at once leaves the port unused, so the connect fails and the
        // server-unavailable toast shows.
        socket.close();
        start("pw1", port);
        waitFor(toast("服务器不可用"));
    }
}
