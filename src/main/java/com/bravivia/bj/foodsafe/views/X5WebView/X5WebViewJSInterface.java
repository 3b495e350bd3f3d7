/*
 * Bridges the web page to native code: each @JavascriptInterface method takes plain strings from
 * page script, often comma-separated fields, and turns them into native actions. Those actions
 * include starting activities, storing values through SPUtils, sharing, playing video, or running
 * script back in the page. One shared instance is kept, and getInstance rebinds its context and
 * the static web view on every call, so the last caller's objects serve all later calls. Most
 * methods cast the context to Activity for runOnUiThread or startActivityForResult, so it must be
 * an Activity. Web view and dialog work is posted to the UI thread because script calls arrive on
 * a background thread.
 */
package com.bravivia.bj.foodsafe.views.X5WebView;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.ffcs.z.ffcslibrary.activity.FFcsPlayer;
import com.ffcs.z.ffcslibrary.callback.PlayerCallBack;
import com.ffcs.z.ffcslibrary.utils.GlobalPlayer;
import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.bean.UserBean;
import com.bravivia.bj.foodsafe.bean.WechatUserBean;
import com.bravivia.bj.foodsafe.logic.BaseLogic;
import com.bravivia.bj.foodsafe.logic.LoginLogic;
import com.bravivia.bj.foodsafe.ui.activity.DownLoadFileActivity;
import com.bravivia.bj.foodsafe.ui.activity.LoginActivity;
import com.bravivia.bj.foodsafe.ui.activity.MainActivity;
import com.bravivia.bj.foodsafe.ui.activity.TDWYActivity;
import com.bravivia.bj.foodsafe.ui.activity.video.DFTCActivity;
import com.bravivia.bj.foodsafe.ui.activity.video.RealVideoActivity;
import com.bravivia.bj.foodsafe.utils.ActivityJump;
import com.bravivia.bj.foodsafe.utils.AvoidClickAgainUtil;
import com.bravivia.bj.foodsafe.utils.Globals;
import com.bravivia.bj.foodsafe.utils.LogUtil;
import com.bravivia.bj.foodsafe.utils.SPUtils;
import com.bravivia.bj.foodsafe.utils.ToastCustomUtil;
import com.bravivia.bj.foodsafe.utils.progress.ProgressWheelDialogUtil;
import com.bravivia.bj.foodsafe.utils.zxing.activity.CaptureActivity;
import com.tencent.smtt.sdk.TbsVideo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.callback.StringCallback;

import ezy.boost.update.UpdateUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 1：登录 loginMethod
 * 2：分享 sharedMethod
 * 3：点击查看地图  Map
 * 4：是否刷新  noRefresh
 * 5：跳转关注页面  telephone
 * 6：相机 takePicture
 * 7：关闭加载框 stopLoading
 * 8：修改密码传值 changePassword
 * 9：录音 openRecord
 */

public class X5WebViewJSInterface {

    /**
     * Overwritten by every getInstance call; used as a Context for storage and toasts, and cast to
     * Activity for UI-thread work and activity results.
     */
    private Context mContext;
    private static final String TAG = "X5WebViewJSInterface";
    /**
     * Process-wide singleton, created on first getInstance and never cleared in this class.
     */
    private static X5WebViewJSInterface instance = null;
    /**
     * Set by createImageFile to the absolute path of the newest camera target; public and static,
     * so it can be read without the instance once the capture result comes back.
     */
    public static String mCurrentPhotoPath;
    /**
     * Static, so getX5Webview returns the last bound view even to code that does not hold the
     * instance.
     */
    private static X5WebView x5WebView;
    /**
     * Appended directly to getSDPath's result, which already ends with a separator.
     */
    public String FolderName = "hxzkPictures";

