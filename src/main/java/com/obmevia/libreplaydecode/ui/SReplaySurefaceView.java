/*
 * Plays a device's stream through one ReplayDecode per server, kept in a map keyed by ip
 * concatenated with port. play(PlayData) reuses or creates that decoder, arms a 10 s no-response
 * timer, and starts playback either at once when already logged in or after loginComplete. Replies
 * come in on mDataReceiveCallback: a successful 0x4002 play reply starts a 5 s check thread, which
 * requests rates while the frame rate stays under 15 and flags 15 s without H264 data; a 0x4022
 * rate reply is classified by dealVideoRate. Every status goes through onPlayStatus, which posts
 * it to the UI thread and drops NORMAL. releaseReplay tears down all decoders and the thread but
 * keeps mPlay so onRePlay can restart.
 */
package com.obmevia.libreplaydecode.ui;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.obmevia.libreplaydecode.ReplayDecode;
import com.obmevia.libreplaydecode.entity.client.PackageData;
import com.obmevia.libreplaydecode.entity.client.response.DevExceptionResp;
import com.obmevia.libreplaydecode.entity.client.response.DevVideoRateResp;
import com.obmevia.libreplaydecode.utils.ByteUtil;
import com.obmevia.libreplaydecode.utils.CallBack;
import com.obmevia.libreplaydecode.utils.StateCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * h264编码播放surface
 * 用于播放多合一的视频
 */
public class SReplaySurefaceView extends ReplaySurfaceView {
    public SReplaySurefaceView(Context context) {
        super(context);
    }

    /**
     * The current target, set by play; releaseReplay keeps it so that onRePlay can start the same
     * stream again.
     */
    private PlayData mPlay;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so
     * posted runnables run on that thread.
     */
    private Handler mUiHandler = new Handler() ;

    /**
     * 存储多合一视频解码控制对象
     */
    private Map<String,ReplayDecode> mReplayDecodes = new HashMap<>();

    /**
     * 开始播放时间
     * 用于在开始播放后 一段时间检查帧率和码率
     */
    private long mStartPlayTime = 0 ;
    /**
     * 正常码率 bit
     */
    private int mNormalRate = 15 * 1024 ;
    /**
     * 差的码率 bit
     */
    private int mBadRate = 10 * 1024 ;

    /**
     * 10000 ms: play posts mPlayRequestNoResponse with this delay, and it fires unless H264 data
     * arrives first.
     */
    private long mDelayedTime = 1000 * 10 ;
    /**
     * 最后接收到H264 数据的时间
     * 用于断网时使用 断网后也没有回调
     */
    private long mLastReceiveH264Time = 0 ;

    /**
     * True from play until the first H264 packet, so onStartPlay fires at most once per play call.
     */
    private boolean isAddRequestNoResponse = false ;

    /**
     * Set true by play and false by pause and releaseReplay; both the check thread and the receive
     * callback read it.
     */
    private boolean isPlaying = false;

    public boolean isPlaying() {
        return isPlaying;
    }

