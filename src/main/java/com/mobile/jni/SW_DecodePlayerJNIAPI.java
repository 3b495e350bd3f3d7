/*
 * Native calls for the software decode path behind one lazily created shared instance, keyed by
 * picRender: buffer hand-over, a video rectangle, sound on and off, and upload of recorded audio.
 */
package com.mobile.jni;

public class SW_DecodePlayerJNIAPI {
	
	public static SW_DecodePlayerJNIAPI instance = null;

	public native int registerPlayerController(int picRender, String typeClass, Object objectController);

	public native int setVideoPlayerHandle(int picRender, byte[] buffer);

	public native int setVideoPlayerRect(int picRender, int videoId);

	public native int setAudioPlayerHandle(int picRender, byte[] buffer);

	public native int openSound(int picRender);

	public native int closeSound(int picRender);
	
	/**
	 * AudioCollect's read loop calls this with bufLen set to the number of bytes just read.
	 */
	public native int sendAudioRecordData(int picRender, byte[] buffer,int bufLen);

	public static SW_DecodePlayerJNIAPI GetInstance(){
		if(instance == null){
			instance = new SW_DecodePlayerJNIAPI();
		}
		return instance;
	}

}
