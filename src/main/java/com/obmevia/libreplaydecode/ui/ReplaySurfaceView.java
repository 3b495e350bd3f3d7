/*
 * Video surface view that hands the ReplayDecode calls inherited from ReplayDecodeInterface on to
 * whichever decoder setReplayDecode last bound; with no decoder bound, each of them does nothing
 * or returns false. An internal SurfaceHolder callback records the live Surface and its size,
 * pauses decoding when the surface is destroyed, and relays every event to an optional external
 * callback set through setCallBack. setReplayDecode pushes the recorded surface and size to the
 * new decoder at once. clearFrame only sets a flag, which the next draw pass consumes.
 */
package com.obmevia.libreplaydecode.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obmevia.libreplaydecode.ReplayDecode;

import java.util.List;

public class ReplaySurfaceView extends SurfaceView implements PlayControl {
    private static final int KEY_WIDTH = 640;
    private static final int KEY_HEIGHT = 386;
    private String mac;
    private String uri;
    /**
     * Holds the live Surface; it is null before surfaceCreated and after surfaceDestroyed, and
     * that null is what setReplayDecode passes on in those windows.
     */
    public Surface mSurface;

    private String mMac;
    private ReplayDecode mReplayDecode;
    private SurfaceHolder.Callback mSurfaceCallback;
    private boolean mFirstCreated = true;
    /**
     * Defaults of 1280x720 stay in effect until the first surfaceChanged reports the real size;
     * setReplayDecode sends whatever values are current.
     */
    private int mWidth = 1280;
    private int mHeight = 720;
    /**
     * Set by clearFrame and reset by draw, so one request clears exactly one draw pass.
     */
    private boolean mClearFrame;



    public ReplaySurfaceView(Context context) {
        super(context);
        init();
    }


    public ReplaySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReplaySurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public ReplaySurfaceView(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void clearFrame() {
        // postInvalidate is used so the request can come from a non-UI thread; the actual clearing
        // happens later, in draw.
        mClearFrame = true ;
        postInvalidate();
    }
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mClearFrame){
            // Runs after super.draw, so CLEAR mode wipes what this pass drew; the flag is then
            // reset so later passes draw normally.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mClearFrame = false ;
        }
    }


    private Handler mHandler = new Handler();
    public Surface getSurface() {
        return mSurface;
    }


    private SurfaceHolder.Callback mCallback;

    /**
     * Creates the holder callback only once and reuses it if it already exists; the constructors
     * call this, so the callback is in place before the holder can report surface events.
     */
    public void init() {
        if(mCallback == null){
            mCallback =  new SurfaceHolder.Callback() {
                // 当Surface状态发生大小变化时触发
                //	holder - 更新的Surface所属容器
                //	format - surface的新格式[可选]
                //	width - surface的新宽度
                //	height - surface的新高度
                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                           int height) {
                    // The size is stored before relaying so that any setReplayDecode call made
                    // from the external callback already sees the new dimensions.
                    mWidth = width;
                    mHeight = height;
                    if(mSurfaceCallback != null){
                        mSurfaceCallback.surfaceChanged(holder, format, width, height);
                    }
                }

                // 当Surface第一次创建后会立即调用该函数。程序可以在该函数中定义绘制界面的线程，并启动该线程
                //holder - 更新的Surface所属容器
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    mSurface = holder.getSurface();
                    if(mSurfaceCallback != null){
                        mSurfaceCallback.surfaceCreated(holder);
                    }
                }

                // 当Surface被摧毁前会调用该函数。该函数退出后Surface就被释放了，程序应该在该方法中通知绘图线程停止绘图。
                //holder - 更新的Surface所属容器
                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    mSurface = null;
                    // Decoding is paused while the surface is going away, so the decoder stops
                    // before the Surface is released; in SReplaySurefaceView this runs its pause
                    // override.
                    pause();
                    if(mSurfaceCallback != null){
                        mSurfaceCallback.surfaceDestroyed(holder);
                    }
                }
            };
        }
        getHolder().addCallback(mCallback);
    }


    /**
     * Clearing mCallback lets a later init build and register a fresh callback.
     */
    public void removeHolderCallback(){
        if(mCallback != null){
            getHolder().removeCallback(mCallback);
            mCallback = null ;
        }
    }

    public void setCallBack(SurfaceHolder.Callback callBack) {
        this.mSurfaceCallback = callBack;
    }


    public void setUri(String uri) {
        this.uri = uri;

    }


    @Override
    public boolean isReceiveingH264Data() {
        boolean result = false;
        if(mReplayDecode != null){
            result = mReplayDecode.isReceiveingH264Data();
        }
        return result;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(null);
    }

    @Override
    public void pause() {
        if(mReplayDecode != null){
            mReplayDecode.pause();
        }
    }

    @Override
    public void play() {
        if(mReplayDecode != null){
            mReplayDecode.play();
        }
    }

    @Override
    public void queryChannel(List<String> deviceSigns) {
        if(mReplayDecode != null){
            mReplayDecode.queryChannel(deviceSigns);
        }
    }

    @Override
    public void release(Surface surface) {
        if(mReplayDecode != null){
            mReplayDecode.release(surface);
        }
    }


    @Override
    public void setReplayDecode(ReplayDecode replayDecode, String deviceSign, int chanel) {
       this.mMac = deviceSign ;
       this.mReplayDecode = replayDecode ;
       updateSurface(mSurface,mMac,chanel,mWidth,mHeight);
    }

    @Override
    public void updateSurface(Surface surface, String deviceSign, int chanel, int width, int height) {
        if(mReplayDecode != null){
            mReplayDecode.updateSurface(surface,deviceSign,chanel,width,height);
        }
    }

    @Override
    public void release() {
        if(mReplayDecode != null){
            mReplayDecode.release();
        }
    }
}
