/*
 * Draws raw video frames onto one tile of a shared SurfaceView. createVideo sizes a byte array for
 * the frame, wraps it in a ByteBuffer and builds a matching Bitmap. refreashVideoView copies the
 * array into the Bitmap and scales it into either the zoom rectangle or the tile rectangle that
 * CommonFunc.getShowRect computes from index and count. A main-looper Handler runs the first
 * rectangle setup, surfaceChanged redraws on resize, update reallocates for a new frame size, and
 * destroyVideo blanks the tile before releasing everything.
 */
package com.mobile.wiget.audiovideo;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.mobile.common.vo.SurfaceViewEx;
import com.mobile.jni.SW_DecodePlayerJNIAPI;
import com.mobile.wiget.business.BusinessController;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SW_VideoPlayer
  implements SurfaceHolder.Callback
{
  public static final String TAG = "SW_VideoPlayer";
  private static final int MESS_INITVARAIBLE = 0;
  /**
   * Tile position, and below it the tile count, both passed to CommonFunc.getShowRect;
   * destroyVideo sets index to -1.
   */
  private int index;
  private int count;
  private SurfaceViewEx surfaceView = null;
  /**
   * Whole surface area with origin 0,0, refilled from the view's current size before each tile
   * computation.
   */
  private Rect rectSurface;
  /**
   * Full source frame, 0,0 to videoWidth,videoHeight, used as the drawBitmap source rectangle.
   */
  public Rect rectSrc;
  public Rect rectDst;
  /**
   * Wraps rgbBuffer, so bytes written into the array are exactly what copyPixelsFromBuffer reads.
   */
  private ByteBuffer buffer = null;
  private Bitmap videoBit = null;
  public byte[] rgbBuffer = null;
  public byte[] mPixel = null;
  private Handler handler = null;
  
  public SW_VideoPlayer()
  {
    this.handler = new MyHandler(Looper.getMainLooper());
  }
  
  protected boolean isZoomBig = false;

  private int videoWidth = 0;
  private int videoHeight = 0;

  /**
   * Native player handle stored by createVideo and handed back to the native layer by update.
   */
  private int playerfd;
  
  /**
   * Runs on the main looper through MyHandler. It fills rectSurface with the view's current size
   * and computes rectDst as this player's tile; it does nothing if the view or its context is
   * missing, and a -1 from getShowRect is only logged.
   */
  @SuppressLint("NewApi")
  private void initVaraible()
  {
    if ((this.surfaceView == null) || (this.surfaceView.getContext() == null))
    {
      Log.e(TAG, "surfaceView == null || surfaceView.getContext() == null");
      return;
    }
    if (this.rectSurface == null) {
      this.rectSurface = new Rect();
    }
    this.rectSurface.left = 0;
    this.rectSurface.top = 0;
    this.rectSurface.right = this.surfaceView.getSurfaceView().getWidth();
    this.rectSurface.bottom = this.surfaceView.getSurfaceView().getHeight();
    
    this.rectDst = new Rect();
    int iRet = CommonFunc.getShowRect(this.index, this.count, this.rectSurface, this.rectDst);
    if (iRet == -1) {
      Log.e(TAG, "getShowRect iRet == -1");
    }
  }
  
  /**
   * Zeroes the frame array and redraws, painting the tile black; rgbBuffer, buffer and videoBit
   * must still be allocated for the redraw to succeed.
   */
  private boolean refershBlackVideo()
  {
	  Arrays.fill(rgbBuffer, (byte)0);
	  this.refreashVideoView();
	return true;
  }

  /**
   * Registers for surface callbacks so surfaceChanged redraws the current frame whenever the
   * surface changes.
   */
  public void addListener()
  {
    SurfaceHolder sWSurfaceHolder = this.surfaceView.getSurfaceView().getHolder();
    sWSurfaceHolder.addCallback(this);
  }
  
  public int createVideo(int channel, int width, int height, int playfd, int channelIndex, int count)
  {
    this.playerfd = playfd;
    this.surfaceView = BusinessController.getInstance().getSurfaceViewEx(channel);
    if (this.surfaceView == null)
    {
      Log.e(TAG, "surfaceView == null || surfaceViewEx.surfaceView == null");
      return -1;
    }
    this.videoWidth = width;
    this.videoHeight = height;
    // An explicit count above 1 overrides the view's own layout: count 4 with channelIndex 2 gives
    // index 2 and count 4, while count 1 takes both values from the view. A resulting count of 0
    // or less is then clamped to 1.
    this.index = (count > 1 ? channelIndex : this.surfaceView.getIndex());
    this.count = (count > 1 ? count : this.surfaceView.getCount());
    Log.i(TAG, "index:"+this.index+" count:"+this.count+" width:"+width+" height:"+height+" playfd:"+playfd);
    if (this.count <= 1) {
      this.count = 1;
    }
    this.rectSrc = new Rect();
    this.rectSrc.left = 0;
    this.rectSrc.top = 0;
    this.rectSrc.right = this.videoWidth;
    this.rectSrc.bottom = this.videoHeight;
    
    // Four bytes per pixel, so a 1280x720 frame allocates 1280 * 720 * 4 = 3,686,400 bytes.
    this.rgbBuffer = new byte[this.rectSrc.right * this.rectSrc.bottom * 4];
    this.buffer = ByteBuffer.wrap(this.rgbBuffer);
    
    this.videoBit = Bitmap.createBitmap(this.videoWidth, this.videoHeight, Bitmap.Config.RGB_565);
    if (this.videoBit == null)
    {
      Log.e(TAG, "videoBit == null");
      return -1;
    }
    // Display rectangles are computed on the main thread
    Message msg = new Message();
    msg.what = MESS_INITVARAIBLE;
    this.handler.sendMessage(msg);
    
    addListener();

    return 0;
  }
  
  /**
   * Blacks the tile out first, because refreashVideoView returns -1 once buffer or videoBit is
   * null. Any exception is printed and swallowed, and 0 is returned in every path.
   */
  public int destroyVideo()
  {
    try
    {
      refershBlackVideo();
      if ((this.videoBit != null) && (!this.videoBit.isRecycled()))
      {
        this.videoBit.recycle();
        this.videoBit = null;
      }
      this.rgbBuffer = null;
      this.buffer = null;
      
      this.index = -1;
      System.gc();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }
  
  public byte[] getRgbBuffer()
  {
    return this.rgbBuffer;
  }

  /**
   * Returns 0 after a frame is posted and -1 when the buffer, bitmap, view, tile rectangle or
   * canvas is unavailable or drawing throws. rectDst is updated in place rather than replaced.
   */
  @SuppressLint("NewApi")
  public int refreashVideoView()
  {
    if (this.buffer == null)
    {
      Log.e(TAG, "buffer == null");
      return -1;
    }
    if (this.videoBit == null)
    {
      Log.e(TAG, "videoBit == null");
      return -1;
    }
    if ((this.surfaceView == null) || (this.surfaceView.getSurfaceView() == null))
    {
      Log.e(TAG, "surfaceView == null || surfaceView.getSurfaceView() == null");
      return -1;
    }
    if (this.rectDst == null) {
      this.rectDst = new Rect();
    }
    try
    {
      Canvas canvas = null;
      // In zoom mode the destination is the view's own x, y, width and height and the whole canvas
      // is locked; otherwise the lock is limited to the tile rectangle from getShowRect.
      if (this.surfaceView.isOpenZoom()) {
        this.rectDst.left = this.surfaceView.getX();
        this.rectDst.top = this.surfaceView.getY();
        this.rectDst.right = (this.surfaceView.getWidth() + this.surfaceView.getX());
        this.rectDst.bottom = (this.surfaceView.getHeight() + this.surfaceView.getY());
        canvas = this.surfaceView.getSurfaceView().getHolder().lockCanvas();
        if (canvas == null)
        {
          Log.e(TAG, "canvas == null");
          return -1;
        }
      }
      else {
        if (this.rectSurface == null) {
          this.rectSurface = new Rect();
        }
        this.rectSurface.left = 0;
        this.rectSurface.top = 0;
        this.rectSurface.right = this.surfaceView.getSurfaceView().getWidth();
        this.rectSurface.bottom = this.surfaceView.getSurfaceView().getHeight();
        
        Rect rect = new Rect();
        int iRet = 0;
        iRet = CommonFunc.getShowRect(this.index, this.count, this.rectSurface, rect);
        if (iRet == -1)
        {
          Log.e(TAG, "getShowRect iRet == -1");
          return -1;
        }
        this.rectDst.left = rect.left;
        this.rectDst.top = rect.top;
        this.rectDst.right = rect.right;
        this.rectDst.bottom = rect.bottom;

        canvas = this.surfaceView.getSurfaceView().getHolder().lockCanvas(rect);
        if (canvas == null)
        {
          Log.e(TAG, "canvas == null");
          return -1;
        }

      }
    	// copyPixelsFromBuffer advances the buffer position, so it is reset to 0 after drawing;
    	// without that the next refresh would start reading past the end of the frame.
    	this.videoBit.copyPixelsFromBuffer(this.buffer);
    	canvas.drawBitmap(this.videoBit, this.rectSrc, this.rectDst, null);
	    this.buffer.position(0);
	
	    this.surfaceView.getSurfaceView().getHolder().unlockCanvasAndPost(canvas);

      return 0;
    }
    catch (Exception ex)
    {
      Log.e(TAG, "refreashVideoView error " + ex.getMessage());
      ex.printStackTrace();
    }
    return -1;
  }
  
  public void surfaceCreated(SurfaceHolder holder) {}
  
  public void surfaceDestroyed(SurfaceHolder holder) {}
  
  /**
   * Redraws the current frame into the changed surface; creation and destruction need no action
   * here.
   */
  @SuppressLint("NewApi")
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    refreashVideoView();
    
  }
  
  /**
   * Releases the old bitmap and array, reallocates both for newWidth by newHeight the same way
   * createVideo does, then registers the new array with the native player under playerfd. rectDst
   * is not recomputed here; refreashVideoView sets it again on its next call.
   */
  public int update(int newWidth,int newHeight){
	  if ((this.videoBit != null) && (!this.videoBit.isRecycled()))
      {
        this.videoBit.recycle();
        this.videoBit = null;
      }
      this.rgbBuffer = null;
      this.buffer = null;
      System.gc();
      
      this.videoWidth = newWidth;
      this.videoHeight = newHeight;
      this.rectSrc = new Rect();
      this.rectSrc.left = 0;
      this.rectSrc.top = 0;
      this.rectSrc.right = this.videoWidth;
      this.rectSrc.bottom = this.videoHeight;
      
      this.rgbBuffer = new byte[this.rectSrc.right * this.rectSrc.bottom * 4];
      this.buffer = ByteBuffer.wrap(this.rgbBuffer);
      
      this.videoBit = Bitmap.createBitmap(this.videoWidth, this.videoHeight, Bitmap.Config.RGB_565);
      if (this.videoBit == null)
      {
        Log.e(TAG, "videoBit == null");
      }
      
     SW_DecodePlayerJNIAPI.GetInstance().setVideoPlayerHandle(this.playerfd, this.getRgbBuffer());

      return 0;

  }
  
  @SuppressLint("NewApi")
  public int refreashNoVideoViewBlack(int width,int height){
	  return 0;
  }
  
  @SuppressLint("NewApi")
  public int setRecordStatus(int isRecord)
  {
    return 0;
  }
  
  /**
   * Main-looper handler in which only MESS_INITVARAIBLE is acted on; other message codes are
   * ignored.
   */
  private class MyHandler
    extends Handler
  {
    public MyHandler(Looper looper)
    {
      super(looper);
    }
    
    @SuppressLint("NewApi")
    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      switch (msg.what)
      {
      case SW_VideoPlayer.MESS_INITVARAIBLE: 
        SW_VideoPlayer.this.initVaraible();
      }
    }
  }
}