    /**
     * Only chooses a path: it makes the folder if needed and names the file from the current time
     * in milliseconds, as IMG_<millis>.jpg. The camera app writes the file itself.
     */
    private File createImageFile() throws IOException {
        File parent = new File(getSDPath() + FolderName);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        File image = new File(getSDPath() + FolderName + "/", "IMG_" + System.currentTimeMillis() + ".jpg");
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Creates the instance once, then on every call replaces its context and the static web view,
     * so values from an earlier caller do not survive a later call.
     */
    public static X5WebViewJSInterface getInstance(Context mContext, X5WebView x5WebView) {
        if (instance == null) {
            instance = new X5WebViewJSInterface();
        }
        instance.mContext = mContext;
        X5WebViewJSInterface.x5WebView = x5WebView;

        return instance;
    }

    /**
     * Uses the external storage root when it is mounted, otherwise the data directory. The result
     * always has a trailing separator so a folder name can be appended directly.
     */
    private String getSDPath() {
        String sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory().toString();   //获取根目录
        } else {
            sdDir = Environment.getDataDirectory().toString();
        }
        return sdDir + File.separator;
    }

    public static X5WebView getX5Webview() {
        return x5WebView;
    }


    /**
     * 登录方法
     *
     * @param loginView
     */
    @JavascriptInterface
    public void loginMethod(String loginView) {
        // An empty or null value only logs; otherwise the same value is saved under loginView and
        // also handed to LoginActivity in the bundle.
        if (!TextUtils.isEmpty(loginView)) {
            Bundle bundle = new Bundle();
            bundle.putString("loginView", loginView);
            // Saved as well as passed, so the value stays available after LoginActivity finishes.
            SPUtils.put(mContext, "loginView", loginView);
            ActivityJump.BundleJump(mContext, LoginActivity.class, bundle);
        } else {
            LogUtil.e(TAG, "登录js没有传参");
        }
    }

