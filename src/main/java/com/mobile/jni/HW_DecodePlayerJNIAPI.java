/*
 * Hands Java-owned video and audio byte buffers and a controller object to native code per
 * picRender, through one lazily created shared instance.
 */
package com.mobile.jni;

public class HW_DecodePlayerJNIAPI {
	
	public static HW_DecodePlayerJNIAPI instance = null;

	public native int registerPlayerController(int picRender, String typeClass, Object objectController);

	public native int setVideoPlayerHandle(int picRender, byte[] buffer);

	public native int setAudioPlayerHandle(int picRender, byte[] buffer);

	public static HW_DecodePlayerJNIAPI GetInstance(){
		if(instance == null){
			instance = new HW_DecodePlayerJNIAPI();
		}
		return instance;
	}

}
