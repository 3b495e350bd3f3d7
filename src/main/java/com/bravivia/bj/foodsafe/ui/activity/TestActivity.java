/*
 * Plays a fixed stream URL full screen in an EmptyControlVideo view with the GSY video player.
 * onCreate sets the shared player options in initGSYPlayer before setUp and startPlayLogic, so
 * they apply to this playback. Pause, resume and destroy are forwarded to the player, and the
 * view's back callback closes the activity.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ffcs.z.ffcslibrary.EmptyControlVideo;
import com.bravivia.bj.foodsafe.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends AppCompatActivity {

    EmptyControlVideo videoView;
    /**
     * Stream address that setUp receives unchanged in onCreate.
     */
    String  url = "http://video.example/openlive/00870f260065_1/index.m3u8?auth_key=YOUR_AUTH_KEY";

    private static final String TAG = "TestActivity";

    @Nullable
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_test);

        // The view must be found before initGSYPlayer, which registers the back listener on it.
        videoView = findViewById(R.id.sv);
        initGSYPlayer();
        videoView.setUp(url, true, "");
        videoView.startPlayLogic();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every video held by the shared GSYVideoManager, not only this view's.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.onVideoResume();
    }

    // GSY播放器设置
    private void initGSYPlayer() {
        // The list is stored on the GSYVideoManager singleton, so it also affects players started
        // later in the process. The first constructor argument selects the option group each key
        // belongs to.
        VideoOptionModel audioModel = new VideoOptionModel(1, "rtsp_transport", "tcp");
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(audioModel);
        list.add(new VideoOptionModel(1, "rtsp_flags", "prefer_tcp"));
        list.add(new VideoOptionModel(1, "allowed_media_types", "video")); //根据媒体类型来配置
        list.add(new VideoOptionModel(1, "timeout", 20000)); //设置超时断开链接时间
        list.add(new VideoOptionModel(1, "buffer_size", 1316));
        list.add(new VideoOptionModel(4, "infbuf", 1));  //无限读
        list.add(new VideoOptionModel(1, "analyzemaxduration", 100));
        list.add(new VideoOptionModel(1, "probesize", 10240));
        list.add(new VideoOptionModel(1, "flush_packets", 1));
        list.add(new VideoOptionModel(4, "packet-buffering", 0)); //关闭播放器缓冲
        GSYVideoManager.instance().setOptionModelList(list);
        videoView.setOnBackListen(new EmptyControlVideo.BackListen() {
            @Override
            public void back() {
                finish();
            }
        });
    }

    private void initVideoViewSize(){
        // 测试屏幕参数
        Point windowPoint = getWindowPoint();
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        // The height follows a 16:9 ratio of the window width: a 1080-pixel-wide window gives
        // 1080*9/16 = 607 after integer division.
        layoutParams.height = windowPoint.x * 9 / 16;

        videoView.setLayoutParams(layoutParams);
    }

    // 窗口的宽和高
    public Point getWindowPoint(){
        // Returns the default display size in pixels as (width, height) in the current
        // orientation.
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        return new Point(width,height);
    }

    // 横竖屏切换之后会执行的方法
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the superclass behaviour runs; the video view is not resized here.
        super.onConfigurationChanged(newConfig);
    }
}