    /**
     * 退出登录方法
     */
    @JavascriptInterface
    public void loginOut() {
        //获取登录方式是微信登录还是普通登录,"1"是微信登录,其他是普通登录
        String isWeChat = String.valueOf(SPUtils.get(mContext, "isWeChat", 0));
        // The flag is read with default 0 and compared as a string, so only a stored 1 clears the
        // WeChat user table; any other value clears the plain user table.
        if (!TextUtils.isEmpty(isWeChat)) {
            //如果是微信登录就删除微信的user数据,普通登录就删除用户数据
            if (isWeChat.equals("1")) {
                int delAllNum = DataSupport.deleteAll(WechatUserBean.class);
                LogUtil.e(TAG, "delAllNum=" + delAllNum);
                // The flag is reset to 0 only when at least one row was actually deleted.
                if (delAllNum > 0) {
                    LogUtil.e(TAG, "已经删除数据库所有数据");
                    SPUtils.put(mContext, "isWeChat", 0);
                } else {
                    LogUtil.e(TAG, "删除数据库所有数据失败");
                }
            } else {
                int delAllNum = DataSupport.deleteAll(UserBean.class);
                LogUtil.e(TAG, "delAllNum=" + delAllNum);
                if (delAllNum > 0) {
                    LogUtil.e(TAG, "普通账户登录已经删除数据库所有数据");
                    SPUtils.put(mContext, "isWeChat", 0);
                } else {
                    LogUtil.e(TAG, "普通账户登录已经删除数据库所有数据失败");
                }
            }
            // Local sign-out (analytics profile, cookies, stored cookie key, cookie sync for the
            // server URL) happens before and regardless of the asynchronous server call below.
            MobclickAgent.onProfileSignOff();
            BaseLogic.clearCookies();
            SPUtils.put(mContext, "cookkey", ";");
            Globals.syncCookie(mContext, mContext.getResources().getString(R.string.server_url));
            // The server's reply is only logged; a failed request or non-success result does not
            // undo the local sign-out.
            LoginLogic.Instance().loginOut(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.e(TAG, "{loginOut+onError==}" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtil.e(TAG, "onResponse: " + response);

                    // The reply must be JSON with both result and message keys; a missing key
                    // throws JSONException, which is caught and logged here.
                    if (response != null && !"".equals(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("result");
                            String jsonMessage = jsonObject.getString("message");
                            if (result.equals("success")) {
                                LogUtil.e(TAG, result);
                            } else {
                                LogUtil.e(TAG, jsonMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "{退出登录通知服务器}" + e.toString());
                        }
                    } else {
                        LogUtil.e(TAG, "{退出登录返回值为空}");
                    }


                }
            });

            //返回到没有退出登录之前的html
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The client's clear-history flag is set before the mine page (server_url
                    // followed by mine_url) is loaded, so it is already in place when that load is
                    // handled.
                    x5WebView.goBack();
                    x5WebView.getX5WebViewClient().setNeedClearHistory(true);
                    x5WebView.loadWebUrl(mContext.getResources().getString(R.string.server_url) + mContext.getResources().getString(R.string.mine_url));
                }
            });
        } else {
            LogUtil.e(TAG, "{登录方式无法确定}");
        }

    }

    /**
     * 点击Map方法
     */
    @JavascriptInterface
    public void Map() {
        // Both values default to "0", so when no location was saved the page still receives "0,0";
        // only a stored empty string reaches the else branch.
        String latitude = (String) SPUtils.get(mContext, "latitude", "0");
        String longitude = (String) SPUtils.get(mContext, "longitude", "0");
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            // For example latitude 39.9 and longitude 116.4 become "39.9,116.4", passed as one
            // quoted string to the page's infoLatiAndLongi function.
            final String ddrData = latitude + "," + longitude;
            LogUtil.e(TAG, "{传给H5地图界面的经纬度}" + ddrData);
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    x5WebView.loadUrl("javascript:infoLatiAndLongi('" + ddrData + "')");
                }
            });
        } else {
            LogUtil.e(TAG, "SPutil中的经纬度为空");
        }
    }

    /**
     * 修改密码传值
     *
     * @param password
     */
    @JavascriptInterface
    public void changePassword(String password) {
        // Only a non-empty value is stored, under the key password; nothing is sent anywhere from
        // here.
        if (!TextUtils.isEmpty(password)) {
            SPUtils.put(mContext, "password", password);
        } else {
            LogUtil.e(TAG, "{前端传递的密码为空}");
        }
    }

    /**
     * 下载新版本App
     */
    @JavascriptInterface
    public void downLoadApk() {
        //1,将以前存储过得忽略版本号置为空值 ""
        UpdateUtil.setIgnore(mContext, "");

        //2,检查最新版本,没有判断版本号
        new MainActivity().checkVersion(mContext);
    }

    /**
     * 分享的方法
     *
     * @param data
     */
    @JavascriptInterface
    public void sharedMethod(String data) {
        // Expects shareUrl,imageUrl,id,title,type. Splitting is on every comma, so none of the
        // first four fields may itself contain a comma.
        LogUtil.e(TAG, "进入了分享界面的方法");
        String[] split = data.split(",");
        // Fewer than five fields only logs; fields after the fifth are ignored.
        if (split.length >= 5) {
            String shareUrl = split[0];
            String imageUrl = split[1];
            String id = split[2];
            String title = split[3];
            String type = split[4];
            if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(type)) {
                String result = null;
                try {
                    // The title is URL-encoded and joined to the id, e.g. id 12 and title "A B"
                    // give shareUrl?id=12_A+B.
                    result = URLEncoder.encode(title, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                UMImage thumb = new UMImage(mContext, imageUrl);
                UMWeb web = new UMWeb(shareUrl + "?id=" + id + "_" + result);
                web.setTitle("北京市阳光餐饮平台");
                web.setThumb(thumb);
                web.setDescription(title);
                // type must be an integer: 0 WeChat, 1 WeChat moments, 2 QQ, 3 Qzone through
                // MainActivity. Other numbers share nothing, and a non-numeric type throws
                // NumberFormatException.
                switch (Integer.parseInt(type)) {
                    case 0://Wechat
                        new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share();
                        break;
                    case 1://WechatCircle
                        // Moments uses its own media object whose title carries the article title;
                        // unlike the others it sets no description.
                        UMImage thumbCircle = new UMImage(mContext, imageUrl);
                        UMWeb webCircle = new UMWeb(shareUrl + "?id=" + id + "_" + result);
                        webCircle.setTitle("【北京市阳光餐饮平台】" + title);
                        webCircle.setThumb(thumbCircle);
                        new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(webCircle).setCallback(umShareListener).share();
                        break;
                    case 2://QQ
                        new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share();
                        break;
                    case 3://qzone
                        // Qzone goes through MainActivity and does not use umShareListener, so the
                        // toasts below apply only to types 0 to 2.
                        new MainActivity().sharedQQZone(web, (Activity) mContext);
                        break;
                }
            } else {
                LogUtil.e(TAG, "html传输的分享数据存在空");
            }
        } else {
            LogUtil.e(TAG, "html传输的分享数据为空");
        }
    }


    /**
     * Shared by share types 0 to 2; each outcome is reported with a long toast on the current
     * context, and start is ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
            LogUtil.e(TAG, "{分享失败的erroy:}" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 相机的方法
     */
    @JavascriptInterface
    public void takePicture() {
        // The page gets no direct result: the photo is written to mCurrentPhotoPath and the host
        // activity receives request code 1111. Nothing happens when no camera app resolves the
        // intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            Uri photoURI = null;
            try {
                photoURI = Uri.fromFile(createImageFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If the file could not be prepared, photoURI is still null here and the camera is
            // started without a usable output target.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            ((Activity) mContext).startActivityForResult(intent, 1111);
        }

    }

    /**
     * 录音的方法
     */
    @JavascriptInterface
    public void openRecord() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/amr");
        // Targets one specific recorder component by package and class name; the request, code
        // 3333, is sent only when that component resolves on the device.
        ComponentName componentName = new ComponentName("com.android.soundrecorder", "com.android.soundrecorder.SoundRecorder");
        intent.setClassName(componentName.getPackageName(), componentName.getClassName());
        if (intent.resolveActivityInfo(mContext.getPackageManager(), 0) != null) {
            ((Activity) mContext).startActivityForResult(intent, 3333);
        }
    }

    /**
     * h5调用了停止的方法
     */
    @JavascriptInterface
    public void stopLoading(String menDianNum) {
        LogUtil.e(TAG, "{h5调用了停止的方法}");
        // The argument 4 also shows the three-image limit toast; any other value only dismisses
        // the progress dialog. Both paths run on the UI thread.
        if (menDianNum.equals("4")) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressWheelDialogUtil.getInstance().dismissProgressDialog();
                    ToastCustomUtil.showShortToast("最多只能上传3张!");
                }
            });
        } else {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressWheelDialogUtil.getInstance().dismissProgressDialog();
                }
            });
        }

    }


    /**
     * 安卓文件选择的方法
     */
    public void chooseFile() {
        // Not exposed to script. Opens a chooser for any file type under request code 2222, the
        // same code choosePic and choosePicByPhotoPicker use, so the result handler cannot tell
        // the three apart by code.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        Intent intent1 = Intent.createChooser(intent, "File Browser");
        ((Activity) mContext).startActivityForResult(intent1, 2222);
    }

    /**
     * 跳转到了安卓图片选择列表的方法
     */
    public void choosePic() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Same flow as chooseFile but limited to image MIME types.
        intent.setType("image/*");
        Intent intent1 = Intent.createChooser(intent, "Image Browser");
        ((Activity) mContext).startActivityForResult(intent1, 2222);
    }

    /**
     * 使用第三方的图片选择器选择图片
     */
    public void choosePicByPhotoPicker(int num ) {
        // num caps how many photos can be picked; the camera entry is shown, preview is off, and
        // the result returns under 2222.
        LogUtil.e(TAG, "{调用了图片选择器}");
        PhotoPicker.builder()
                .setPhotoCount(num)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .start((Activity) mContext, 2222);
    }

    /**
     * 按平台类型显示摄像头视频
     */
    @JavascriptInterface
    public void evaluation(String video) {
        // Rapid repeat calls, as judged by AvoidClickAgainUtil, only log. Otherwise the first
        // comma field selects the platform and each case reads fixed positions after it, so a
        // string with too few fields throws ArrayIndexOutOfBoundsException.
        if (!AvoidClickAgainUtil.isFastDoubleClick()){
            String[] videoResult = video.split(",");
            switch (Integer.parseInt(videoResult[0])) {
                //电信
                case 0:
                    LogUtil.e(TAG, "选择的厂商是电信");
                    // Layout 0,username,password,ip,port,deviceName; every value goes to
                    // RealVideoActivity as a string.
                    String username = videoResult[1];
                    String password = videoResult[2];
                    String ip = videoResult[3];
                    String port = videoResult[4];
                    //得到设备的名称

                    String sbmc = videoResult[5];
                    Bundle bundle = new Bundle();
                    bundle.putString("sbmc", sbmc);
                    bundle.putString("username", username);
                    bundle.putString("password", password);
                    bundle.putString("ip_dianxin", ip);
                    bundle.putString("port_dianxin", port);
                    ActivityJump.BundleJump(mContext, RealVideoActivity.class, bundle);
                    break;

                //东方天呈
                case 1:
                    LogUtil.e(TAG, "选择的厂商是东方天呈");
                    // The last field picks the mode. With 0, positions 1 to 4 are mac, ip, port
                    // and channel for DFTCActivity, e.g. 1,mac,ip,port,ch,0. With 1, position 1 is
                    // a stream URL for FFcsPlayer. Any other value does nothing.
                    String website = videoResult[videoResult.length - 1];
                    if (website.equals("0")) {
                        String address_dftc = videoResult[1];
                        String ip_dftc = videoResult[2];
                        String port_dftc = videoResult[3];
                        String channel_dftc = videoResult[4];
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("mac", address_dftc);
                        bundle1.putString("port_dftc", port_dftc);
                        bundle1.putString("ip_dftc", ip_dftc);
                        bundle1.putString("channel", channel_dftc);
                        ActivityJump.BundleJump(mContext, DFTCActivity.class, bundle1);

                    } else if (website.equals("1")) {

                        String url = videoResult[1];
                        Intent intent1 = new Intent(mContext, FFcsPlayer.class);
                        intent1.putExtra("URL", url);
                        mContext.startActivity(intent1);
                    }

                    break;
                //天地伟业
                case 2:
                    LogUtil.e(TAG, "选择的厂商是天地伟业");
                    Bundle bundle2 = new Bundle();
                    // Layout 2,ip,port,deviceId,supId,deviceSupId,channelNo: seven fields in all.
                    String ip_tdwy = videoResult[1];
                    String port_tdwy = videoResult[2];
                    String deviceid_tdwy = videoResult[3];
                    String supid_tdwy = videoResult[4];
                    String devicesupid = videoResult[5];
                    String channelno=videoResult[6];
                    bundle2.putString("ip_tdwy", ip_tdwy);
                    bundle2.putString("port_tdwy", port_tdwy);
                    bundle2.putString("deviceid_tdwy", deviceid_tdwy);
                    bundle2.putString("supid_tdwy", supid_tdwy);
                    bundle2.putString("devicesupid", devicesupid);
                    bundle2.putString("channelno", channelno);
                    ActivityJump.BundleJump(mContext, TDWYActivity.class, bundle2);
                    break;
                //新电信
                case 6:
                    LogUtil.e(TAG, "选择的厂商是新电信");
                    String userName = videoResult[1];
                    String pwd = videoResult[2];
                    String ipAddress = videoResult[3];
                    String ipPort = videoResult[4];
                    String channel_pid = videoResult[5];

                    // Layout 6,user,password,ip,port,channelPid. The port is parsed here, so a
                    // non-numeric port throws before playback starts; playback errors arrive on
                    // the callback and are shown as a toast on the UI thread.
                    GlobalPlayer player = new GlobalPlayer(ipAddress, Integer.parseInt(ipPort),
                            userName, pwd, channel_pid, mContext);
                    player.play(new PlayerCallBack() {
                        @Override
                        public void onError(final String msg) {
                            ((Activity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastCustomUtil.showShortToast(msg);
                                }
                            });

                        }
                    });

                    break;
                case 4:
                    // Type 4 plays field 1 as a URL in FFcsPlayer, the same as type 1 with mode 1.
                    String url1 = videoResult[1];
                    Intent intent1 = new Intent(mContext, FFcsPlayer.class);
                    intent1.putExtra("URL", url1);
                    mContext.startActivity(intent1);
                    break;
                case 5:
                    LogUtil.e(TAG, "选择的厂商是无线城市");
                    String url5 = videoResult[1];
                    // Type 5 opens field 1 in the TBS player only when that player reports it is
                    // usable; otherwise the call does nothing.
                    if (TbsVideo.canUseTbsPlayer(mContext)) {
                        TbsVideo.openVideo(mContext, url5);
                    }
                    break;
                default:
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastCustomUtil.showLongToast("没有对应的平台类型");
                        }
                    });

                    break;
            }
        }else {
            LogUtil.e(TAG, "正在跳转请稍等片刻");
        }

    }

    /**
     * 加载本地的关注页面
     */
    @JavascriptInterface
    public void telephone() {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loads the bundled guanzhu.html page through loadLocalUrl, on the UI thread as
                // web view calls require.
                x5WebView.loadLocalUrl("guanzhu.html");
            }
        });

    }

    /**
     * 跳转到下载页面去下载文件的方法
     *
     * @param fileUrl
     */
    @JavascriptInterface
    public void downLoadFile(String fileUrl, String filePath) {
        try {
            // fileUrl is URL-decoded, e.g. a%20b.pdf becomes a b.pdf, and sent as fileName;
            // filePath is passed unchanged as fileFlag.
            String fileName = URLDecoder.decode(fileUrl, "UTF-8");
            Intent intent = new Intent(mContext, DownLoadFileActivity.class);
            intent.putExtra("fileName", fileName);
            intent.putExtra("fileFlag", filePath);
            mContext.startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    /**
     * 是否刷新
     *
     * @param noRefresh
     */
    @JavascriptInterface
    public void noRefresh(String noRefresh) {
        // The value is stored and then read straight back, so isRefresh equals the argument. "no"
        // resets the stored flag to "yes" without sending anything; any other value calls
        // X5WebViewClient.sendUserMessage.
        SPUtils.put(mContext, "isRefresh", noRefresh);
        String isRefresh = (String) SPUtils.get(mContext, "isRefresh", noRefresh);
        if (isRefresh.equals("no")) {
            SPUtils.put(mContext, "isRefresh", "yes");
        } else {
            LogUtil.e(TAG, "{调用sendUserMessage}");
            X5WebViewClient.sendUserMessage();
        }
    }

    @JavascriptInterface
    public void photoNum(String number) {
        LogUtil.e(TAG, "{图片选择器设置的最大上传数目为==}" + number);
        // Stored as the raw string the page sent, e.g. "3", under photoNum.
        SPUtils.put(mContext, "photoNum", number);
    }
    /**
     * 扫描二维码
     */
    @JavascriptInterface
    public void saosao() {
        // The scan result returns to the host activity under MainActivity.REQUEST_CODE.
        Intent intent = new Intent(mContext, CaptureActivity.class);
        ((Activity) mContext).startActivityForResult(intent, MainActivity.REQUEST_CODE);
    }


    /**
     * H5调取了改变下拉刷新按钮位置的方法
     *
     * @param height
     */
    @JavascriptInterface
    public void sendWoTop(String height) {
        LogUtil.e(TAG, "{H5传的woTop}" + height);
        // Saves the height string as woTop and, in the same call, sets isLandScape to yes.
        SPUtils.put(mContext, "woTop", height);
        SPUtils.put(mContext, "isLandScape","yes");
    }

}
