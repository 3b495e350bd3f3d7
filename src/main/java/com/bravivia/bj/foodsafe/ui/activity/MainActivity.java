/*
 * Hosts the app's web pages in an X5WebView under a bottom tab bar, and bridges native features
 * into those pages. Tab taps load a fixed server path per tab. Photos picked for a page's file
 * input are compressed one at a time before they go back to the page: compression callbacks hand
 * off to mHandler, which walks the shared indexPosition, uriArray and uriArrayEnd fields. QR scan
 * results and location fixes reach the page through JavaScript calls. onCreate also starts a
 * background task that starts location and the version check, and it requests runtime permissions.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.common.MyApplication;
import com.bravivia.bj.foodsafe.ui.activity.base.BaseFragmentActivity;
import com.bravivia.bj.foodsafe.utils.ActivityJump;
import com.bravivia.bj.foodsafe.utils.Globals;
import com.bravivia.bj.foodsafe.utils.LogUtil;
import com.bravivia.bj.foodsafe.utils.SPUtils;
import com.bravivia.bj.foodsafe.utils.ToastCustomUtil;
import com.bravivia.bj.foodsafe.utils.VersionUtil;
import com.bravivia.bj.foodsafe.utils.progress.ProgressWheelDialogUtil;
import com.bravivia.bj.foodsafe.views.X5WebView.X5WebView;
import com.bravivia.bj.foodsafe.views.X5WebView.X5WebViewJSInterface;
import com.bravivia.bj.foodsafe.widget.TabBottomLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.ValueCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import ezy.boost.update.ICheckAgent;
import ezy.boost.update.IUpdateChecker;
import ezy.boost.update.IUpdateParser;
import ezy.boost.update.UpdateError;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;
import ezy.boost.update.UpdateUtil;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 主界面类
 */
public class MainActivity extends BaseFragmentActivity {

    private static final String TAG = "MainActivity";

    /**
     * 返回键点击次数
     */
    private int keyBackClickCount = 0;
    /**
     * 当前选中的底部tab索引
     */
    private int mCurrentIndex = 0;

    /**
     * 底部tab布局
     */
    private TabBottomLayout mTabBottomLayout;

    /**
     * Built in code by initViews rather than taken from the layout; onDestroy tears it down, and
     * most callbacks here assume it is non-null.
     */
    private X5WebView mX5WebView;

    /**
     * Container that the web view is added into, filling it in both directions.
     */
    private FrameLayout center_layout;
    /**
     * Set only by sharedQQZone; umShareListener uses it to show toasts, so it is null until a
     * share has been started.
     */
    Activity mainActivity;

    Context mContext;
    /**
     * Cached pool created in onCreate; it runs a single CustomRunable task.
     */
    ExecutorService mExecutorService;

    /**
     * 网页文件选择回调
     */
    ValueCallback<Uri> uploadFile;
    /**
     * Multi-file chooser callback, read back from the chrome client in onActivityResult;
     * compressImageViewTwo delivers to it when uploadFile is null.
     */
    ValueCallback<Uri[]> uploadFiles;

    /**
     * 集合uri，用于存放多张图片的路径
     */
    Uri[] uriArray;
    /**
     * Compressed results, one slot per picked photo, filled in pick order by mHandler before the
     * whole array goes to the page.
     */
    private Uri[] uriArrayEnd;

    /**
     * endUri是压缩过后的单捧图片路径
     */
    Uri endUri;
    /**
     * indexPosition 上传图片时集合中当前图片下标索引值
     */
    int indexPosition;
    /***
     * 选择图片的总数
     */
    int choosePhotoNum;
    /**
     * 定位 纬度
     */
    private double latitude;
    /**
     * 定位 经度
     */
    private double longitude;


    /**
     * Request code for the QR scan result; onActivityResult compares against it after the
     * image-picker switch.
     */
    public static final int REQUEST_CODE = 111;


