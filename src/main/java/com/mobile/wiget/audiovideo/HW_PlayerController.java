/*
 * Shared controller for the hardware decode path. It builds a MediaCodec-backed video player or an
 * AudioPlayer, passes that player's byte buffer to native code under picRender, and registers
 * itself with native code as the callback object.
 */
package com.mobile.wiget.audiovideo;

import android.util.Log;

import com.mobile.jni.HW_DecodePlayerJNIAPI;

public class HW_PlayerController {

	private static final String TAG = "PlayerController";
	private static HW_PlayerController instance = null;

	public static HW_PlayerController getInstance() {
		if (instance == null) {
			instance = new HW_PlayerController();
		}

		return instance;
	}

	/**
	 * Returns the player only when createVideo and the native hand-over both return 0; otherwise
	 * it returns the boxed value -1.
	 */
	public Object createHWVideoPlayer(int picRender, int channel, int width, int heigth, int rotateType, int feature) {

		HW_VideoPlayer sVideoPlayer = new HW_VideoPlayer();

		int iRet = sVideoPlayer.createVideo(channel, width, heigth, rotateType, feature);

		if (iRet != 0) {

			Log.e(TAG, "iRet != 0" );

			return -1;
		}

		iRet = HW_DecodePlayerJNIAPI.GetInstance().setVideoPlayerHandle(picRender, sVideoPlayer.getH264Buffer());

		if (iRet != 0) {

			Log.e(TAG, "iRet != 0" );

			return -1;
		}

		return sVideoPlayer;
	}

	/**
	 * A createAudio failure returns null, while a failed native hand-over returns the boxed value
	 * -1.
	 */
	public Object createAudioPlayer(int picRender, int sampleRate, int channel, int feature) {

		AudioPlayer sAudioPlayer = new AudioPlayer();

		int iRet = sAudioPlayer.createAudio(sampleRate, channel, feature);

		if (iRet != 0) {

			Log.e(TAG, "iRet != 0" );

			return null;
		}

		iRet = HW_DecodePlayerJNIAPI.GetInstance().setAudioPlayerHandle(picRender, sAudioPlayer.getAudioBuffer());

		if (iRet != 0) {

			Log.e(TAG, "iRet != 0" );

			return -1;
		}

		return sAudioPlayer;

	}

	public int registerPlayerController(int picRender, String typeClass) {

		// Passes the static instance, which is non-null only once getInstance has run.
		int iRet = HW_DecodePlayerJNIAPI.GetInstance().registerPlayerController(picRender, typeClass, instance);

		if (iRet != 0) {

			Log.e(TAG, "iRet != 0" );

			return -1;
		}

		return 0;
	}

}
