/*
 * Drives live and recorded video playback through the native method set and reports progress to
 * one OnVideoPlayListener. A start method moves playStatus from STOP to START, asks the native
 * side to play, and launches PlayVideo and Listener. PlayVideo posts message 0 to videoHandler
 * once the first frame and a size exist. Listener instead posts any native error code, or 501 when
 * no size arrives in time. On 0 the handler sets PLAY and starts the error-polling and
 * frame-statistics threads once, which feed frameHandler. Any nonzero message reports onVideoStop
 * and calls stopVideo, which resets the shared Constants size.
 */
package com.dranenia.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dranenia.config.Constants;
import com.dranenia.jni.NativeMethodSet;
import com.dranenia.ui.realvideo.FZVideoView;
import com.dranenia.ui.realvideo.VideoFrames;

public class MediaMIOController {
	
	/**
	 * START means playback was requested but no first frame has been seen yet; PLAY is set only
	 * when videoHandler receives message 0 or a seek is made.
	 */
	public final static int STOP = 0, PLAY = 1, START = 2, PAUSE = 3;
	
	private static MediaMIOController instance;
	private static final String TAG = "MediaMIOController";
	/**
	 * Volatile because the worker threads poll playStatus while UI-thread methods change it.
	 */
	private volatile int playStatus = STOP, audioStatus = STOP;
	private OnVideoPlayListener videoPlayListener;// 视频播放状态的监听器
	private String filepath = null;// 录像的保存文件路径
	private boolean isRecording = false;// 是否正在录像
	
	/**
	 * Previous cumulative counter values, kept so frameHandler can turn each one-second sample
	 * into a per-second delta.
	 */
	private long prelen = 0L, precount = 0L;
	
	private NativeMethodSet nms = null;
	
	/**
	 * Gates the PlayingListener and GetVideoFrameDataThread loops, and its check in videoHandler
	 * keeps them from starting twice; release() clears it, and so does PlayingListener on error
	 * 208.
	 */
	private volatile boolean isRun = false;
	
