/*
 * Starts TDWYActivity with the six extras the page passes and checks the toasts it shows while
 * logging on at 127.0.0.1. A relay is a ServerSocket on an ephemeral loopback port, and closedPort
 * returns a port whose socket has already been closed, so connects to it fail. The controller is
 * kept so a test can drive pause, stop and destroy and then check that the connection closed and
 * BusinessController's mListener was cleared.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.bravivia.bj.foodsafe.R;
import com.mobile.wiget.business.BusinessController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** TDWY live view against the SDK's native stand-in: the relay is a local port that listens or not. */
@RunWith(RobolectricTestRunner.class)
public class TDWYActivityTest {
    /**
     * Holds the most recent start; each call to start replaces it.
     */
    private ActivityController<TDWYActivity> controller;

    /** The six extras the page's evaluation type 2 passes. */
    private TDWYActivity start(String port, String channelNo) {
        Bundle bundle = new Bundle();
        bundle.putString("ip_tdwy", "127.0.0.1");
        bundle.putString("port_tdwy", port);
        bundle.putString("deviceid_tdwy", "1000001");
        bundle.putString("supid_tdwy", "2000001");
        bundle.putString("devicesupid", "3000001");
        bundle.putString("channelno", channelNo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TDWYActivity.class).putExtras(bundle);
        controller = Robolectric.buildActivity(TDWYActivity.class, intent).setup();
        // Toasts posted during create run only when the main looper idles, so the asserts after
        // start see them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String closedPort() throws Exception {
        // Binding port 0 lets the system choose a free port, and try-with-resources closes it
        // before the number is used.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return String.valueOf(s.getLocalPort());
        }
    }

    @Test
    public void logsOnToTheRelayAndPlays() throws Exception {
        // With a backlog of 1, the activity's connect completes even though accept is not called
        // until later.
        try (ServerSocket relay = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            start(String.valueOf(relay.getLocalPort()), "1");
            assertTrue(ShadowToast.showedToast("登录成功"));
            // Login success is shown first, and the play toast must be the latest one.
            assertEquals("开始播放", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void closingLogsOffAndLeavesTheSdk() throws Exception {
        try (ServerSocket relay = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            start(String.valueOf(relay.getLocalPort()), "1");
            assertEquals("开始播放", ShadowToast.getTextOfLatestToast());
            // Takes the logon's connection from the backlog. The 5 s timeout keeps the read below
            // from blocking forever.
            try (Socket host = relay.accept()) {
                host.setSoTimeout(5000);
                controller.pause().stop().destroy();
                assertEquals(-1, host.getInputStream().read()); // the logon's connection is closed
            }
            // Destroy must remove the activity's listener from the shared BusinessController
            // instance.
            assertNull(ReflectionHelpers.getField(BusinessController.getInstance(), "mListener"));
        }
    }

    @Test
    public void nonNumericPortOrChannelDoesNotCrash() throws Exception {
        start("80a", "1");
        // A non-numeric port yields the empty-parameter toast instead of an exception during
        // setup.
        assertEquals("获取的param为空", ShadowToast.getTextOfLatestToast());
        try (ServerSocket relay = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            start(String.valueOf(relay.getLocalPort()), "a1");
            assertEquals("开始播放", ShadowToast.getTextOfLatestToast()); // on channel 1
        }
    }

    @Test
    public void closedPortFailsLoginAndLogsOff() throws Exception {
        start(closedPort(), "1");
        // A handle left logged on would go on to report 播放失败 when play starts.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyExtraLogsOnNowhere() throws Exception {
        start(closedPort(), "");
        // Exactly one toast shows, so an empty channel leads to no login attempt and no later
        // login or play toast.
        assertEquals("视频数据为空请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void closeImageFinishes() throws Exception {
        TDWYActivity activity = start(closedPort(), "");
        // The close image finishes the activity even when nothing has played.
        activity.findViewById(R.id.img_close_tdwy).performClick();
        assertTrue(activity.isFinishing());
    }
}
