/*
 * Starts DFTCActivity with the four extras the page passes, pointing at a DftcRelay on loopback or
 * at a free port where nothing listens. Tests poll the main looper in 20 ms steps for up to 250
 * rounds, waiting for video data, the progress bar to hide or a given toast. tearDown releases the
 * video view and stops the relay; either may be null, since not every test starts a relay or gets
 * as far as building the view.
 */
package com.bravivia.bj.foodsafe.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.DftcRelay;

/** DFTC live view against the relay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DFTCActivityTest {
    /**
     * The MAC the relay is started with; unknownMacIsAFailedPlay requests a different one.
     */
    private static final String MAC = "00:1A:2B:3C:4D:5E";
    private DftcRelay relay;
    private DFTCActivity activity;

    @After
    public void tearDown() {
        if (activity != null && activity.videoview_Dftc != null) activity.videoview_Dftc.release();
        if (relay != null) relay.stop();
    }

    private static int freePort() throws Exception {
        // Port 0 gives a free port, which is closed again before use, so nothing listens on it
        // unless a relay is started there.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** The four extras the page's evaluation type 1 passes. */
    private void start(int port, String mac) {
        Bundle bundle = new Bundle();
        bundle.putString("mac", mac);
        bundle.putString("port_dftc", String.valueOf(port));
        bundle.putString("ip_dftc", "127.0.0.1");
        bundle.putString("channel", "1");
        start(bundle);
    }

    /**
     * Used directly when a test needs a bundle with a missing or malformed extra.
     */
    private void start(Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DFTCActivity.class).putExtras(bundle);
        activity = Robolectric.buildActivity(DFTCActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the toast shows or 5 s pass; the latest toast then. */
    private static String waitForToast(String text) throws Exception {
        // 250 rounds of 20 ms is about 5 s. Idling each round delivers toasts posted from
        // background threads to the main looper.
        for (int i = 0; i < 250 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void progressGoesWhenVideoArrives() throws Exception {
        int port = freePort();
        relay = DftcRelay.start(port, MAC);
        start(port, MAC);
        // no toast asserted: the view's check thread sleeps with SystemClock, which moves Robolectric's clock on,
        // so its 10 s no-answer timer may fire here before the first video packet
        for (int i = 0; i < 250 && !(activity.videoview_Dftc.isReceiveingH264Data()
                && activity.progressBar_Show_Dftc.getVisibility() == View.GONE); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Passes only when the view reports H.264 data and the progress bar is gone.
        assertTrue(activity.videoview_Dftc.isReceiveingH264Data());
        assertEquals(View.GONE, activity.progressBar_Show_Dftc.getVisibility());
    }

    @Test
    public void missingOrNonNumericChannelOrPortIsEmptyData() throws Exception {
        // Each case replaces one key of an otherwise valid bundle. A null value makes getString
        // return null, and "a" and "80a" are not numbers. In all four cases the progress bar must
        // be hidden after setup.
        String[][] cases = {{"channel", null}, {"channel", "a"}, {"port_dftc", null}, {"port_dftc", "80a"}};
        for (String[] c : cases) {
            Bundle bundle = new Bundle();
            bundle.putString("mac", MAC);
            bundle.putString("ip_dftc", "127.0.0.1");
            bundle.putString("port_dftc", "18083");
            bundle.putString("channel", "1");
            bundle.putString(c[0], c[1]);
            start(bundle);
            assertEquals(View.GONE, activity.progressBar_Show_Dftc.getVisibility());
        }
    }

    @Test
    public void portraitAgainFitsTheScreenWidth() throws Exception {
        start(freePort(), MAC);
        // setQualifiers changes the configuration, but the activity is not recreated, so
        // onConfigurationChanged is called by hand with each new configuration.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = activity.getResources().getConfiguration();
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, landscape.orientation);
        activity.onConfigurationChanged(landscape);
        RuntimeEnvironment.setQualifiers("+port");
        Configuration portrait = activity.getResources().getConfiguration();
        assertEquals(Configuration.ORIENTATION_PORTRAIT, portrait.orientation);
        activity.onConfigurationChanged(portrait);
        // After the round trip through landscape, portrait width is MATCH_PARENT again.
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, activity.videoview_Dftc.getLayoutParams().width);
    }

    @Test
    public void relayDownIsANetworkError() throws Exception {
        start(freePort(), MAC);
        // The toast is returned by waitForToast, so a timeout shows the actual latest toast in the
        // failure.
        assertEquals("播放过程中，网络断开请稍后再试....", waitForToast("播放过程中，网络断开请稍后再试...."));
        assertEquals(View.GONE, activity.progressBar_Show_Dftc.getVisibility());
    }

    @Test
    public void unknownMacIsAFailedPlay() throws Exception {
        int port = freePort();
        relay = DftcRelay.start(port, MAC);
        start(port, "00:00:00:00:00:01");
        assertEquals("播放请求失败请稍后再试....", waitForToast("播放请求失败请稍后再试...."));
    }
}
