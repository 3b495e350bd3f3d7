/*
 * Loads libdranenia once, when the class is first initialized, and exposes it through a lazily
 * created singleton. Its native methods handle registration, playback, recording and PTZ commands.
 * Results come back through the three private callbacks, which native code can call whatever their
 * Java access. They write the registration code into Parameters, the video size into Constants and
 * each frame into VideoFrames, where other classes read them.
 */
package com.dranenia.jni;

import com.dranenia.config.Constants;
import com.dranenia.config.Parameters;
import com.dranenia.ui.realvideo.VideoFrames;

/**
 * 底层媒体库（libdranenia）的接口。注册结果、视频尺寸和解码后的帧由底层库通过下面的回调方法送回
 */
public class NativeMethodSet {

	private static NativeMethodSet instance = null;

	static {
		System.loadLibrary("dranenia");
	}

	public static synchronized NativeMethodSet getInstance() {
		if (instance == null) {
			instance = new NativeMethodSet();
		}
		return instance;
	}

	private NativeMethodSet() {
	}

	public native void init();

	public native void destory();

	/**
	 * 向注册服务器注册，结果由onRegister回调
	 * @return 大于0表示请求已发出
	 */
	public native int register(String localIp, String serverIp, int port, String userName, String password);

	public native void logout();

	public native void setIpPort(String ip, int port);

	public native void setTransType(int transType);

	public native void playRealTimeVedio(String deviceId, String channel, int quality, int transType);

	public native void playRealTimeVedioEx(String deviceId, String channel, int quality, int transType,
			int logicChl);

	public native void playHistoryVedio(String deviceId, String channel, long startTime, long endTime,
			int transType);

	public native void playHistoryVedioEx(String deviceId, String channel, long startTime, long endTime,
			int transType, int recordFile);

	public native void TrackVideoProgress(String deviceId, String progress);

	public native void pasueVideo();

	public native void stopRealTimeVedio();

	/**
	 * @return 播放错误码，-1 表示无错误
	 */
	public native int getUsererrorCode();

	public native long getframecount();

	public native long getframedatalen();

	public native void startrecordingtofile(String filepath);

	public native void stoprecordingtofile();

	public native void sendPTZcontrol(String deviceId, String deviceChl, int speed, int bstart, int ptzcmd,
			int presetno);

	// 以下由底层库回调

	private void onRegister(int errorCode) {
		Parameters.gErrorCode = errorCode;
		// Both fields get the same value; gValue leaving -1 is what marks the registration result
		// as arrived.
		Parameters.gValue = errorCode;
	}

	private void onVideoSize(int width, int height) {
		Constants.WIDTH = width;
		Constants.HEIGHT = height;
	}

	private void onVideoFrame(int[] pixels, int width, int height) {
		// VideoFrames copies the pixels into its own buffer before this call returns.
		VideoFrames.setFrame(pixels, width, height);
	}
}
