/*
 * Logs in to a remote video service with credentials from the launching Intent, then plays one
 * camera stream in an FZVideoView. The flow runs through callbacks. beforeMthod registers the
 * login and playback listeners and calls loginAction. onLoginSuccess calls startVideo, which
 * starts the stream through the shared playClick toggle and sizes the view. onVideoPlay then shows
 * the view and allows rotation. onVideoStop, onStop and the button all go through the same toggle,
 * which starts playback when the controller reports status 0 and otherwise tears down the view and
 * stops; the stream onStop stops is started again by onRestart. Screen size is shared through
 * the static Constants fields, and onDestroy logs out and shuts down the native layer.
 */
package com.bravivia.bj.foodsafe.ui.activity.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranenia.config.Constants;
import com.dranenia.jni.NativeMethodSet;
import com.dranenia.ui.realvideo.FZVideoView;
import com.dranenia.util.LoginController;
import com.dranenia.util.LoginController.OnLoginLinstener;
import com.dranenia.util.MediaMIOController;
import com.dranenia.util.MediaMIOController.OnVideoPlayListener;
import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.utils.LogUtil;
import com.bravivia.bj.foodsafe.utils.SPUtils;
import com.bravivia.bj.foodsafe.utils.ToastCustomUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 电信直播入口类
 */

public class RealVideoActivity extends Activity {
    private static final String TAG = "RealVideoActivity";


    @Bind(R.id.img_close_realv)
    ImageView img_close_realv;

    //声明变量
    private String userName;
    private String passWords;
    private String port;
    private String ipAddr;
    /**
     * Device identifier handed to MediaMIOController.startVideo every time playClick starts
     * playback.
     */
    private String sbMac;

    /**
     * Pixel size read in onCreate before portrait is forced. It is copied into Constants, and all
     * later sizing reads the Constants values rather than these fields.
     */
    private int width;
    private int height;


    //直播
    @Bind(R.id.rtspVideoView1)
    FZVideoView fzVideoView;
    /**
     * Shown when login is sent. Hidden when playback begins, stops, or is stopped through the
     * toggle.
     */
    private ProgressBar progressBar;

    /**
     * Looked up only in startVideo, so it is null until login succeeds. playClick never reads its
     * View argument, so the null does not matter there.
     */
    Button btn_Refresh_RealVideo;
    RelativeLayout Realt_Titlebar_RealVide;
    private MediaMIOController mmc;
    private LoginController loginController;
    /**
     * Created in beforeMthod, acquired on every onResume and released on every onPause.
     */
    private WakeLock wakeLock = null;
    PowerManager powerManager;
    boolean isPlaying = false;
    /**
     * Set when onStop stops an active stream, so that onRestart starts it again.
     */
    private boolean stoppedOnStop = false;


    /**
     * @function 创建时先调用前期方法
     */
    @SuppressLint("InvalidWakeLockTag")
    private void beforeMthod() {
        //强制竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must run after setContentView in onCreate, or the lookup finds nothing.
        progressBar = (ProgressBar) findViewById(R.id.loadingView_realVideo);

        // These are static, so the native player and the layout code in this class share one
        // screen size.
        Constants.SCREEN_WIDTH = width;
        Constants.SCREEN_HEIGHT = height;
        // Native setup happens before any login. It is undone by logout and destory in onDestroy.
        NativeMethodSet.getInstance().init();   //初始化
        Constants.TransType = 2;
        loginController = LoginController.getInstance();
        // The listener is registered before loginAction below, so the login result reaches this
        // activity.
        loginController.setLoginLinstener(loginLinstener);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "MT_LOCK");
        // onResume可能多次获取，onDestroy只释放一次
        wakeLock.setReferenceCounted(false);

        // 设置视频播放监听
        mmc = MediaMIOController.getInstance();
        // Registered before login so that play and stop events from the stream started later are
        // delivered here.
        mmc.setVideoPlayListener(playListener);

