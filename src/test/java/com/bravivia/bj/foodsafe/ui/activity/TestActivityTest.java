package com.bravivia.bj.foodsafe.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.bravivia.bj.foodsafe.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** The test player: its fixed stream in the FFCS video view with the GSY options. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void setsOptionsPlaysTheStreamAndClosesOnBack() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        List<VideoOptionModel> options = ReflectionHelpers.getField(GSYVideoManager.instance(), "mOptionModelList");
        assertEquals(10, options.size());

        ViewGroup sv = activity.findViewById(R.id.sv);
        VideoView video = null;
        View back = null;
        for (int i = 0; i < sv.getChildCount(); i++) {
            View child = sv.getChildAt(i);
            if (child instanceof VideoView) {
                video = (VideoView) child;
            } else if (child instanceof TextView && "返回".contentEquals(((TextView) child).getText())) {
                back = child;
            }
        }
        assertEquals(activity.url, shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        controller.resume();
        back.performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
    }
}