	/**
	 * Created without a Looper argument, so messages run on the thread that built the singleton;
	 * message 0 means ready and any other what value is an error code.
	 */
	private Handler videoHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what != 0) {
				if (videoPlayListener != null) {
					videoPlayListener.onVideoStop(msg.what);
				}
				// The listener is told first, while playStatus and the frame size still hold their
				// old values.
				stopVideo();
			} else {
				playStatus = PLAY;//视频正式开始播放
				if (videoPlayListener != null) {
					videoPlayListener.onVideoPlay();
				}
				
				// 开始监听播放错误和帧信息
				if (!isRun) {
					isRun = true;
					new PlayingListener().start();
					new GetVideoFrameDataThread().start();
				}
			}
		}
	};
	
	//监听帧信息
	private class GetVideoFrameDataThread extends Thread {
		
		@Override
		public void run() {
			Log.e(TAG, "GetVideoFrameData");
			while (isRun) {
				// Samples the native cumulative counters; the sleep comes before sending, so
				// messages arrive about one second apart.
				long len = nms.getframedatalen();
				long count = nms.getframecount();
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putLong("FrameCount", count);
				// The length is multiplied by 8 here and the delta is divided by 1024 in
				// frameHandler.
				data.putLong("FrameLen", len * 8);
				msg.setData(data);
				try {
					Thread.sleep(1000l);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				frameHandler.sendMessage(msg);
			}
			Log.e(TAG,"GetVideoFrameData end");
		}
	}

	// 等待首帧和视频尺寸就绪后通知开始播放
	private class PlayVideo extends Thread {
		
		@Override
		public void run() {
			// Re-checks without sleeping until the first frame and a positive size appear, or
			// until playStatus leaves START.
			while (playStatus == START) {
				if (!VideoFrames.isfirst || Constants.WIDTH <= 0 || Constants.HEIGHT <= 0) {
					continue;
				} else {
					videoHandler.sendEmptyMessage(0);
					break;
				}
			}
		}
		
	};
	
	private class PlayingListener extends Thread {
		@Override
		public void run() {
			super.run();
			Log.e(TAG, "Playing Listener ");
			while (isRun) {
				try {
					// Only code 208 ends this loop; other codes are ignored while playback runs.
					int errorCode = nms.getUsererrorCode();
					if (errorCode == 208) {
						isRun = false;// 下次开始播放时重新启动监听
						videoHandler.sendEmptyMessage(208);//208 播放视频出错。通道无视频输出。
						break;
					}
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			Log.e(TAG,"PlayingListener end");
		}
	}
	
	//播放监听器
	private class Listener extends Thread {

		@Override
		public void run() {
			super.run();
			long s = System.currentTimeMillis();
			// Seconds allowed for the size to arrive before Listener reports 501.
			int n = 10;
			if (Constants.pictureQuality != 0) {
				n = 30;//流畅的（D1）设置超期时间为30秒
			} else {
				n = 10;//清晰的（720P）设置超期时间为10秒
			}
			while (playStatus == START) {
				try {
					int errorcode = nms.getUsererrorCode();
					// A value of -1 means no error; any other code is posted as the message what.
					if (errorcode != -1) {
						//导致无法播放的异常，直接加入异常队列
						videoHandler.sendEmptyMessage(errorcode);
						break;
					}
					long e = System.currentTimeMillis();
					//超时后视频却还没发送初始化包
					if ((e - s) > (n * 1000) && Constants.WIDTH == 0 && Constants.HEIGHT == 0) {
						// With n = 10, the first check past 10 000 ms that still sees a zero size
						// posts 501, about the eleventh one-second iteration.
						videoHandler.sendEmptyMessage(501);
						break;
					}
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	private Handler frameHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (playStatus == STOP) {//视频已经停止播放
				return;
			}
			long count = msg.getData().getLong("FrameCount");
			long len = msg.getData().getLong("FrameLen");
			// Example: counts 100 then 125 give fps 25; lengths 800000 then 1619200 give bps
			// 819200 / 1024 = 800.
			long fps = Math.abs(count - precount);
			long bps = Math.abs(len - prelen) / 1024;
			if (fps < 40 && videoPlayListener != null) {//如果帧率不足40显示[码率,帧数]
				videoPlayListener.onVideoFrameData(bps, fps);
			}
			precount = count;
			prelen = len;
		}
	};
	
	/*
	 * 视频播放状态监听器
	 */
	public static interface OnVideoPlayListener {
		/*
		 * 视频开始播放
		 */
		void onVideoPlay();

		/*
		 * 视频停止播放
		 */
		void onVideoStop(int errorCode);

		void onVideoFrameData(long bitrate, long fps);
	}
	
	private MediaMIOController() {
		nms=NativeMethodSet.getInstance();
	}
	
	/**
	 * Built lazily on first call; release() clears it so the next call builds a fresh instance.
	 */
	public static MediaMIOController getInstance() {
		if (instance == null) {
			instance = new MediaMIOController();
		}
		return instance;
	}
	
	/**
	 * 截图
	 * @param surfaceView
	 * @param filepath 文件保存路径
	 */
	public int capture(FZVideoView surfaceView, String filepath) {
		if (null == surfaceView) {
			return 1;
		}
		return surfaceView.saveBitmap(filepath);
	}
	
	public String getFilepath() {
		return filepath;
	}
	
	public int getPlayStatus() {
		return playStatus;
	}
	
	public boolean isRecording() {
		return isRecording;
	}
	
	/**
	 * PAUSE is not STOP, so no start method runs until stopVideo is called.
	 */
	public void pauseVideoRecord() {
		nms.pasueVideo();
		playStatus = PAUSE;
	}
	
	/**
	 * 录像
	 * @param filepath
	 */
	public void recordVideo(String filepath) {
		// Repeated calls while recording are ignored; the path goes only to native code, not to
		// the filepath field.
		if (!isRecording) {
			isRecording = true;
			nms.startrecordingtofile(filepath);
		}
	}
	
	public void release() {
		// Stops the polling threads at their next check but leaves playStatus and native playback
		// as they are.
		isRun = false;
		instance = null;
	}
	
	public void sendPTZcontrol(String szDeviceId, String szDeviceChl, final int speed,
			final int bstart, final int ptzcmd, final int presetno) {
		nms.sendPTZcontrol(szDeviceId, szDeviceChl, speed, bstart, ptzcmd, presetno);
	}
	
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	
	public void setVideoPlayListener(OnVideoPlayListener videoPlayListener) {
		this.videoPlayListener = videoPlayListener;
	}
	
	/**
	 * 播放实时视频
	 * @param deviceID
	 */
	public void startVideo(String deviceID) {
		// Starting is only allowed from STOP; calls in any other state do nothing.
		if (playStatus != STOP) {
			return;
		}
		playStatus = START;
		nms.playRealTimeVedio(deviceID, "1", Constants.pictureQuality, Constants.TransType);
		// Cleared so PlayVideo waits for a new first frame rather than one from an earlier
		// session.
		VideoFrames.isfirst = false;
		new PlayVideo().start();
		new Listener().start();
	}
	
	/**
	 * 播放录像
	 * @param deviceID
	 * @param starttime
	 * @param endtime
	 */
	public void startVideoRecord(final String deviceID, long starttime, long endtime) {
		if (playStatus != STOP) {
			return;
		}
		playStatus = START;
		nms.playHistoryVedio(deviceID, "1", starttime, endtime, Constants.TransType);
		VideoFrames.isfirst = false;
		new PlayVideo().start();
		new Listener().start();
	}
	
	/**
	 * 停止录像
	 */
	public void stopRecord() {
		if (isRecording) {
			isRecording = false;
			nms.stoprecordingtofile();
		}
	}
	
	/**
	 * 停止视频播放
	 */
	public void stopVideo() {
		if (playStatus == STOP) {
			return;
		}
		// Setting STOP first ends the PlayVideo and Listener loops and makes frameHandler drop
		// later samples.
		playStatus = STOP;
		VideoFrames.isfirst = false;
		// PlayVideo's readiness check and Listener's timeout both read these shared sizes.
		Constants.WIDTH = 0;
		Constants.HEIGHT = 0;
		nms.stopRealTimeVedio();
	}
	
	/**
	 * 拖动录像进度条
	 * @param deviceID
	 * @param progress
	 */
	public void trackVideoRecord(String deviceID,String progress) {
		nms.TrackVideoProgress(deviceID, progress);
		// Sets PLAY directly, without the readiness threads.
		playStatus = PLAY;
	}
	
	public void startVideoRecord(final String deviceID, long starttime,long endtime, int recordfile) {
		if (playStatus != STOP) {
			return;
		}
		playStatus = START;
		nms.playHistoryVedioEx(deviceID, "1", starttime, endtime, Constants.TransType,recordfile);
		VideoFrames.isfirst = false;
		new PlayVideo().start();
		new Listener().start();
	}
	
	public void startVideo(String deviceID, int logicChl) {
		if (playStatus != STOP) {
			return;
		}
		playStatus = START;
		nms.playRealTimeVedioEx(deviceID, "1", Constants.pictureQuality, Constants.TransType, logicChl);
		VideoFrames.isfirst = false;
		new PlayVideo().start();
		new Listener().start();
	}

}
