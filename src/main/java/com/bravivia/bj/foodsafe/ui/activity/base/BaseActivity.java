/*
 * Base for screens that fixes portrait orientation, registers each screen through ActivityJump,
 * binds views with ButterKnife and then calls the subclass hooks initView, initEvent and initData
 * on the layout from setLayoutId. Below API 26 all of this happens directly in onCreate. From API
 * 26 the page is inflated into a wrapper LinearLayout, and adapterNotchScreen may first add a
 * spacer view for a notch. Message 273 on mHandler then finishes the setup later on the main
 * looper. Subclasses also get helpers that start or finish screens with slide animations and that
 * read or write string cache entries.
 */
package com.bravivia.bj.foodsafe.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.utils.ACache;
import com.bravivia.bj.foodsafe.utils.ActivityJump;
import com.bravivia.bj.foodsafe.utils.ActivityManager;
import com.bravivia.bj.foodsafe.utils.LogUtil;
import com.bravivia.bj.foodsafe.utils.notchscreen.HuaWeiNotchScreenUtil;
import com.bravivia.bj.foodsafe.utils.notchscreen.MiNotchScreenUtil;
import com.bravivia.bj.foodsafe.utils.notchscreen.OPPONotchScreenUtil;
import com.bravivia.bj.foodsafe.utils.notchscreen.VIVONotchScreenUtil;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * @页面功能 主要用于Activity抽离,实现自动布局与注解以及获取控件对象
 */

public abstract class BaseActivity extends AutoLayoutActivity {

    //日志标识
    private static final String TAG = "BaseActivity";
    //上下文对象
    Context mContext;

    LinearLayout layout_ContentView_Base;
    View childView;

    /**
     * Created on the thread that constructs the activity, so message 273 is handled on that looper
     * only after onCreate has returned. The steps below need layout_ContentView_Base and
     * childView, so 273 must only be sent after onCreate's API 26 branch has set them.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 273){
                // childView is appended after any notch spacer that setBelowMargin added, so the
                // spacer sits above the page content.
                layout_ContentView_Base.addView(childView);
                addStatusBarView();
                ActivityJump.AddToTack((Activity) mContext);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                //ButterKnife绑定控件
                ButterKnife.bind((Activity) mContext);
                // Here the hooks run as initView, initEvent, initData, while the pre-API 26 branch
                // in onCreate runs initData before initEvent.
                initView();
                initEvent();
                initData();
            }
        }
    };


    /**
     * @注释 初始化数据
     */
    public abstract void initData();

    /**
     * @注释 初始化事件
     */
    public abstract void initEvent();

    /**
     * @注释 初始化视图
     */
    public abstract void initView();


    /**
     * @注释 设置布局id文件
     */
    protected abstract int setLayoutId();

