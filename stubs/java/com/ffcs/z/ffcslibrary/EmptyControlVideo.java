/*
 * Stand-in for the FFCS library's video view (com.ffcs.z.ffcslibrary.EmptyControlVideo, a GSY
 * player view without controls): Android's VideoView plays the address given to setUp (the vendor's
 * player engine isn't here), with a state line ("加载中..." / "播放失败") and a "返回" button that
 * calls the BackListen. It joins GSYVideoManager so releaseAllVideos stops it.
 */
package com.ffcs.z.ffcslibrary;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class EmptyControlVideo extends FrameLayout {

    public interface BackListen {
        void back();
    }

    private final VideoView mVideoView;
    private final TextView mState;
    private BackListen mBackListen;
    private String mUrl;
    private boolean mStarted;

    public EmptyControlVideo(Context context) {
        this(context, null);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mState = new TextView(context);
        mState.setTextColor(Color.WHITE);
        addView(mState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setPadding(32, 24, 32, 24);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackListen != null) mBackListen.back();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mState.setText("");
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mState.setText("播放失败");
                return true;
            }
        });
    }

    /**
     * cacheWithPlay and title are ignored here, while GSY's setUp caches the stream during
     * playback when the flag is true and shows the title.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
    }

    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            mState.setText("播放失败");
            return;
        }
        mState.setText("加载中...");
        mVideoView.setVideoURI(Uri.parse(mUrl));
        mVideoView.start();
        mStarted = true;
        GSYVideoManager.instance().addPlaying(mVideoView);
    }

    public void onVideoPause() {
        if (mStarted) mVideoView.pause();
    }

    public void onVideoResume() {
        if (mStarted) mVideoView.start();
    }

    public void setOnBackListen(BackListen backListen) {
        mBackListen = backListen;
    }
}
