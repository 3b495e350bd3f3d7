/*
 * Stand-in for the FFCS library's player screen (com.ffcs.z.ffcslibrary.activity.FFcsPlayer): plays
 * its "URL" extra full screen in an EmptyControlVideo and closes on the view's back button.
 */
package com.ffcs.z.ffcslibrary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.ffcs.z.ffcslibrary.EmptyControlVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class FFcsPlayer extends Activity {

    public static final String URL = "URL";

    private EmptyControlVideo mVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mVideo = new EmptyControlVideo(this);
        setContentView(mVideo);
        mVideo.setOnBackListen(new EmptyControlVideo.BackListen() {
            @Override
            public void back() {
                finish();
            }
        });
        mVideo.setUp(getIntent().getStringExtra(URL), false, "");
        mVideo.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideo.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideo.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
}
