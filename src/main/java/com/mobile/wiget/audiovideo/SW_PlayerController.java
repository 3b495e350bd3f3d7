/*
 * Shared controller for the software decode path. It builds SW_VideoPlayer and AudioPlayer objects
 * and hands their byte buffers to native code under picRender. It also builds AudioCollect
 * recorders whose chunks go back through the same native API, and registers itself as the native
 * callback object. Every create method returns the new object, or logs and returns null on
 * failure.
 */
package com.mobile.wiget.audiovideo;

import android.util.Log;

import com.mobile.jni.SW_DecodePlayerJNIAPI;
import com.mobile.wiget.business.BusinessController;

public class SW_PlayerController {

	private static final String TAG = "PlayerController";
	private static SW_PlayerController instance = null;

	public static SW_PlayerController getInstance() {
		if (instance == null) {
			instance = new SW_PlayerController();
		}

		return instance;
	}

	public Object createSWVideoPlayer(int picRender, int channel, int width, int heigth, int rotateType, int feature) {

		// The surface check runs before any player is built, so a missing view costs no
		// allocation.
		if ( BusinessController.getInstance().getSurfaceViewEx(channel) == null ) {

			Log.e(TAG, "surfaceView == null || surfaceViewEx.surfaceView == null");

			return null;

		}
		
		SW_VideoPlayer sVideoPlayer = new SW_VideoPlayer();

		// Unlike the hardware path, picRender is passed to the player as well.
		int iRet = sVideoPlayer.createVideo(channel, width, heigth, picRender, rotateType, feature);

		if (iRet != 0) {

			Log.e(TAG, "iRet != 0" );

			return null;
		}

		iRet = SW_DecodePlayerJNIAPI.GetInstance().setVideoPlayerHandle(picRender, sVideoPlayer.getRgbBuffer());

		if (iRet != 0) {

			Log.e(TAG, "iRet != 0" );

			return null;
		}

		return sVideoPlayer;
	}

	public Object createAudioPlayer(int picRender, int sampleRate, int channel, int feature) {

		AudioPlayer sAudioPlayer = new AudioPlayer();

		int iRet = sAudioPlayer.createAudio(sampleRate, channel, feature);

		if (iRet != 0) {

			Log.e(TAG, "iRet != 0" );

			return null;
		}

		iRet = SW_DecodePlayerJNIAPI.GetInstance().setAudioPlayerHandle(picRender, sAudioPlayer.getAudioBuffer());

		if (iRet != 0) {

			Log.e(TAG, "iRet != 0" );

			return null;
		}

		return sAudioPlayer;

	}

	public Object createAudioRecord(int fd, int sampleRate, int channel, int Feature){
		
		AudioCollect sAudioCollect = new AudioCollect();
		
		// fd becomes the handle that tags every recorded chunk; capture begins only when
		// startRecord is called on the returned object.
		int iRet = sAudioCollect.createAudioRecord(fd, sampleRate, channel, Feature);
		
		if (iRet != 0) {
			
			Log.e(TAG, "iRet != 0" );
			
			return null;
		}
		
		return sAudioCollect;
	}

	public Object createAudioRecordEx(int fd, int sampleRate, int channel, int audioFormat, int Feature){
		
		AudioCollect sAudioCollect = new AudioCollect();
		
		int iRet = sAudioCollect.createAudioRecordEx(fd, sampleRate, channel, audioFormat, Feature);
		
		if (iRet != 0) {
			
			Log.e(TAG, "iRet != 0" );
			
			return null;
		}
		
		return sAudioCollect;
	}
	
	public int registerPlayerController(int picRender, String typeClass) {

		// Passes the static instance, which is non-null only once getInstance has run.
		int iRet = SW_DecodePlayerJNIAPI.GetInstance().registerPlayerController(picRender, typeClass, instance);

		if (iRet != 0) {

			Log.e(TAG, "iRet != 0" );

			return -1;
		}

		return 0;
	}

}
