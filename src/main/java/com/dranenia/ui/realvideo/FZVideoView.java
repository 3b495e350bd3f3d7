/*
 * Draws the latest decoded frame. Each onDraw asks VideoFrames for a fresh bitmap, recycles the
 * one it replaces, and stretches it into a rectangle at the top-left corner, limited by
 * setPlaySize. Once VideoFrames.isfirst is set, each draw schedules the next one.
 */
package com.dranenia.ui.realvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 显示解码后的视频帧（VideoFrames），播放时持续刷新
 */
public class FZVideoView extends View {

	/**
	 * A 40 ms gap between redraws gives at most 25 frames per second.
	 */
	private static final long FRAME_INTERVAL = 40;

	private Bitmap bitmap;
	private int playWidth, playHeight;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect dst = new Rect();

	public FZVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 画面的最大显示尺寸
	 */
	public void setPlaySize(int width, int height) {
		playWidth = width;
		playHeight = height;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap frame = VideoFrames.getFrame();
		if (frame != null) {
			// getFrame builds a new bitmap on every call, so the previous one is recycled; while
			// no frame exists, the last bitmap is kept and drawn again.
			destroyBitmap();
			bitmap = frame;
		}
		if (bitmap != null) {
			// A play size of 0 means no limit: playWidth 640 in a 1080-wide view draws 640 wide,
			// while playWidth 0 draws 1080 wide.
			int w = playWidth > 0 ? Math.min(playWidth, getWidth()) : getWidth();
			int h = playHeight > 0 ? Math.min(playHeight, getHeight()) : getHeight();
			dst.set(0, 0, w, h);
			canvas.drawBitmap(bitmap, null, dst, paint);
		}
		if (VideoFrames.isfirst) {
			postInvalidateDelayed(FRAME_INTERVAL);
		}
	}

	/**
	 * 截图，保存为JPEG
	 * @return 0 成功，1 失败
	 */
	public int saveBitmap(String filepath) {
		if (bitmap == null) {
			return 1;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filepath);
			// Saves as JPEG at quality 90. A false return from compress gives 1, the same as a
			// missing bitmap or an I/O error.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? 0 : 1;
		} catch (IOException e) {
			e.printStackTrace();
			return 1;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void destroyBitmap() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
