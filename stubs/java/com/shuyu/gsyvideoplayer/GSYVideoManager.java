/*
 * Stand-in for the GSY video player's shared manager (com.shuyu.gsyvideoplayer.GSYVideoManager):
 * holds the engine option list (the engine itself isn't here: Android's VideoView plays instead)
 * and the video views that play, which releaseAllVideos stops.
 */
package com.shuyu.gsyvideoplayer;

import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    private final List<VideoView> mPlaying = new ArrayList<>();
    private List<VideoOptionModel> mOptionModelList = new ArrayList<>();

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        mOptionModelList = optionModelList;
    }

    /** Called by a video view when it starts playing. */
    public void addPlaying(VideoView view) {
        if (!mPlaying.contains(view)) {
            mPlaying.add(view);
        }
    }

    public static void releaseAllVideos() {
        List<VideoView> playing = instance().mPlaying;
        for (VideoView view : playing) {
            view.stopPlayback();
        }
        playing.clear();
    }
}