    /**
     * 以下为开启多个权限
     */
    private void MultPermission() {
        // All of these permissions are requested together, so the user sees them in a single flow.
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.PROCESS_OUTGOING_CALLS
        };
        RxPermissions rxPermission = new RxPermissions(this);
        // The subscriber receives one combined boolean, which is true only when every permission
        // in the array was granted; a single denial shows the settings toast.
        rxPermission.request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            LogUtil.e(TAG, "已经获取权限");
                        } else {
                            ToastCustomUtil.showShortToast("您没有授权该权限，请在设置中打开授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtil.e(TAG, "授权异常请检查处理");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.e(TAG, "获取权限执行完毕");
                    }
                });

    }


    /**
     * 添加状态栏占位视图
     */
    private void addStatusBarView() {
        // When no height is available (below API 19, or the resource is missing), no placeholder
        // view is added.
        if (getStatusBarHeight(this) <= 0) {
            return;
        }
        // The spacer is tinted with colorPrimary and is exactly as tall as the system status bar.
        View statusBarView = new View(this);
        statusBarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        int statusBarHeight = getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ((ViewGroup) findViewById(android.R.id.content)).addView(statusBarView, layoutParams);
    }

    /**
     * Looks up the platform's "status_bar_height" dimen by name and returns its pixel size, or 0
     * if it is absent or the API is below 19.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * 压缩图片二
     */
    private void compressImageViewTwo(File mFile) {

        // Compresses one file and then reports back through the listener; onSuccess either
        // finishes a single pick or triggers mHandler to move to the next photo.
        Luban.get(this)
                .load(mFile)
                .putGear(Luban.THIRD_GEAR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // The progress dialog is shown on the UI thread because the listener is
                        // not guaranteed to run there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressWheelDialogUtil.getInstance()
                                        .showProgressDialog(MainActivity.this, "正在上传请稍等...").show();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(File file) {
                        String path = file.getAbsolutePath();
                        // Holds the latest compressed path; mHandler copies it into uriArrayEnd,
                        // so each photo must finish before the next compression starts.
                        endUri = Uri.parse(path);
                        // With one photo, the result goes straight to whichever chooser callback
                        // the page opened: the single-Uri one if uploadFile was captured,
                        // otherwise a one-element array.
                        if (choosePhotoNum == 1) {
                            if (uploadFile != null) {
                                mX5WebView.getX5WebChromeClient().getmUploadMessage().onReceiveValue(endUri);
                                mX5WebView.getX5WebChromeClient().setmUploadMessage(null);
                            } else {
                                uriArrayEnd[0] = endUri;
                                mX5WebView.getX5WebChromeClient().getmUploadCallbackAboveL().onReceiveValue(uriArrayEnd);
                                mX5WebView.getX5WebChromeClient().setmUploadCallbackAboveL(null);
                            }
                        } else {
                            LogUtil.e(TAG, "{用户选择了不止一张图片}");
                            // With several photos, the result is stored and the loop continues on
                            // the handler instead of directly inside the compression callback.
                            mHandler.sendEmptyMessage(0x111);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the dialog is dismissed and the pending chooser is answered
                        // with null; otherwise the page cannot open the file chooser again.
                        LogUtil.e(TAG, "{当压缩过程出现问题时调用}");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //停止进度框
                                ProgressWheelDialogUtil.getInstance().dismissProgressDialog();
                                ToastCustomUtil.showShortToast("图片上传失败请稍后再试");
                                //网页的选择回调要给空值，否则网页无法再次选择文件
                                if (uploadFile != null) {
                                    uploadFile.onReceiveValue(null);
                                    mX5WebView.getX5WebChromeClient().setmUploadMessage(null);
                                } else if (uploadFiles != null) {
                                    uploadFiles.onReceiveValue(null);
                                    mX5WebView.getX5WebChromeClient().setmUploadCallbackAboveL(null);
                                }
                            }
                        });
                    }
                }).launch();
    }


    //吐给网页消息，数据获取不及时异步，放到handler中
    Handler mHandler = new Handler() {
        // Bound to the looper of the thread that builds the activity, so the next compression and
        // the delivery to the page run on the main thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x111) {
                // Increments first, then fills the slot that just finished. With 3 photos, the
                // successes fill slots 0, 1 and 2; after the third, indexPosition is 3, which
                // equals choosePhotoNum, so the full array is sent.
                indexPosition++;
                uriArrayEnd[indexPosition - 1] = endUri;
                if (indexPosition < choosePhotoNum) {
                    // Each picked entry is treated as a local file path and wrapped in a File for
                    // the compressor.
                    String uri1 = uriArray[indexPosition].toString();
                    File file = new File(uri1);
                    compressImageViewTwo(file);
                } else {
                    //循环结束：数据获取完毕
                    mX5WebView.getX5WebChromeClient().getmUploadCallbackAboveL().onReceiveValue(uriArrayEnd);
                    mX5WebView.getX5WebChromeClient().setmUploadCallbackAboveL(null);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> stringArrayList = null;
        // The share SDK must see every result so that its share callbacks fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // The chooser callbacks are captured before the switch so that compressImageViewTwo can
        // tell whether the page used the single-Uri or the array form.
        uploadFile = mX5WebView.getX5WebChromeClient().getmUploadMessage();
        uploadFiles = mX5WebView.getX5WebChromeClient().getmUploadCallbackAboveL();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 2222 is the photo picker's request code; its result carries the chosen paths
                // under "SELECTED_PHOTOS".
                case 2222:
                    //选择图片完成成功的处理逻辑
                    if (data != null) {
                        stringArrayList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    //path.get(0)便是选择的第一张图片的路径
                    if (uploadFile != null) {
                        // The single-Uri form only takes the first picked photo and forces
                        // choosePhotoNum to 1, so no handler loop follows.
                        Uri path = Uri.parse(stringArrayList.get(0));
                        uriArray = new Uri[stringArrayList.size()];
                        choosePhotoNum = 1;
                        String uri = path.toString();
                        File file = new File(uri);
                        compressImageViewTwo(file);
                        LogUtil.e(TAG, "{uploadFile}result=" + path);
                    }
                    if (uploadFiles != null) {
                        // Both arrays are sized to the pick count, and indexPosition is reset to 0
                        // before the first compression; the handler loop relies on this state.
                        uriArray = new Uri[stringArrayList.size()];
                        uriArrayEnd = new Uri[stringArrayList.size()];
                        for (int ii = 0; ii < stringArrayList.size(); ii++) {
                            Uri path = Uri.parse(stringArrayList.get(ii));
                            uriArray[ii] = path;
                        }
                        indexPosition = 0;
                        choosePhotoNum = uriArray.length;
                        // Both branches compress the entry at index 0, since indexPosition was
                        // just reset; choosePhotoNum decides whether the loop continues.
                        if (uriArray.length == 1) {
                            String uri = uriArray[0].toString();
                            File file = new File(uri);
                            compressImageViewTwo(file);
                        } else {
                            String uri = uriArray[indexPosition].toString();
                            File file = new File(uri);
                            compressImageViewTwo(file);
                        }
                    }
                    break;
                default:
                    LogUtil.e(TAG, "{default}");
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled pick must still answer the pending chooser with null, checking the
            // single-Uri callback first and the array callback second.
            if (mX5WebView.getX5WebChromeClient().getmUploadMessage() != null) {
                //这里一定要调用这个方法否则会出现下一次加载的时候，内容跟上次一样
                mX5WebView.getX5WebChromeClient().getmUploadMessage().onReceiveValue(null);
                mX5WebView.getX5WebChromeClient().setmUploadMessage(null);
            } else if (mX5WebView.getX5WebChromeClient().getmUploadCallbackAboveL() != null) {
                //这里一定要调用这个方法否则会出现下一次加载的时候，内容跟上次一样
                mX5WebView.getX5WebChromeClient().getmUploadCallbackAboveL().onReceiveValue(null);
                mX5WebView.getX5WebChromeClient().setmUploadCallbackAboveL(null);
            }
        }
        /**
         * 处理二维码扫描结果
         */
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果（传给网页）
            if (null != data) {
                // A missing extras bundle ends the whole method here.
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String result = bundle.getString("qr_scan_result");
                // The result must contain '?' followed later by '&'. For "x?id=42&k=v", '?' is at
                // 1 and the first '&' after it is at 7, so substring(2, 7) sends "id=42" to the
                // page. Anything else shows the hint toast.
                if (!TextUtils.isEmpty(result) && result.contains("?") && result.indexOf("&", result.indexOf("?")) != -1) {
                    LogUtil.e(TAG, result);
                    String strResult = result.substring(result.indexOf("?") + 1, result.indexOf("&", result.indexOf("?")));
                    // The value is escaped before it is placed inside the single-quoted JavaScript
                    // argument.
                    X5WebViewJSInterface.getX5Webview().loadUrl("javascript:QrCodeResult('"
                            + escapeJsString(strResult) + "')");
                    LogUtil.e(TAG, strResult);
                } else {
                    ToastCustomUtil.showLongToast("请扫描北京市阳光餐饮指定二维码");
                }
            }
        }
    }


    /**
     * 转义为JavaScript单引号字符串内容
     */
    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length() * 6);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int p = hex.length(); p < 4; p++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With pan mode, the window shifts instead of resizing when the keyboard opens; initEvents
        // separately hides the tab bar at that point.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The content view must exist before addStatusBarView and initViews look up views in it.
        setContentView(R.layout.activity_main);
        ActivityJump.AddToTack(this);
        addStatusBarView();
        mContext = MainActivity.this;
        //线程池处理异步
        mExecutorService = Executors.newCachedThreadPool();
        // Location setup and the version request run on the pool thread rather than on the main
        // thread.
        mExecutorService.execute(new CustomRunable());
        // Views, data and listeners are set up in this order because initDatas and initEvents use
        // the web view and tab layout created by initViews.
        MultPermission();
        initViews();
        initDatas();
        initEvents();
    }

    /**
     * 自定义线程初始化一些必要操作
     */
    class CustomRunable implements Runnable {

        /**
         * Starts the location client and then the update check, one after the other on the pool
         * thread.
         */
        @Override
        public void run() {
            //定位
            initSDK();
            //请求判断版本
            checkVersion(mContext);
        }
    }

    @Override
    public void onDestroy() {
        if (mX5WebView != null) {
            // Blank content is loaded and the history cleared before the view is detached from its
            // parent and destroyed.
            mX5WebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mX5WebView.removeAllViews();
            mX5WebView.clearHistory();
            ViewParent parent = mX5WebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mX5WebView);
            }
            mX5WebView.destroy();
        }
        // mLocationClient is set only once the background task has run, hence the null check; the
        // listener is unregistered before the client stops.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        super.onDestroy();

    }

    @SuppressLint("ResourceAsColor")
    private void initViews() {
        center_layout = findViewById(R.id.center_layout);
        // A web view is created only if none exists yet, then added to center_layout.
        if (mX5WebView == null) {
            mX5WebView = new X5WebView(this, null);
        }
        // A null extension is only logged; the page still loads with whatever engine the view has.
        if (mX5WebView.getX5WebViewExtension() == null) {
            LogUtil.e(TAG, "没有加载了x5内核webview");
        }
        mX5WebView.setFocusable(true);
        mX5WebView.setFocusableInTouchMode(true);
        center_layout.addView(mX5WebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mTabBottomLayout = findViewById(R.id.bottomtab_Layout);
    }

    private void initDatas() {
        // Selects the first tab visually and loads the matching page, so the tab bar and the
        // content start out in step.
        mTabBottomLayout.setTabsDisplay(0);
        switchUrl(0);
        mX5WebView.setCanReturn(false, this);
    }

    private void initEvents() {
        // Tapping the tab that is already selected does nothing; any other tap records the index,
        // asks the web view client to clear history, and loads that tab's page.
        mTabBottomLayout.setOnBottomTabSelectedListener(new TabBottomLayout.OnBottomTabSelectListener() {
            @Override
            public void onBottomTabSelected(int index) {
                if (mCurrentIndex == index) {
                    return;
                }
                mCurrentIndex = index;
                mX5WebView.getX5WebViewClient().setNeedClearHistory(true);
                switchUrl(index);
            }
        });
        //点击搜素的时候，软键盘遮挡
        final LinearLayout rootLinear = findViewById(R.id.rootlinear_main);
        final RelativeLayout bottomRleat = findViewById(R.id.relatbottom_main);
        //获取焦点的时候，输入法弹起会对切换栏产生影响
        rootLinear.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        // r will be populated with the coordinates of your view that area still visible.
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        // Treats the keyboard as open when the hidden part of the window exceeds a
                        // third of the root height. With a 1920 px root and a visible bottom of
                        // 1100, the difference is 820 > 640, so the bottom bar is hidden.
                        int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                        boolean isOpen = heightDiff > getWindow().getDecorView().getRootView().getHeight() / 3;
                        if (isOpen) {
                            bottomRleat.setVisibility(View.GONE);
                        } else {
                            bottomRleat.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }


    /**
     * 底部tab切换URL
     */
    private void switchUrl(int index) {
        // Each tab's URL is server_url followed by a tab-specific path; indexes outside 0–2 load
        // nothing.
        switch (index) {
            case 0:
                mX5WebView.loadWebUrl(
                        getResources().getString(R.string.server_url) + getResources().getString(R.string.home_url));
                break;
            case 1:
                mX5WebView.loadWebUrl(
                        getResources().getString(R.string.server_url) + getResources().getString(R.string.zixun_url));
                break;
            case 2:
                mX5WebView.loadWebUrl(
                        getResources().getString(R.string.server_url) + getResources().getString(R.string.mine_url));
                break;
            default:
                break;
        }
    }

    /**
     * 检查版本更新
     */
    public void checkVersion(final Context mContext) {
        // The version endpoint is server_url plus the checkVersion path.
        String urlAllPath = mContext.getString(R.string.server_url) + mContext.getString(R.string.checkVersion);
        UpdateManager.create(mContext).setUrl(urlAllPath).setChecker(new IUpdateChecker() {
            @Override
            public void check(final ICheckAgent agent, String url) {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestProperty("Accept", "application/json");
                    conn.connect();
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        agent.setInfo(UpdateUtil.readString(conn.getInputStream()));
                    } else {
                        agent.setError(new UpdateError(2005, "" + conn.getResponseCode()));
                    }
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                    LogUtil.e(TAG, "{IOException === }" + ioException.toString());
                    agent.setError(new UpdateError(2004));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).setManual(true)//手动触发，无论有无新版本，都会提示
                .setWifiOnly(false)
                .setNotifyId(889)
                .setParser(new IUpdateParser() {
                    @Override
                    public UpdateInfo parse(String source) throws Exception {
                        LogUtil.e(TAG, "{解析版本更新数据}" + source);
                        JSONObject jsonObj = new JSONObject(source);
                        int versionCodeNew = Integer.parseInt(jsonObj.getString("versionCode"));
                        String versionName = jsonObj.getString("versionName");
                        String updateUrl = jsonObj.getString("updateurl");
                        boolean hasUpdate = Boolean.parseBoolean(jsonObj.getString("hasUpdate"));
                        boolean isSilent = Boolean.parseBoolean(jsonObj.getString("isSilent"));
                        boolean isForce = Boolean.parseBoolean(jsonObj.getString("isForce"));
                        jsonObj.getString("isAutoInstall");
                        boolean isIgnorable = Boolean.parseBoolean(jsonObj.getString("isIgnorable"));
                        String md5 = jsonObj.getString("md5");
                        long size = Long.parseLong(jsonObj.getString("size"));
                        String currentVersionName = VersionUtil.getAppVersionName(mContext);
                        // Both version names are stored in Globals before the comparison, whatever
                        // its outcome.
                        Globals.CurrentVersionName = currentVersionName;
                        Globals.NewVersionName = versionName;
                        //比较版本，如果服务器版本较新则更新
                        int flag = VersionUtil.compareVersion(currentVersionName, versionName);
                        // Update info is returned only when compareVersion reports -1; any other
                        // result returns null, meaning no update.
                        if (flag == -1) {
                            UpdateInfo info = new UpdateInfo();
                            info.hasUpdate = hasUpdate;
                            info.updateContent = "•检测到该版本有更新是否更新?";
                            info.versionCode = versionCodeNew;
                            info.versionName = versionName;
                            info.url = updateUrl;
                            info.md5 = md5;
                            info.size = size;
                            info.isForce = isForce;
                            info.isIgnorable = isIgnorable;
                            info.isSilent = isSilent;
                            return info;
                        } else {
                            //不需要更新
                            LogUtil.e(TAG, "{不需要更新}");
                            return null;
                        }
                    }
                }).check();
    }

    /**
     * 定位
     */
    public LocationClient mLocationClient = null;
    //定位监听载体
    private MyLocationListener myListener;

    /**
     * 初始化定位
     */
    public void initSDK() {
        // Uses the application context so that the client does not hold on to this activity.
        mLocationClient = new LocationClient(getApplicationContext());
        myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(
                LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationClient.start();
        option.setLocationMode(
                LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll"); // 可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(5000);// 可选，设置发起定位请求的间隔，int类型，单位ms
        option.setOpenGps(true); // 可选，设置是否使用gps，默认false
        option.setLocationNotify(true); // 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        // 可选，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认(建议)不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);
        option.setEnableSimulateGps(false); // 可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        // setLocOption applies the option values set up to this point.
        mLocationClient.setLocOption(option);
        option.setIsNeedAddress(true);
        LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A disabled GPS provider is only logged; the client keeps running.
        boolean ok = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!ok) {
            LogUtil.e(TAG, "{未打开位置开关，可能导致定位失败或定位不准，提示用户或做相应处理}");
        }
    }

    /**
     * 实现实位回调监听
     */
    public class MyLocationListener implements BDLocationListener {

        /**
         * Fixes with a zero latitude, longitude or radius are dropped before anything is saved.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //获取纬度信息
            latitude = location.getLatitude();
            //获取经度信息
            longitude = location.getLongitude();
            //获取定位精度，默认值为0.0f
            float radius = location.getRadius();
            if (latitude == 0.0 || longitude == 0.0 || String.valueOf(radius).equals("0.0")) {
                return;
            }
            // Coordinates whose printed form matches this fixed string are treated as a failed
            // fix; the location type is logged and nothing is saved.
            if (String.valueOf(latitude).equals("4.9E-324") || String.valueOf(longitude).equals("4.9E-324")) {
                LogUtil.e(TAG, "错误原因" + location.getLocType() + "");
                LogUtil.e(TAG, "获取的经纬度" + latitude + longitude);
                return;
            }
            //保存经纬度
            SPUtils.put(MainActivity.this, "latitude", String.valueOf(latitude));
            SPUtils.put(MainActivity.this, "longitude", String.valueOf(longitude));
            String latiAndlogi = String.valueOf(latitude) + ","
                    + String.valueOf(longitude);
            X5WebViewJSInterface.getX5Webview().loadUrl("javascript:proLatiAndLongi('" + latiAndlogi + "')");
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first navigates the web view's history; only when there is nothing to go back
            // to does it count toward exiting.
            if (keyCode == KeyEvent.KEYCODE_BACK && mX5WebView.canGoBack()) {
                mX5WebView.goBack();
                return true;
            } else {
                keyBackClickCount++;
            }
            switch (keyBackClickCount) {
                case 0:
                    break;
                // The first press shows the exit hint and schedules a reset after 3000 ms; a
                // second press within that window reaches case 2 and leaves the activity. Back is
                // consumed in every case.
                case 1:
                    ToastCustomUtil.showShortToast(MyApplication.getAppContext().getResources().getString(R.string.exit_click_again));
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            keyBackClickCount = 0;
                        }
                    }, 3000);
                    break;
                case 2:
                    ActivityJump.Back(this);
                    break;
                default:
                    break;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onPause方法:友盟统计界面所用
     */
    @Override
    public void onPause() {
        super.onPause();
        // The page end and start calls use the same page name, "BaseActivity", so each pause
        // closes the span that the matching resume opened.
        MobclickAgent.onPageEnd("BaseActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BaseActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * 判断分享的结果
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.e(TAG, "{onStart}");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtil.e(TAG, "{onResult}");
            Toast.makeText(mainActivity, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtil.e(TAG, "{分享失败的erroy:}" + throwable.getMessage());
            Toast.makeText(mainActivity, "分享失败", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtil.e(TAG, "{onCancel}");
            Toast.makeText(mainActivity, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * qq空间分享(图文等)
     */
    public void sharedQQZone(UMWeb umWeb,Activity main) {
        // The activity passed in is stored first, because the listener's toasts read it when the
        // callbacks arrive.
        mainActivity =main;
        new ShareAction(mainActivity)
                .setPlatform(SHARE_MEDIA.QZONE)
                .withMedia(umWeb)
                .setCallback(umShareListener)
                .share();
    }

}
