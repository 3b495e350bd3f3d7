/*
 * Full-screen player for one video stream. onCreate binds the views and records the display size.
 * initView then reads channel, ip, mac and port strings from the intent extras, and initEvent
 * sizes the SReplaySurefaceView, registers its callbacks and starts playback when the values are
 * usable. The callbacks hide the loading ProgressBar when playback starts or fails. Rotation
 * resizes the view, and pause and resume report page analytics.
 */
package com.bravivia.bj.foodsafe.ui.activity.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obmevia.libreplaydecode.ui.SReplaySurefaceView;
import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.utils.LogUtil;
import com.bravivia.bj.foodsafe.utils.SPUtils;
import com.bravivia.bj.foodsafe.utils.ToastCustomUtil;
import com.umeng.analytics.MobclickAgent;

public class DFTCActivity extends AppCompatActivity {
    //日志标识
    private static final String TAG = "DFTCActivity";
    @Bind(R.id.videoview_dftc)
    SReplaySurefaceView videoview_Dftc;
    @Bind(R.id.img_close_dftc)
    ImageView img_Cldse_DFTC;

    /**
     * channel and port stay 0, and ip and mac stay null, when the extras are missing or parsing
     * stops early.
     */
    int channel ;

    String ip ;

    String mac ;

    int port ;

    @Bind(R.id.loadingView)
    ProgressBar progressBar_Show_Dftc;

    /**
     * The display size is captured once in onCreate and reused for the video height and for the
     * landscape swap.
     */
    private int width;
    private int height;

    /**
     * @注释 初始化数据
     */
    private void initView() {

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            try {
                // Integer.parseInt throws NumberFormatException for a null or non-numeric string.
                // A bad channel therefore leaves ip, mac and port unread, with port at 0.
                channel = Integer.parseInt(bundle.getString("channel"));

                ip = bundle.getString("ip_dftc");

                mac = bundle.getString("mac");

                port = Integer.parseInt(bundle.getString("port_dftc"));
            } catch (NumberFormatException e) {
                // 通道或端口缺失、不是数字：余下字段不再读取，initEvent按数据为空处理
            }

        } else {
            LogUtil.e(TAG, "东方天呈bundle携参数据为空");
        }

    }

    /**
     * @注释 初始化事件
     */
    private void initEvent() {


        LogUtil.e(TAG,"mac:" + mac);
        LogUtil.e(TAG,"ip:" + ip);
        LogUtil.e(TAG,"port:" + port);
        LogUtil.e(TAG,"channel:" + channel);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoview_Dftc.getLayoutParams(); //取得当前参数
        // Integer division gives a 5:3 height: a width of 1080 gives 1080/5 = 216, times 3 = 648.
        // The remainder is dropped first, so 1082 also gives 648.
        lp.height = width/5*3;
        videoview_Dftc.setLayoutParams(lp);

        videoview_Dftc.setActionCallback(new SReplaySurefaceView.SReplayActionCallback() {
            @Override
            public void onPlayException(final SReplaySurefaceView.PlayExceptionStatus exStatus) {
                LogUtil.e(TAG, "code:" + exStatus.getCode() +
                        " msg:" + exStatus.getMsg());
                // UI changes go through runOnUiThread. The null check covers a callback that
                // arrives after onDestroy has unbound the views.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if(progressBar_Show_Dftc != null){
                            progressBar_Show_Dftc.setVisibility(View.GONE);
                            ToastCustomUtil.showShortToast(exStatus.getMsg() + "请稍后再试....");
                        } else {
                            LogUtil.e(TAG, "progressBar_Show_Dftc对象为空");
                        }
                    }
                });
            }

            @Override
            public void onStartPlay() {
                LogUtil.e(TAG, "东方天呈视频开始播放" );
                runOnUiThread(new Runnable() {
                    public void run() {
                        if(progressBar_Show_Dftc != null){
                            progressBar_Show_Dftc.setVisibility(View.GONE);
                        } else {
                            LogUtil.e(TAG, "progressBar_Show_Dftc对象为空");
                        }
                    }
                });
            }
        });

        // channel + "" is never empty, so playback starts only when ip and mac are non-empty and
        // port is positive.
        if(TextUtils.isEmpty( channel +"")||TextUtils.isEmpty(ip)||TextUtils.isEmpty(mac)|| port <= 0 ){
            LogUtil.e(TAG,"接收html的数据为空");
        }else{

            LogUtil.e(TAG,"接收html的数据不为空");
            videoview_Dftc.play(new SReplaySurefaceView.PlayData(mac,ip,port,channel));
            // The spinner stays visible until onStartPlay or onPlayException hides it.
            progressBar_Show_Dftc.setVisibility(View.VISIBLE);
        }

        img_Cldse_DFTC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape swaps the width and height captured in onCreate and stores isLandScape as yes.
        // Portrait restores full width and the 5:3 height but does not change the stored flag.
        if (this.getResources().getConfiguration().orientation ==Configuration.ORIENTATION_LANDSCAPE){
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoview_Dftc.getLayoutParams(); //取得当前参数
                lp.width = height;
                lp.height = width;
                videoview_Dftc.setLayoutParams(lp);
                SPUtils.put(this,"isLandScape","yes");
                LogUtil.e(TAG, "当前为横屏");
        }else {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoview_Dftc.getLayoutParams(); //取得当前参数
                lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                lp.height = width/5*3;
                videoview_Dftc.setLayoutParams(lp);
                LogUtil.e(TAG, "当前为竖屏");
        }
    }

    @Nullable
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dftcvideo);
        //ButterKnife绑定控件
        ButterKnife.bind(this);
        // The size must be read before initEvent, which uses width for the video height.
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        width  = dm.widthPixels;
        LogUtil.e(TAG,"{width=}"+width);
        height = dm.heightPixels;
        LogUtil.e(TAG,"{height=}"+height);
        initView();
        initEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //ButterKnife绑定控件的释放
        ButterKnife.unbind(this);
        // Drops this activity's own reference to the video view after ButterKnife has cleared the
        // bindings.
        if (videoview_Dftc != null) {
            videoview_Dftc = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page tracking under the name in TAG: page end and then session pause here,
        // mirrored in reverse order in onResume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

}
