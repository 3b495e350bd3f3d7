/*
 * Keeps one H.264 ("video/avc") hardware decoder per identify string in a static registry and
 * renders its output straight to a Surface. getInstance returns or creates the registered
 * instance, and initMediaCodecDecode must configure and start the codec before onFrame does
 * anything. onFrame queues one encoded frame and then tries to render one decoded frame. release
 * frees a created codec and drops the instance from the registry, so a later getInstance with that
 * identify builds a fresh one.
 */
package com.obmevia.libreplaydecode.utils;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 媒体硬解属于手机相关，现在只做一个绘制外面帮管理。
 */
public class MediaCodecProvider {

    public static String MIMI = "video/avc";
    /**
     * Static map shared by all callers, keyed by identify; entries leave it only through release.
     */
    public static HashMap<String, MediaCodecProvider> mediaCodecProviders = new HashMap<>();
    private final String identify;
    private final static int FRAME_RATE = 25;
    private MediaCodec mediaCodec;
    private MediaCodec.BufferInfo info;
    /**
     * Frames queued so far, used to derive presentation timestamps in onFrame.
     */
    private int mCount = 0;
    private boolean hasRelease = false;
    ByteBuffer inputBuffer = null;

    public static MediaCodecProvider getInstance(String identify) {
        MediaCodecProvider mediaCodecProvider = mediaCodecProviders.get(identify);
        if (mediaCodecProvider == null) {
            mediaCodecProvider = new MediaCodecProvider(identify);
            mediaCodecProviders.put(identify, mediaCodecProvider);
        }
        return mediaCodecProvider;
    }

    /**
     * 手动渲染
     *
     * @param timeoutUs 等待输出缓冲的超时时间（微秒）
     * @return 是否渲染了一帧
     */
    public boolean dequeueAndRenderOutputBuffer(int timeoutUs) {
        // Negative return values are status codes, not buffer indices, and each is reported as
        // nothing rendered.
        int outbufferId = mediaCodec.dequeueOutputBuffer(info, timeoutUs);//one round
        switch (outbufferId) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                return false;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                return false;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                return false;
        }
        // Passing true renders the buffer to the configured Surface before the codec takes it
        // back.
        mediaCodec.releaseOutputBuffer(outbufferId, true);
        return true;
    }

    /**
     * 初始化解码器，传入Surface和宽度、高度
     *
     * @param surface     渲染Surface
     * @param width       传入宽度
     * @param height      传入高度
     */
    public void initMediaCodecDecode(Surface surface, int width, int height) throws Exception {
        // Resets the released flag so a reused instance reports as live again.
        hasRelease = false;
        final MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIMI,
                width, height);
        mediaCodec = MediaCodec.createDecoderByType(MIMI);
        mediaCodec.configure(mediaFormat, surface,
                null, 0);
        mediaCodec.start();
        info = new MediaCodec.BufferInfo();
    }

    private MediaCodecProvider(String identify) {
        this.identify = identify;
    }

    public boolean isReleased() {
        return hasRelease;
    }

    public void onFrame(byte[] buf, int offset, int length) {
        if (mediaCodec == null) {
            return;
        }
        // Zero timeout: if no input buffer is free the frame is dropped rather than blocking the
        // caller.
        int inputBufferIndex = mediaCodec.dequeueInputBuffer(0);

        if (inputBufferIndex < 0) {
            return;
        }

        // getInputBuffer exists from API 21; older versions index into the input buffer array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            inputBuffer = mediaCodec.getInputBuffer(inputBufferIndex);
        } else {
            inputBuffer = mediaCodec.getInputBuffers()[inputBufferIndex];
        }
        if (inputBuffer == null) {
            return;
        }
        // clear resets position and limit so the frame fits from index 0, matching the offset 0
        // given to queueInputBuffer.
        inputBuffer.clear();

        inputBuffer.put(buf, offset, length);


        // 数据写在输入缓冲的起始位置
        mediaCodec.queueInputBuffer(inputBufferIndex, 0, length, mCount
                * 1000000L / FRAME_RATE, 0);
        // The count serves as a timestamp at a fixed 25 fps: frame 50 gets 50 * 1000000 / 25 =
        // 2,000,000 µs.
        mCount++;
        // At most one output buffer is rendered per input frame, without waiting.
        dequeueAndRenderOutputBuffer(0);
    }

    public void release() {
        // The registry entry is removed only when a codec was created; the released flag is set
        // either way.
        if (mediaCodec != null) {
            mediaCodec.release();
            mediaCodecProviders.remove(identify);
        }
        hasRelease = true;
    }
}
