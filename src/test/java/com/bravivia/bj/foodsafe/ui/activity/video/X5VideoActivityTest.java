package com.bravivia.bj.foodsafe.ui.activity.video;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bravivia.bj.foodsafe.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The web video screen as the page's type-5 camera would open it. */
@RunWith(RobolectricTestRunner.class)
public class X5VideoActivityTest {

    @Test
    public void withoutX5CoreTheVideoStaysUnloadedAndTheImageCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5VideoActivity.class)
                .putExtra("uri", "http://127.0.0.1:18080/live/1.m3u8");
        X5VideoActivity activity = Robolectric.buildActivity(X5VideoActivity.class, intent).setup().get();
        WebView x5 = activity.findViewById(R.id.x5webview_jh);
        // the video options go to X5's own core, which is not here: the code's catch logs it
        assertNull(shadowOf((android.webkit.WebView) x5.getView()).getLastLoadedUrl());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VideoActivity")) {
            logged |= item.msg.startsWith("{X5Video发生tryCache}");
        }
        assertTrue(logged);
        activity.findViewById(R.id.img_close_jh).performClick();
        assertTrue(activity.isFinishing());
    }
}
