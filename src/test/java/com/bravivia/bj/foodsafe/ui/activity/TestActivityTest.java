/*
 * Builds TestActivity and checks three things: that GSYVideoManager received ten option models,
 * that the VideoView inside R.id.sv was given the activity's url and started, and that the back
 * button finishes the activity. The option list is a private field, read by reflection.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.VideoView;

import com.bravivia.bj.foodsafe.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** The test player: its fixed stream in the FFCS video view with the GSY options. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void setsOptionsPlaysTheStreamAndClosesOnBack() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // mOptionModelList is private to GSYVideoManager, so reflection reads the options the
        // activity set during create.
        List<VideoOptionModel> options = ReflectionHelpers.getField(GSYVideoManager.instance(), "mOptionModelList");
        assertEquals(10, options.size());
        ViewGroup sv = activity.findViewById(R.id.sv); // the view's video, state line and back button
        VideoView video = (VideoView) sv.getChildAt(0);
        // ShadowVideoView records the URI passed to the view, which must equal the activity's url
        // field.
        assertEquals(activity.url, shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // Child 2 is the back button.
        sv.getChildAt(2).performClick();
        assertTrue(activity.isFinishing());
    }
}