    public SReplaySurefaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SReplaySurefaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 数据接收回调
     */
    private CallBack mDataReceiveCallback = new CallBack() {
        @Override
        public void onCallBack(PackageData data) {
            switch (data.commondCode){
                case 16386:// 0x4002
                    // A first int of 0 in the payload means success; the recorded start time opens
                    // the 5 s grace window in dealVideoRate.
                    if(ByteUtil.byteToInt(data.data, 0) == 0){
                        System.out.println("播放命令请求成功");
                        mStartPlayTime = System.currentTimeMillis();
                        startDevUploadCheckThread();
                    }else{
                        onPlayStatus(PlayExceptionStatus.PLAY_STATUS_EXCEPTION_PLAY_FAIL);
                    }
                    break;
                case 16418:// 0x4022
                    // Rate replies that arrive while nothing is playing are ignored.
                    if(mPlay == null || !isPlaying()){
                        return;
                    }
                    DevVideoRateResp resp = ByteUtil.byteArrayToObj(data.data , DevVideoRateResp.class, 0);
                    if(resp != null){
                        dealVideoRate(resp);
                    }
                    break;

                case 36865:// 当前设备异常
                    if(mPlay == null || !isPlaying()){
                        return;
                    }
                    DevExceptionResp devExceptionResp = ByteUtil.byteArrayToObj(data.data , DevExceptionResp.class, 0);
                    // Only an exception for the current mac and channel counts; status 1 maps to
                    // the camera not responding, and any other status is dropped without falling
                    // through.
                    if(devExceptionResp != null &&
                            devExceptionResp.mac != null &&
                            devExceptionResp.mac .equals(mPlay.mac) &&
                            devExceptionResp.channelId == mPlay.channel){
                        int exceptionCode = devExceptionResp.exception_status ;
                        if(exceptionCode == 1){// 启动播放失败
                            onPlayStatus(PlayExceptionStatus.PLAY_STATUS_EXCEPTION_DEVICE_CAMERA_NO_RESPONSE);
                        }
                        return;
                    }

                    break;

            }
        }

        @Override
        public void onH264Data(PackageData data) {
            super.onH264Data(data);
            // Runs on the receive thread; this timestamp feeds the check thread's 15 s stall test.
            mLastReceiveH264Time = System.currentTimeMillis();
            if(isAddRequestNoResponse){
                isAddRequestNoResponse = false ;
                // The first packet cancels the no-response timer, and the start notice is posted
                // to the UI thread.
                mUiHandler.removeCallbacks(mPlayRequestNoResponse);
                // Copied to a local so the posted runnable uses the callback that was set at this
                // moment.
                final SReplayActionCallback callback = mCallback ;
                if(callback != null){
                    // 接收线程上回调，交给UI线程
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onStartPlay();
                        }
                    });
                }
            }
        }
    };

    /**
     * Polls every QUERY_SPACE_TIME until release sets shallStop; one instance is started per
     * successful play reply, through startDevUploadCheckThread.
     */
    private class CheckDevConnectionServerThread extends Thread {
        /**
         * 查询时间间隔
         */
        public int QUERY_SPACE_TIME = 5 * 1000;
        /**
         * 多久没有收到推流数据判断断网 15 s
         */
        public int NO_RECEIVE_DATA_TIME = QUERY_SPACE_TIME * 3 ;
        /**
         * Volatile because release is called from another thread while run loops.
         */
        public volatile boolean shallStop = false ;
        public void release(){
            shallStop = true ;
        }
        @Override
        public void run() {
            while (!shallStop){
                // 接收评率小，查询码率和帧率，进行提示
                if(!isPlaying || getReceiveFrameRate() >= 15){
                    onPlayStatus(PlayExceptionStatus.PLAY_STATUS_EXCEPTION_NORMAL);
                }else {
                    queryVideoRate();
                }
                // 一直没有接收到数据 认为摄像头断网，或者关机，或者摄像头出问题
                if(isPlaying){
                    // The zero check avoids a false alarm before the first packet has arrived.
                    if(mLastReceiveH264Time != 0
                            && System.currentTimeMillis() - mLastReceiveH264Time >= NO_RECEIVE_DATA_TIME){
                        onPlayStatus(PlayExceptionStatus.PLAY_STATUS_EXCEPTION_DEV_QUESTION);
                    }
                }
                // Because of this sleep, a stop request takes effect only after the current sleep
                // ends, up to 5 s later.
                SystemClock.sleep(QUERY_SPACE_TIME);
            }
        }
    }
    private CheckDevConnectionServerThread mDevUploadRate ;
    private void startDevUploadCheckThread(){
        /**
         * 播放请求成功后开启检查线程
         */
        if(mDevUploadRate == null){
            mDevUploadRate = new CheckDevConnectionServerThread() ;
            mDevUploadRate.start();
        }
    }

    private void releaseDevuploadCheckThread(){
        if(mDevUploadRate != null){
            mDevUploadRate.release();
            mDevUploadRate = null ;
        }
    }

    private void queryVideoRate(){
        Log.d("video rate","queryVideoRate");
        ReplayDecode decode = getCurrentDecode() ;
        if(decode != null){
            decode.getVideoRate(mPlay.mac,mPlay.channel);
        }
    }

    /**
     * 播放请求未收到应答
     */
    private Runnable mPlayRequestNoResponse = new Runnable() {
        @Override
        public void run() {
            onPlayStatus(PlayExceptionStatus.PLAY_STATUS_EXCEPTION_REQUEST_NO_RESPONSE);
        }
    };

    /**
     * Example: 6 s after start, with a cache of 30, a rate of 12000 is below 15360 but not below
     * 10240, so the result is DEVICE_SLOW_NETWORK.
     */
    private void dealVideoRate(DevVideoRateResp resp){
        if(resp.mac != null &&  resp.mac.equals(mPlay.mac) && resp.chanelID == mPlay.channel){
            int size = getCacheVideoSize();
            int rate = resp.rate ;

            Log.i("video rate", "run: cache size : " + size + " rate : "+(rate / 1024) + " kb receive rate : " + getReceiveNetRate() + " kb receive frame rate:"+ getReceiveFrameRate());

            // pause resets the start time to 0, so replies that arrive after a pause are only
            // logged.
            if(mStartPlayTime == 0){
                return;
            }

            /**
             * 缓存大于60
             * 帧率正常
             */
            if(System.currentTimeMillis() - mStartPlayTime > 5000){
                // A cache above 60 frames is reported as NORMAL, which onPlayStatus suppresses.
                if(size > 60){// 缓存过大
                    onPlayStatus(PlayExceptionStatus.PLAY_STATUS_EXCEPTION_NORMAL);
                }else {// 缓存正常
                    if(rate < mBadRate){// 设备端网络非常差
                        onPlayStatus(PlayExceptionStatus.PLAY_STATUS_EXCEPTION_DEVICE_BAD_NETWORK);
                    }else if(rate <mNormalRate){
                        // 设备端网速慢
                        onPlayStatus(PlayExceptionStatus.PLAY_STATUS_EXCEPTION_DEVICE_SLOW_NETWORK);
                    }else {
                       // The device is sending at a good rate but frames arrive slowly, so the
                       // fault is placed on the user's network.
                       if(getReceiveFrameRate() < 15){
                           onPlayStatus(PlayExceptionStatus.PLAY_STATUS_EXCEPTION_USER_BAD_NETWORK);
                       }else{
                           onPlayStatus(PlayExceptionStatus.PLAY_STATUS_EXCEPTION_NORMAL);
                       }
                    }
                }
            }
        }
    }

    /**
     * 获取缓冲区大小
     * @return
     */
    private int getCacheVideoSize(){
        ReplayDecode decode = getCurrentDecode() ;
        int size = 0 ;
        if (decode != null){
            size = decode.getCacheVideoSize();
        }
        return size ;
    }

    private int getReceiveNetRate(){
        ReplayDecode decode = getCurrentDecode() ;
        int rate = 0 ;
        if (decode != null){
            rate = decode.getReceiveNetRate();
        }
        return rate ;
    }

    /**
     * Exceptions here yield 0, which the check thread treats as a low frame rate and answers with
     * a rate query.
     */
    private int getReceiveFrameRate(){
        int frameRate = 0 ;
        try{
            ReplayDecode decode = getCurrentDecode() ;
            if (decode != null){
                frameRate = decode.getReceiveFrameRate();
            }
        }catch (Exception e){}
        return frameRate ;
    }

    private ReplayDecode getCurrentDecode(){
        return mPlay != null ? getDecode(mPlay) : null ;
    }

    private ReplayDecode getDecode(PlayData playData){
        return this.mReplayDecodes.get(playData.ip + playData.port);
    }

    private void initReplay(String ip,int port){
        ReplayDecode replayDecode = this.mReplayDecodes.get(ip + port);
        // An existing decoder for the same ip+port is reused rather than created again.
        if(replayDecode != null){
            return;
        }
        replayDecode = ReplayDecode.init(ip, port, mDataReceiveCallback, new StateCallBack() {
            @Override
            public void onConnected(boolean isConnected) {
                // On disconnect, a network error is reported only while playing; every decoder is
                // then released, not just this one.
                if(!isConnected){
                    if(isPlaying()){
                        onPlayStatus(PlayExceptionStatus.PLAY_STATUS_EXCEPTION_NETWORK_ERR);
                    }
                    releaseReplay();
                }
            }
        });
        this.mReplayDecodes.put(ip+port,replayDecode);
    }

    /**
     * Cancels the timer, clears isPlaying, releases every decoder, empties the map and stops the
     * check thread; mPlay is left unchanged.
     */
    private void releaseReplay(){
        mUiHandler.removeCallbacks(mPlayRequestNoResponse);
        try{
           isPlaying = false ;
            for(ReplayDecode decode : mReplayDecodes.values()){
                if(decode != null){
                    decode.release();
                }
            }
            mReplayDecodes.clear();
            releaseDevuploadCheckThread();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        // Resetting both timestamps restarts the grace window and the stall test on the next play;
        // the check thread keeps running but sees isPlaying as false.
        mUiHandler.removeCallbacks(mPlayRequestNoResponse);
        mStartPlayTime = 0 ;
        mLastReceiveH264Time = 0 ;
        super.pause();
        isPlaying = false ;
    }

    @Override
    public void release() {
        releaseReplay();
    }

    /**
     * Tears everything down, so play then creates a new decoder and login for the same PlayData.
     */
    public void onRePlay(){
        if(mPlay != null){
            releaseReplay();
            play(mPlay);
        }
    }

    public void play(PlayData playData){
        // Null or incomplete data is ignored with no change to state.
        if(playData == null || playData.isEmpty()){
          return;
        }
        isPlaying = true ;
        this.mPlay = playData ;
        mLastReceiveH264Time = 0 ;
        isAddRequestNoResponse = true ;
        // The timer is armed before connecting; the first H264 packet, pause or releaseReplay
        // cancels it.
        mUiHandler.postDelayed(mPlayRequestNoResponse, mDelayedTime);
        ReplayDecode replayDecode = getCurrentDecode();
        if(replayDecode == null){
            initReplay(playData.ip,playData.port);
            replayDecode = getCurrentDecode();
        }
        if(replayDecode != null){
            // UI 回调统一处理
            if(replayDecode.getActionCallback() == null){
                replayDecode.setLoginCallback(new ReplayDecode.ActionCallback() {
                    @Override
                    public void loginComplete() {
                        // loginComplete may arrive off the UI thread, so startPlay is posted to
                        // mUiHandler.
                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                startPlay();
                            }
                        });
                    }

                    @Override
                    public void playException(Exception e) {
                        onPlayStatus(PlayExceptionStatus.PLAY_STATUS_EXCEPTION_PARSE_ERR);
                        // UI 层回调统一处理
                    }
                });
            }
           // If the decoder is already logged in, play starts now; otherwise it waits for
           // loginComplete.
           if(replayDecode.isLogin()){
               startPlay();
           }
        }
    }

    /**
     * 回调控制，状态可能来自接收线程或检查线程，回调在UI线程执行
     * @param status
     */
    private void onPlayStatus(final PlayExceptionStatus status){
        final SReplayActionCallback callback = mCallback ;
        // With no callback set, or for NORMAL, nothing is posted.
        if(callback != null && status != PlayExceptionStatus.PLAY_STATUS_EXCEPTION_NORMAL){
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onPlayException(status);
                }
            });
        }
    }

    /**
     * Needs mPlay to be non-null; it binds the decoder to the surface with the current mac,
     * channel and size, then calls play on it.
     */
    private void startPlay(){
        setReplayDecode(getCurrentDecode(), mPlay.mac, mPlay.channel);
        play();
    }

    public static class PlayData{
        public String mac;
        public String ip ;
        public int port ;
        public int channel ;

        public PlayData(String mac, String ip, int port,int channel) {
            this.mac = mac;
            this.ip = ip;
            this.port = port;
            this.channel = channel;
        }

        public PlayData() {
        }

        /**
         * The channel is not checked; only mac, ip and a positive port are required.
         */
        public boolean isEmpty(){
            return TextUtils.isEmpty(mac)
                    || TextUtils.isEmpty(ip)
                    || port <= 0 ;
        }
    }

    private SReplayActionCallback mCallback ;

    public void setActionCallback(SReplayActionCallback callback){
        this.mCallback = callback ;
    }

    /**
     * 播放回调
     */
    public interface SReplayActionCallback {

        void onStartPlay();

        void onPlayException(PlayExceptionStatus playStatus);
    }

    /**
     * Statuses with codes 0 to 9 and user-facing messages, delivered through onPlayException;
     * NORMAL is never delivered.
     */
    public enum PlayExceptionStatus{
        PLAY_STATUS_EXCEPTION_NORMAL(0,"正常"),
        PLAY_STATUS_EXCEPTION_PLAY_FAIL(1,"播放请求失败"),
        PLAY_STATUS_EXCEPTION_REQUEST_NO_RESPONSE(2,"播放无响应"),
        PLAY_STATUS_EXCEPTION_DEVICE_SLOW_NETWORK(3,"摄像头所在商家网络缓慢"),
        PLAY_STATUS_EXCEPTION_DEVICE_BAD_NETWORK(4,"摄像头所在商家网络非常缓慢"),
        PLAY_STATUS_EXCEPTION_USER_BAD_NETWORK(5,"网络缓慢..."),
        PLAY_STATUS_EXCEPTION_DEVICE_CAMERA_NO_RESPONSE(6,"摄像头有异常..."),
        PLAY_STATUS_EXCEPTION_DEV_QUESTION(7,"设备断网，或者关机，或者摄像头出问题"),
        PLAY_STATUS_EXCEPTION_NETWORK_ERR(8,"播放过程中，网络断开"),
        PLAY_STATUS_EXCEPTION_PARSE_ERR(9,"解析出错")
        ;

        private final String msg ;
        private final int code ;
        PlayExceptionStatus(int code , String msg){
            this.msg = msg ;
            this.code = code ;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
