/*
 * Plays a live camera stream through the BusinessController SDK. onCreate initialises the SDK,
 * binds the views, registers itself as the SDK's notify listener and reads the connection extras.
 * initView then logs on to the host and, when the login handle is non-negative, posts a message
 * that makes the main-thread handler call startPlay. SDK callbacks arrive in MainNotifyFun, which
 * turns status codes into handler messages shown as toasts and logs off when login fails.
 * loginCode links logon, playback and logoff, and rotation resizes the surface using screen sizes
 * captured at creation. onDestroy stops playback, logs off and unregisters from the SDK.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.utils.LogUtil;
import com.bravivia.bj.foodsafe.utils.SPUtils;
import com.bravivia.bj.foodsafe.utils.ToastCustomUtil;
import com.mobile.common.macro.SDKMacro;
import com.mobile.common.po.LogonParaMsInfo;
import com.mobile.common.po.RealPlayInfo;
import com.mobile.wiget.business.BusinessController;
import com.umeng.analytics.MobclickAgent;

public class TDWYActivity extends Activity implements BusinessController.MainNotifyListener {

    @Bind(R.id.surfaceView_video_tdwy)
    SurfaceView surfaceView_Video_Tdwy;

    @Bind(R.id.img_close_tdwy)
    ImageView img_Close_Tdwy;

    /**
     * Screen size in pixels is captured once in onCreate and reused by onConfigurationChanged, so
     * it keeps the orientation the activity was created in.
     */
    private int width;
    private int height;

    private boolean isFirstFrame = false;
    private boolean isLoginSuccess = false;

    /**
     * Handle returned by sdkLogonHostByType; -1 means no logon is held (none attempted, or logged
     * off), and startPlay and logOff pass this handle back to the SDK.
     */
    private int loginCode = -1;
    /**
     * Stays -1 if sdkRealplayStart throws; onDestroy stops a stream with a non-negative handle.
     */
    private int playCode = -1;
    private static final String TAG = "TDWYActivity";

    boolean landScape = false;

    // 视频所需要的一些字段
    String ip;
    String port;
    String deviceId;
    String supId;
    String deviceSupId;
    String channelNo;

    LogonParaMsInfo param;

    /**
     * Builds the logon parameters from the fields that initView has just filled. A port that is not
     * a number, such as "80a", gives null, for which initView shows its empty-param toast.
     */
    private LogonParaMsInfo getLoginInfoForPlay() {
        LogonParaMsInfo param = new LogonParaMsInfo();
        param.res_type = 1;
        param.client_sup_id = supId;
        param.module_s = 1;
        param.dev_id = deviceId;
        param.dev_sup_id = deviceSupId;
        param.client_sup_ip = ip;
        try {
            param.client_sup_port = Integer.parseInt(port);
        } catch (NumberFormatException e) {
            return null;
        }
        return param;
    }


    private void initEvent() {
        img_Close_Tdwy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ip = bundle.getString("ip_tdwy");
            port = bundle.getString("port_tdwy");
            deviceId = bundle.getString("deviceid_tdwy");
            supId = bundle.getString("supid_tdwy");
            deviceSupId = bundle.getString("devicesupid");
            channelNo = bundle.getString("channelno");

            // All six extras must be non-empty; otherwise no logon happens and only a toast is
            // shown.
            if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port) && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(supId) && !TextUtils.isEmpty(deviceSupId) && !TextUtils.isEmpty(channelNo)) {
                // 进入播放界面 获取登录信息
                param = getLoginInfoForPlay();
                if (param != null) {
                    loginCode = BusinessController.getInstance().sdkLogonHostByType(param.dev_id, SDKMacro.CONNECT_TYPE_MS, param);
                    // A negative handle means the logon call failed at once, so playback is never
                    // requested. Login success is also reported separately through MainNotifyFun
                    // (EVENT_LOGIN_SUCCESS).
                    if (loginCode >= 0) {
                        // Posting the message instead of calling startPlay directly means playback
                        // starts only after onCreate has returned.
                        myHandler.sendEmptyMessage(0x0111);
                    }
                } else {
                    ToastCustomUtil.showShortToast("获取的param为空");
                }
            } else {
                ToastCustomUtil.showShortToast("视频数据为空请稍后再试");
            }
        } else {
            LogUtil.e(TAG,"天地伟业bundle携参数据为空");
        }
    }

    /**
     * The handler is created during construction on the main thread, so messages from
     * MainNotifyFun are handled on the UI thread, where toasts can be shown. Codes without a case
     * are ignored.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x0111:
                    startPlay();
                    break;
                case 0x000d: // 开始播放
                    ToastCustomUtil.showShortToast("开始播放");
                    break;
                case 0x000e: // 播放失败
                    ToastCustomUtil.showShortToast("播放失败");
                    break;
                case 0x0003:
                    ToastCustomUtil.showShortToast("登录成功");
                    break;
                case 0x0004:
                    ToastCustomUtil.showShortToast("登录失败");
                    break;
            }
            super.handleMessage(msg);
        }
    };


    private void startPlay(){
        RealPlayInfo playinfo = new RealPlayInfo();
        playinfo.factory_index = 1;
        playinfo.m_iStream_type = 1;
        // The SDK receives the view id here and the SurfaceView itself in sdkRealplayStart.
        playinfo.m_lHwnd = surfaceView_Video_Tdwy.getId();
        // A channel that is not a number, such as the literal string "null", is treated like a
        // missing channel. For example, "3" selects channel 3, while "null" falls back to channel 1.
        if (!TextUtils.isEmpty(channelNo) && TextUtils.isDigitsOnly(channelNo)) {
            playinfo.m_iChannel = Integer.parseInt(channelNo);
        } else {
            playinfo.m_iChannel = 1;
        }
        try {
            // An exception from the SDK is only printed, and playCode keeps its previous value.
            playCode = BusinessController.getInstance().sdkRealplayStart(loginCode, playinfo, surfaceView_Video_Tdwy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {


    }

    @Override
    public void MainNotifyFun(int hostId, int type, String title, int type2, Object data) {
        Message msg = Message.obtain();
        switch (type){
            case SDKMacro.EVENT_LOGIN_SUCCESS: // 登录成功
                LogUtil.e(TAG, "登录成功");
                isLoginSuccess = true;
                msg.what = 0x0003;
                if(myHandler != null){
                    myHandler.sendMessage(msg);
                }
                break;
            case SDKMacro.EVENT_LOGIN_FAILED: // 登录失败
                LogUtil.e(TAG, "登录失败");
                isLoginSuccess = false;
                msg.what = 0x0004;
                // A failed login releases the handle before the failure toast is queued.
                logOff();
                if(myHandler != null){
                    myHandler.sendMessage(msg);
                }
                break;
            case SDKMacro.EVENT_REALPLAY_START:
                LogUtil.e(TAG, "开始播放");
                msg.what = 0x000d;
                if(myHandler != null){
                    myHandler.sendMessage(msg);
                }
                break;
            case SDKMacro.EVENT_REALPLAY_STOP: // 播放失败
                LogUtil.e(TAG, "播放失败");
                msg.what = 0x000e;
                if(myHandler != null){
                    myHandler.sendMessage(msg);
                }
                break;
            // This case only records that a frame arrived; no message is posted.
            case SDKMacro.CLIENT_EVENT_REALPLAY_FIRST_FRAME: // 第一帧画面
                isFirstFrame = true;
                LogUtil.e(TAG, "第一帧画面");
                break;
        }
    }

    public void logOff() {
        // Skips the SDK call when no handle is held; any other negative handle is still passed on.
        // The handle is dropped afterwards, so a second logOff does not release it again.
        if (loginCode != -1) {
            isFirstFrame = false;
            BusinessController.getInstance().sdkLogoffHost(loginCode);
            loginCode = -1;
        }
    }

    // 横竖屏切换之后会执行的方法
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the resource configuration, not newConfig. In landscape the height becomes the
        // creation-time width: on a 1080x1920 screen created in portrait that is 1080. In portrait
        // it becomes a third of the creation-time height, which is 640 on the same screen.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) surfaceView_Video_Tdwy.getLayoutParams();
            p.height = width;
            surfaceView_Video_Tdwy.setLayoutParams(p);
            // Only the landscape branch writes this preference; nothing here resets it in
            // portrait.
            SPUtils.put(TDWYActivity.this,"isLandScape","yes");
            LogUtil.e(TAG,"当前为横屏");
        } else {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) surfaceView_Video_Tdwy.getLayoutParams();
            p.height = height / 3;
            surfaceView_Video_Tdwy.setLayoutParams(p);
            LogUtil.e(TAG,"当前为竖屏");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDK initialisation must run before any logon; a -1 result only skips the log line.
        int resultCodeInit = BusinessController.getInstance().ptInitEx();
        if (resultCodeInit != -1) {
            LogUtil.e(TAG,"初始化库成功");
        }

        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_videoplayer);
        ButterKnife.bind(this);
        // The listener is registered before initView starts the logon so that login events reach
        // MainNotifyFun.
        BusinessController.getInstance().setMainNotifyListener(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        this.width = dm.widthPixels;
        this.height = dm.heightPixels;
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭时停止播放、注销登录，SDK单例不再持有本页面
        if (playCode >= 0) {
            BusinessController.getInstance().sdkRealplayStop(playCode);
        }
        logOff();
        BusinessController.getInstance().setMainNotifyListener(null);
        BusinessController.getInstance().removeSurfaceView(surfaceView_Video_Tdwy.getId());
        ButterKnife.unbind(this);
        // Clearing myHandler makes later SDK callbacks drop their messages instead of posting to a
        // destroyed activity.
        surfaceView_Video_Tdwy = null;
        myHandler = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics reports the page name "BaseActivity", which pairs with onPageStart in
        // onResume.
        MobclickAgent.onPageEnd("BaseActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BaseActivity");
        MobclickAgent.onResume(this);
    }
}