        //获取携带的参数
        Bundle extras = getIntent().getExtras();
        // Without extras, or with a port that is not a number, no login is sent, the loading view
        // stays hidden and nothing plays.
        if (extras != null) {
            userName = extras.getString("username");
            LogUtil.e(TAG, "RealVideoActivity获取的userName" + userName);
            passWords = extras.getString("password");
            ipAddr = extras.getString("ip_dianxin");
            LogUtil.e(TAG, "ip_dianxin" + ipAddr);
            port = extras.getString("port_dianxin");
            LogUtil.e(TAG, "RealVideoActivity获取的port_dianxin" + port);
            sbMac = extras.getString("sbmc");
            LogUtil.e(TAG, "RealVideoActivity获取的sdMac" + sbMac);
            //获取携带参数后直接登陆
            try {
                loginController.loginAction(this, ipAddr, Integer.parseInt(port), userName, passWords);
                progressBar.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                // 端口不是数字：不登录，同没有携参
            }

        } else {
            LogUtil.e(TAG, "电信bundle携参数据为空");
        }
    }


    /**
     * @function 登录监听
     */
    private OnLoginLinstener loginLinstener = new OnLoginLinstener() {

        @Override
        public void onLoginFail(int errorCode) {
            // Each recognised code logs a message and shows a short toast. Any other code shows
            // the literal text "default".
            switch (errorCode) {

                case 1: {
                    LogUtil.e(TAG, "用户名不存在");
                    ToastCustomUtil.showShortToast("用户名不存在");
                }
                break;
                case 25: {
                    LogUtil.e(TAG, "密码错误");
                    ToastCustomUtil.showShortToast("密码错误");
                }
                break;
                case 31: {
                    LogUtil.e(TAG, "用户已登录");
                    ToastCustomUtil.showShortToast("用户已登录");
                }
                break;
                case 183: {
                    LogUtil.e(TAG, "服务器不可用");
                    ToastCustomUtil.showShortToast("服务器不可用");
                }
                break;
                case 100: {
                    LogUtil.e(TAG, "登录超时");
                    ToastCustomUtil.showShortToast("登录超时");
                }
                break;

                default:
                    ToastCustomUtil.showShortToast("default");
            }
        }

        @Override
        public void onLoginSuccess() {
            // Starts the chain: startVideo → playClick → mmc.startVideo, and later onVideoPlay.
            startVideo();
        }
    };
    /**
     * 视频播放监听
     */
    private OnVideoPlayListener playListener = new OnVideoPlayListener() {

        @Override
        public void onVideoStop(int errorCode) {
            LogUtil.e(TAG, "onVideoStop");
            // Runs the shared toggle. If the controller still reports a nonzero status, this
            // destroys the view bitmap and calls stopVideo. If it reports 0, playback is started
            // again with sbMac.
            playClick.onClick(btn_Refresh_RealVideo);
            progressBar.setVisibility(View.GONE);
            // Known codes map to specific toasts. Unknown codes toast a buffering failure and log
            // the raw code.
            switch (errorCode) {
                case 501: {
                    LogUtil.e(TAG, "缓冲失败");
                    ToastCustomUtil.showShortToast("缓冲失败");
                }
                break;
                case 415: {
                    LogUtil.e(TAG, "该设备不支持子码流");
                    ToastCustomUtil.showShortToast("该设备不支持子码流");
                }
                break;
                case 503: {
                    LogUtil.e(TAG, "转发服务器不可用");
                    ToastCustomUtil.showShortToast("转发服务器不可用");
                }
                break;
                case 404: {
                    LogUtil.e(TAG, "设备不在线");
                    ToastCustomUtil.showShortToast("设备不在线");
                }
                break;
                case 208://0xD0
                {
                    LogUtil.e(TAG, "播放已停止");
                    ToastCustomUtil.showShortToast("出现未知错误");
                }
                break;

                default: {
                    ToastCustomUtil.showShortToast("缓冲失败");
                    LogUtil.e(TAG, "未知错误" + errorCode);
                }
                break;
            }
        }

        @Override
        public void onVideoPlay() {
            //横竖屏切换都有
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            LogUtil.e(TAG, "最终调用onVideoPlay()");
            progressBar.setVisibility(View.GONE);
            // fzVideoView becomes null after destroyVideoView unbinds, so the view is only touched
            // while still bound.
            if (fzVideoView != null) {
                fzVideoView.setVisibility(View.VISIBLE);
            }
            isPlaying = true;
        }

        @Override
        public void onVideoFrameData(long frameData, long frameLength) {
        }
    };

    /**
     * @function 播放按钮监听
     */
    private OnClickListener playClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Status 0 is treated as idle and starts the stream. Any other value is treated as
            // active and runs the teardown branch.
            if (mmc.getPlayStatus() == MediaMIOController.STOP) {
                // The teardown branch unbinds the views, so they are bound again before a restart.
                if (fzVideoView == null) {
                    ButterKnife.bind(RealVideoActivity.this);
                }
                mmc.startVideo(sbMac);
            } else {
                if (fzVideoView != null) {
                    // The bitmap is destroyed before stopVideo. Afterwards fzVideoView is null until
                    // the next start binds the views again.
                    destroyVideoView();
                }
                // A failure in stopVideo is only logged, so the stop path always continues.
                try {
                    progressBar.setVisibility(View.GONE);
                    mmc.stopVideo();
                } catch (Exception e) {
                    LogUtil.e(TAG, "视频播放异常：" + e.getMessage());
                }
            }
        }
    };


    /**
     * @function 销毁摄像头资源
     */
    private void destroyVideoView() {
        if (fzVideoView != null) {
            fzVideoView.destroyBitmap();
        }
        // Unbinding sets fzVideoView and img_close_realv to null, as the binder's unbind shows.
        ButterKnife.unbind(this);
    }

    /**
     * @function 开始播放摄像头
     */
    private void startVideo() {
        // These lookups happen only after login succeeds, so the fields stay null before then.
        Realt_Titlebar_RealVide = (RelativeLayout) findViewById(R.id.realt_show_realv);
        btn_Refresh_RealVideo = (Button) findViewById(R.id.btn_refresh_realvideo);
        btn_Refresh_RealVideo.setOnClickListener(playClick);

        // Playback starts only when idle, so a repeated login success does not send a second
        // start.
        if (mmc.getPlayStatus() == MediaMIOController.STOP) {
            playClick.onClick(btn_Refresh_RealVideo);
        }
        // Sizing is skipped if the screen size was never recorded, which leaves the layout's own
        // size.
        if (fzVideoView != null && Constants.SCREEN_WIDTH != 0 && Constants.SCREEN_HEIGHT != 0) {

            fzVideoView.setPlaySize(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
            // The height keeps a 16:9 ratio with integer division. For example, a width of 1080
            // gives 1080*9/16 = 607.
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(Constants.SCREEN_WIDTH,
                    Constants.SCREEN_WIDTH * 9 / 16);
            relParams.setMargins(0, 0, 0, 0);
            fzVideoView.setLayoutParams(relParams);
            // Kept hidden until onVideoPlay reports that frames are arriving.
            fzVideoView.setVisibility(View.GONE);
        }
    }



    /**
     * 系统横竖屏监听函数
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the current resources rather than from newConfig.
        int ori = getResources().getConfiguration().orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            // The two sizes are swapped because they were captured in portrait. For example,
            // 1080×1920 becomes a 1920-wide, 1080-high view that fills the rotated screen.
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(Constants.SCREEN_HEIGHT, Constants.SCREEN_WIDTH);
            LogUtil.e(TAG, "{横屏Constants.SCREEN_HEIGHT==}" + Constants.SCREEN_HEIGHT);
            relParams.setMargins(0, 0, 0, 0);
            if (fzVideoView != null) {
                fzVideoView.setLayoutParams(relParams);
            }
            // Only the landscape branch writes this preference. Returning to portrait leaves "yes"
            // stored.
            SPUtils.put(RealVideoActivity.this, "isLandScape", "yes");

            LogUtil.e(TAG, "当前为横屏");

        } else {
            // Portrait goes back to full width at 16:9, the same size startVideo sets.
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(Constants.SCREEN_WIDTH, Constants.SCREEN_WIDTH * 9 / 16);
            relParams.setMargins(0, 0, 0, 0);
            if (fzVideoView != null) {
                fzVideoView.setLayoutParams(relParams);
            }
            LogUtil.e(TAG, "当前为竖屏");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //隐藏页面title栏和状态栏,一定要写在视图加载前加载

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_dianxin_realvideo);
        //所有UI视图
        ButterKnife.bind(this);
        // Must be read before beforeMthod, which copies width and height into Constants.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        // 前期方法
        beforeMthod();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: clear the singletons' listeners and drop the controller reference, unbind
        // views, release the wake lock, then log out of the native layer before destroying it.
        loginController.setLoginLinstener(null);
        mmc.setVideoPlayListener(null);
        loginController = null;
        ButterKnife.unbind(this);
        // onPause has released it already; with reference counting off, a second release is
        // harmless.
        wakeLock.release();
        NativeMethodSet.getInstance().logout();
        NativeMethodSet.getInstance().destory();
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("RealVideoActivity");
        MobclickAgent.onPause(this);
        // Released whenever the activity leaves the foreground; onResume acquires it again.
        wakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("RealVideoActivity");
        MobclickAgent.onResume(this);
        // The wake lock is taken on every resume while the activity is in the foreground.
        wakeLock.acquire();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops an active stream whenever the activity leaves the screen. The toggle also destroys
        // and unbinds the video view; onRestart starts the stream again.
        if (mmc.getPlayStatus() != MediaMIOController.STOP) {
            stoppedOnStop = true;
            playClick.onClick(btn_Refresh_RealVideo);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Starts the stream that onStop stopped, the way a login success starts it.
        if (stoppedOnStop) {
            stoppedOnStop = false;
            startVideo();
        }
    }


    @OnClick(R.id.img_close_realv)
    public void onViewClicked() {
        // Finishing leads to onStop and onDestroy, which stop playback and log out.
        finish();
    }
}