    @Nullable
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept so the handler and the notch checks can cast or pass the activity.
        mContext = this;
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //移除窗口背景
        getWindow().setBackgroundDrawable(null);
        //将当前Activity添加到全局Activity容器中
        ActivityJump.AddToTack(this);
        //布局ID为0时不设置布局
        if (setLayoutId() != 0) {
            // From API 26 the page layout is inflated with attachToRoot false, so it is not shown
            // until message 273 adds it to the wrapper.
            if(Build.VERSION.SDK_INT >= 26){
                setContentView(R.layout.activity_base);
                layout_ContentView_Base = (LinearLayout) findViewById(R.id.layout_contentview_base);
                childView = LayoutInflater.from(this).inflate(setLayoutId(), layout_ContentView_Base, false);
                adapterNotchScreen();

            }else {
                // Older versions set the page layout directly and finish the whole setup
                // synchronously, with no notch handling.
                setContentView(setLayoutId());
                addStatusBarView();
                //ButterKnife绑定控件
                ButterKnife.bind(this);
                initView();
                initData();
                initEvent();
            }
        }

    }

    /**
     * @注释 返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to ActivityJump.Back, so super's default handling does
        // not run for it; other keys fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityJump.Back(this);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //ButterKnife绑定控件的释放
        ButterKnife.unbind(this);
    }

    /**
     * @param context
     * @param clazz
     * @注释 启动Activity
     */
    public void startActivityBundle(Context context, Class clazz, Bundle bundle) {
        ActivityJump.BundleJump(context, clazz, bundle);
    }

    /**
     * @param context
     * @param clazz
     * @注释 启动Activity
     */
    public void addActivityToManager(Context context, Class clazz) {
        ActivityJump.NormalJump(context, clazz);
        //动画
        animNext();
    }

    /**
     * @注释 Activity后退
     */
    public void finishActivity() {
        ActivityJump.Back(this);
        //动画
        animBack();
    }

    /**
     * @注释 储存一个String类型的缓存
     */
    public void setCacheStr(String key, String value) {
        ACache.get(this).put(key, value);
    }

    /**
     * @注释 获取缓存中的String对象
     */
    public Object getCacheStr(String key) {
        // The value from getAsString is returned typed as Object, so callers must cast it to
        // String.
        return ACache.get(this).getAsString(key);
    }

    /**
     * @注释 带有返回结果的跳转
     */
    public void startActivityForResultMethod(Activity activity, Class clazz, int requestCode) {
        ActivityJump.JumpForResult(activity, clazz, requestCode);
        //动画
        animNext();
    }

    /**
     * @注释 带有固定栈JUMP并保存bundle参数 并且带有返回结果的跳转
     */
    public void JumpForResultandBundle(Activity activity, Class<?> clazz, Bundle bundle, int requestCode) {
        // Unlike the ActivityJump helpers, this records the caller on ActivityManager's screen
        // stack before starting the target for a result.
        ActivityManager.getScreenManager().pushActivity(activity);
        Intent intent = new Intent(activity, clazz);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        animNext();
    }


    /**
     * @注释 暂定动画
     */
    public void animNext() {
        // overridePendingTransition applies to the transition just requested, so animNext and
        // animBack must follow the start or back call, as in the methods above.
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void animBack() {
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * @页面功能 把状态栏高度加上！
     */
    private void addStatusBarView() {

        // A height of 0, from a failed dimension lookup or an API below 19, means no status bar
        // view is added.
        int statusHeight = getStatusBarHeight(this);
        if(statusHeight <= 0){
            return;
        }
        // The colored view has the status bar's height and is appended last to the window content
        // root, so it is drawn after the views already there.
        View statusBarView = new View(this);
        statusBarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight);
        ((ViewGroup) findViewById(android.R.id.content)).addView(statusBarView, lp);
    }

    /**
     * @页面功能 获取状态栏高度
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            // Looks up the platform's status_bar_height dimension by name; a resourceId of 0 means
            // it was not found.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * @注释 各厂商刘海高度适配
     */
    public void adapterNotchScreen(){
        // Every branch ends in message 273, either directly or through setBelowMargin, so the
        // deferred setup runs once whichever device is detected.
        if (Build.VERSION.SDK_INT >= 28){
            //Android P及以上不做厂商刘海适配，直接加载布局
            mHandler.sendEmptyMessage(273);
        }else if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")){
            if(MiNotchScreenUtil.hasNotchAtXiaoMi(mContext)){
                int notchHeight = 0;
                // The Xiaomi notch height comes from the platform dimension notch_height and stays
                // 0 when that resource is absent.
                int resourceId = getResources().getIdentifier("notch_height","dimen","android");
                if (resourceId > 0) {
                    notchHeight = getResources().getDimensionPixelSize(resourceId);
                }
                setBelowMargin(notchHeight);
            }else {
                mHandler.sendEmptyMessage(273);
            }
        }
        //华为
        else if(Build.MANUFACTURER.toLowerCase().contains("huawei")) {
            if (HuaWeiNotchScreenUtil.hasNotchInScreenAtHuaWei(mContext)) {
                // Element 1 of the array from HuaWeiNotchScreenUtil.getNotchSize is passed as the
                // notch height.
                setBelowMargin( HuaWeiNotchScreenUtil.getNotchSize(mContext)[1]);
            }else {
                mHandler.sendEmptyMessage(273);
            }
        }
        //Vivo
        else if(Build.MANUFACTURER.toLowerCase().contains("vivo")){
            if(VIVONotchScreenUtil.hasNotchInScreenAtVoio(mContext)){
                // Vivo and OPPO both pass 0 as the notch height.
                setBelowMargin(0);
            }else {
                mHandler.sendEmptyMessage(273);
            }
        }
        //OPPO
        else if(Build.MANUFACTURER.toLowerCase().contains("oppo")){
            if(OPPONotchScreenUtil.hasNotchAtOppo(mContext)){
                setBelowMargin(0);
            }else {
                mHandler.sendEmptyMessage(273);
            }
        }else {
            mHandler.sendEmptyMessage(273);
        }
    }

    /**
     * Adds a spacer of the computed height to the wrapper and then sends message 273. The height
     * is computed only on API 28 and above; below that, marginHeight stays 0. Worked examples on
     * API 28: a notch of 0 gives 10 px; a notch of 80 with a 60 px status bar gives 20; a notch of
     * 50 with a 60 px status bar gives 0.
     */
    public void setBelowMargin(int notchHeight){

        int marginHeight = 0;

        if(Build.VERSION.SDK_INT >= 28){
            int statudBarHeight = getStatusBarHeight(this);
            LogUtil.e(TAG,"状态栏高度" + statudBarHeight);
            if(notchHeight == 0){
                //给10的安全距离
                marginHeight = 10;
            } else {
                //状态栏高度不小于刘海的边距，则判断为安全
                LogUtil.e(TAG,"刘海高度" + notchHeight);
                if(notchHeight > statudBarHeight){
                    marginHeight = notchHeight -statudBarHeight;
                    LogUtil.e(TAG,"下移位置" + marginHeight);
                }else {
                    LogUtil.e(TAG,"安全");
                }
            }
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, marginHeight);
        View notchView = new View(this);
        if(Build.VERSION.SDK_INT >= 23){
            // Below API 23 the spacer gets no background color.
            notchView.setBackgroundColor(getColor(R.color.green));
        }
        //添加的子布局索引为0
        layout_ContentView_Base.addView(notchView,lp);
        //发送信号加载布局
        mHandler.sendEmptyMessage(273);
    }

}
