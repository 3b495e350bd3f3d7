/*
 * Passes one frame from the native producer to the UI: setFrame copies the pixels and getFrame
 * builds a bitmap from that copy, both under the class lock, so a frame is never read
 * half-written.
 */
package com.dranenia.ui.realvideo;

import android.graphics.Bitmap;

/**
 * 底层库送来的最新一帧（ARGB像素）
 */
public class VideoFrames {

	// 已收到视频帧
	public static volatile boolean isfirst = false;

	private static int[] pixels;
	private static int width, height;

	public static synchronized void setFrame(int[] frame, int w, int h) {
		// The buffer is reallocated only when the pixel count changes; for example, each 640x480
		// frame reuses the same 307200-int array.
		if (pixels == null || pixels.length != frame.length) {
			pixels = new int[frame.length];
		}
		System.arraycopy(frame, 0, pixels, 0, frame.length);
		width = w;
		height = h;
		isfirst = true;
	}

	/**
	 * @return 当前帧的位图，尚无帧时为null
	 */
	public static synchronized Bitmap getFrame() {
		if (pixels == null) {
			return null;
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}
