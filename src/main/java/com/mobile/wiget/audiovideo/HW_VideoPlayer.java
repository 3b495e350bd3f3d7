/*
 * Decodes H.264 onto a channel's view with a MediaCodec. createVideo finds the channel's
 * SurfaceViewEx, allocates h264Buffer and starts a video/avc decoder bound to that view's Surface.
 * refreashVideoView feeds the first streamSize bytes of the buffer as one input unit and renders
 * every output frame that is ready. destroyVideo queues a zeroed buffer, then stops and releases
 * the decoder, so createVideo must have succeeded first.
 */
package com.mobile.wiget.audiovideo;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.mobile.common.vo.SurfaceViewEx;
import com.mobile.wiget.business.BusinessController;

import java.io.IOException;
import java.nio.ByteBuffer;

public class HW_VideoPlayer {

	private final String TAG = "HW_Decode";

	private int bitRate = 500 * 250;
	private MediaCodec decoder = null;
	private Surface surface = null;
	private int count = 0;
	public byte[] h264Buffer;
	/**
	 * 3,145,728 bytes, the largest streamSize one refreashVideoView call can copy.
	 */
	private int MAX_FRAME = 3 * 1024 * 1024;
	private SurfaceViewEx surfaceView;
	private int frameRate = 30;
	
	MediaCodec.BufferInfo bufferInfo = null;
	
	@SuppressLint("NewApi")
	public int createVideo(int channel, int width, int heigth, int rotateType,
			int feature) {

		surfaceView = BusinessController.getInstance().getSurfaceViewEx(
				channel);
		
		if (surfaceView == null) {

			Log.e(TAG, "surfaceView == null");

			return -1;

		}
		
		surface = surfaceView.getSurfaceView().getHolder().getSurface();
		
		h264Buffer = new byte[MAX_FRAME];
		
		MediaFormat format = MediaFormat.createVideoFormat("video/avc",
				width, heigth);

		if (format == null) {

			Log.e(TAG, "format == null");

			return -1;

		}

		format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
					MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
		try {

			// An IOException is only printed; decoder stays null, so the check below returns -1.
			decoder = MediaCodec.createDecoderByType("video/avc");

		} catch (IOException e) {
				
				e.printStackTrace();

			}

		if (decoder == null) {

			Log.e(TAG, "decoder == null");

			return -1;
		}

		// The decoder must be configured and started before refreashVideoView can dequeue buffers.
		decoder.configure(format, surface, null, 0);
		decoder.start();

		return 0;
	}

	// 清空缓冲并送入解码器，使画面变黑
	private boolean RefBlackVideo()
	{
		if (h264Buffer == null) {

			Log.e(TAG, "h264Buffer == null");
			
			return false;

		}
		
		for (int i = 0; i < h264Buffer.length; i++) {
			h264Buffer[i] = 0;
		}
		
		refreashVideoView(h264Buffer.length);
		
		return true;
	}
	
	
	public int getYUVFrameDate(byte[] rgbBuf, int stride, int imgHeight) {
		
		return 0;
		
	}

	@SuppressLint("NewApi")
	public int destroyVideo() {
		
		// The zeroed frame is queued while the decoder still runs; after stop the refresh would
		// fail.
		RefBlackVideo();
		decoder.stop();
		decoder.release();
		h264Buffer = null;
		return 0;
	}

	public byte[] getH264Buffer() {
		return h264Buffer;
	}

	@SuppressLint("NewApi")
	public int refreashVideoView(int streamSize) {
		
		if (h264Buffer == null) {

			Log.e(TAG, "h264Buffer == null");

			return -1;

		}
		
		try {
			
			ByteBuffer[] inputBuffers = decoder.getInputBuffers();

			// Waits at most 40 microseconds for a free input slot; if none is free, the frame is
			// dropped and -1 is returned.
			int inputBufferIndex = decoder.dequeueInputBuffer(40);

			if (inputBufferIndex < 0) {

				Log.e(TAG, "inputBufferIndex < 0");
				
				return -1;
			}

			ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];

			inputBuffer.clear();

			inputBuffer.put(h264Buffer, 0, streamSize);
			
			// Timestamps advance by 1,000,000/25 microseconds per frame: count 50 gives 2,000,000,
			// which is 2 seconds.
			decoder.queueInputBuffer(inputBufferIndex, 0, streamSize, (long) count * 1000000 / 25, 0);
			count++;
			
			bufferInfo = new MediaCodec.BufferInfo();
			
			int outputBufferIndex = decoder.dequeueOutputBuffer(bufferInfo, 1000);

			// Drains every output buffer that is ready within 1 ms, rendering each to the Surface
			// and returning it to the codec.
			while (outputBufferIndex >= 0) {
				decoder.releaseOutputBuffer(outputBufferIndex, true);
				outputBufferIndex = decoder.dequeueOutputBuffer(bufferInfo, 1000);
			}

			return 0;
			
		} catch (Exception e) {
			
			Log.e(TAG, "error " + e.getMessage());
			e.printStackTrace();
			
		}
		
		return -1;
		
	}

	@SuppressWarnings("deprecation")
	public void saveCapturePic(byte[] buffer, int len, String strPath) {

		
	}

	public int capturePic(int channel, String strPath) {

		return 0;
	}

	public int setZoomWindowSize(int width, int heigth) {
		return 0;
	}

	public int setZoomBigScale(float width) {
		return 0;
	}

	public int setZoomBigMove(int width, int heigth) {
		return 0;
	}

}
