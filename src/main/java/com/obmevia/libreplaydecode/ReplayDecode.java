/*
 * init creates the object and starts two threads. The receive thread connects, sends a login, and
 * schedules a keep-alive every 10 s on the single sender thread. It then reads packets in a loop
 * and queues H.264 data for the device and channel chosen by updateSurface. The decode thread
 * takes the queued frames and feeds the current MediaCodecProvider under mDecodeLock. release()
 * stops the loops, the sender, the socket and the codec; a lost connection releases everything and
 * reports onConnected(false) once.
 */
package com.obmevia.libreplaydecode;

import android.view.Surface;

import com.obmevia.libreplaydecode.entity.BaseInfo;
import com.obmevia.libreplaydecode.entity.client.GetDevVideoRate;
import com.obmevia.libreplaydecode.entity.client.KeepLiveInfo;
import com.obmevia.libreplaydecode.entity.client.LoginInfo;
import com.obmevia.libreplaydecode.entity.client.PackageData;
import com.obmevia.libreplaydecode.entity.client.QueryDeviceStatus;
import com.obmevia.libreplaydecode.entity.client.RealPlayInfo;
import com.obmevia.libreplaydecode.entity.client.StopPlayInfo;
import com.obmevia.libreplaydecode.global.CommondKeys;
import com.obmevia.libreplaydecode.utils.ByteUtil;
import com.obmevia.libreplaydecode.utils.CallBack;
import com.obmevia.libreplaydecode.utils.MediaCodecProvider;
import com.obmevia.libreplaydecode.utils.StateCallBack;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 与视频转发服务器的连接：登录、心跳、播放控制，
 * 接收数据包（4字节包总长度 + 4字节命令码 + 数据，小端，见{@link BaseInfo#convert(BaseInfo)}），
 * 视频数据缓存后交给{@link MediaCodecProvider}解码到Surface
 */
public class ReplayDecode implements ReplayDecodeInterface {
    private static final int CONNECT_TIMEOUT = 5 * 1000;
    private static final int KEEP_LIVE_TIME = 10 * 1000;
    /**
     * Caps a packet's declared total length at 4194304 bytes; a larger length, or one smaller than
     * the 8-byte header, ends the connection.
     */
    private static final int MAX_PACKAGE_LENGTH = 4 * 1024 * 1024;
    /**
     * 视频数据前的 mac(18) + 通道(4)
     */
    private static final int H264_HEAD_LENGTH = 18 + 4;

    private final String mIp;
    private final int mPort;
    private final CallBack mCallBack;
    private final StateCallBack mStateCallBack;
    private ActionCallback mActionCallback;

    private volatile Socket mSocket;
    /**
     * Every socket write, whether a keep-alive or a send() call, runs on this one thread, so
     * messages never interleave.
     */
    private final ScheduledExecutorService mSender = Executors.newSingleThreadScheduledExecutor();
    private Thread mDecodeThread;
    private volatile boolean isLogin = false;
    private volatile boolean isReleased = false;

    private volatile String mMac;
    private volatile int mChanel;
    private Surface mSurface;
    private MediaCodecProvider mMediaCodecProvider;
    /**
     * Guards mMediaCodecProvider and mSurface, so the decode thread never feeds a codec while
     * updateSurface or release(Surface) is swapping it out.
     */
    private final Object mDecodeLock = new Object();
    /**
     * 待解码的视频数据
     */
    private final LinkedBlockingQueue<byte[]> mVideoCache = new LinkedBlockingQueue<>();

    private volatile long mLastReceiveH264Time = 0;
    private long mCountStartTime = 0;
    private int mFrameCount = 0;
    private int mByteCount = 0;
    private volatile int mReceiveFrameRate = 0;
    private volatile int mReceiveNetRate = 0;

    public interface ActionCallback {
        void loginComplete();

        void playException(Exception e);
    }

    private ReplayDecode(String ip, int port, CallBack callBack, StateCallBack stateCallBack) {
        this.mIp = ip;
        this.mPort = port;
        this.mCallBack = callBack;
        this.mStateCallBack = stateCallBack;
    }

    /**
     * 连接服务器并登录，结果通过 StateCallBack 和 ActionCallback 回调
     */
    public static ReplayDecode init(String ip, int port, CallBack callBack, StateCallBack stateCallBack) {
        ReplayDecode replayDecode = new ReplayDecode(ip, port, callBack, stateCallBack);
        replayDecode.start();
        return replayDecode;
    }

    private void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                receive();
            }
        }, "ReplayDecode-receive").start();
        mDecodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                decode();
            }
        }, "ReplayDecode-decode");
        mDecodeThread.start();
    }

    private void receive() {
        try {
            Socket socket = new Socket();
            // The socket is published before connecting so a concurrent release() can close it.
            // The isReleased check catches a release that ran before the socket existed.
            mSocket = socket;
            if (isReleased) {
                socket.close();
                return;
            }
            socket.connect(new InetSocketAddress(mIp, mPort), CONNECT_TIMEOUT);
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            mStateCallBack.onConnected(true);
            // The login goes through the sender thread like every other message, and onPackage
            // handles its reply.
            send(new LoginInfo(null, null, null));
            // The first keep-alive goes out after 10 s, then one every 10 s until the sender is
            // shut down.
            mSender.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    write(new KeepLiveInfo());
                }
            }, KEEP_LIVE_TIME, KEEP_LIVE_TIME, TimeUnit.MILLISECONDS);
            byte[] head = new byte[8];
            while (!isReleased) {
                in.readFully(head);
                // The first 4 header bytes give the total length including the header, and the
                // next 4 give the command code. For example, a declared length of 30 leaves a
                // 22-byte body to read.
                int length = ByteUtil.byteToInt(head, 0);
                if (length < head.length || length > MAX_PACKAGE_LENGTH) {
                    onPlayException(new IOException("bad package length " + length));
                    release();
                    return;
                }
                byte[] data = new byte[length - head.length];
                in.readFully(data);
                // A runtime failure in one packet is reported and the loop continues. An
                // IOException from onPackage, such as a refused login, leaves the loop and ends in
                // onConnectionLost.
                try {
                    onPackage(new PackageData(length, ByteUtil.byteToInt(head, 4), data));
                } catch (RuntimeException e) {
                    onPlayException(e);
                }
            }
        } catch (IOException e) {
            onConnectionLost();
        }
    }

    private void onPackage(PackageData packageData) throws IOException {
        if (packageData.commondCode == CommondKeys.CommondCode.REPLY_CMD_SERVER_CLIENT_H264_DATA.getCommondCode()) {
            countReceive(packageData.length);
            // Only packets whose prefix matches the current mMac and mChanel are queued, with the
            // 22-byte prefix removed. While mMac is null, a non-null string never equals it, so
            // nothing is queued before updateSurface.
            if (packageData.data.length > H264_HEAD_LENGTH
                    && ByteUtil.byteToString(packageData.data, 18, 0).equals(mMac)
                    && ByteUtil.byteToInt(packageData.data, 18) == mChanel) {
                byte[] frame = new byte[packageData.data.length - H264_HEAD_LENGTH];
                System.arraycopy(packageData.data, H264_HEAD_LENGTH, frame, 0, frame.length);
                mVideoCache.offer(frame);
            }
            // Every H.264 packet reaches onH264Data, whether it matches or not, and none reaches
            // onCallBack.
            mCallBack.onH264Data(packageData);
            return;
        }
        if (packageData.commondCode == CommondKeys.CommondCode.REPLY_CMD_SERVER_CLIENT_LOGIN.getCommondCode()) {
            // A nonzero status in the first 4 bytes of the login reply breaks the connection
            // through the IOException path.
            if (ByteUtil.byteToInt(packageData.data, 0) != 0) {
                throw new IOException("login refused");
            }
            isLogin = true;
            ActionCallback actionCallback = mActionCallback;
            if (actionCallback != null) {
                actionCallback.loginComplete();
            }
        }
        mCallBack.onCallBack(packageData);
    }

    private void countReceive(int length) {
        long now = System.currentTimeMillis();
        mLastReceiveH264Time = now;
        // The first packet only opens the window, and the rates are recomputed once 1000 ms have
        // passed. For example, 25 packets totalling 51200 bytes in 1000 ms give 25 frames/s and 50
        // kB/s. Byte counts include each packet's 8-byte header.
        if (mCountStartTime == 0) {
            mCountStartTime = now;
        } else if (now - mCountStartTime >= 1000) {
            mReceiveFrameRate = (int) (mFrameCount * 1000L / (now - mCountStartTime));
            mReceiveNetRate = (int) (mByteCount * 1000L / 1024 / (now - mCountStartTime));
            mFrameCount = 0;
            mByteCount = 0;
            mCountStartTime = now;
        }
        mFrameCount++;
        mByteCount += length;
    }

    private void decode() {
        try {
            while (!isReleased) {
                // take() blocks until a frame arrives; the interrupt from release() ends both the
                // wait and the thread.
                byte[] frame = mVideoCache.take();
                synchronized (mDecodeLock) {
                    // When there is no usable codec, the frame is taken and dropped.
                    if (mMediaCodecProvider != null && !mMediaCodecProvider.isReleased()) {
                        mMediaCodecProvider.onFrame(frame, 0, frame.length);
                    }
                }
            }
        } catch (InterruptedException e) {
            // release
        } catch (RuntimeException e) {
            // A RuntimeException from the decoder is reported and ends this thread.
            onPlayException(e);
        }
    }

    private void onPlayException(Exception e) {
        e.printStackTrace();
        ActionCallback actionCallback = mActionCallback;
        // Nothing is reported after release, so the teardown in release() does not show up as play
        // errors.
        if (actionCallback != null && !isReleased) {
            actionCallback.playException(e);
        }
    }

    private void onConnectionLost() {
        // Both the receive thread and the sender thread can reach this point. The lock and the
        // isReleased check let only the first one release and report onConnected(false), and a
        // release() that already ran suppresses the report.
        synchronized (this) {
            if (isReleased) {
                return;
            }
            release();
        }
        mStateCallBack.onConnected(false);
    }

    private void send(final BaseInfo info) {
        try {
            // After release has shut the sender down, execute throws RejectedExecutionException
            // and the message is dropped.
            mSender.execute(new Runnable() {
                @Override
                public void run() {
                    write(info);
                }
            });
        } catch (RejectedExecutionException e) {
            // 已释放
        }
    }

    private void write(BaseInfo info) {
        try {
            // This runs on the sender thread, and a failed write is treated as a lost connection.
            OutputStream out = mSocket.getOutputStream();
            out.write(info.convert(info));
            out.flush();
        } catch (IOException e) {
            onConnectionLost();
        }
    }

    public void setLoginCallback(ActionCallback actionCallback) {
        this.mActionCallback = actionCallback;
    }

    public ActionCallback getActionCallback() {
        return mActionCallback;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * 查询设备上传码率，应答 0x4022
     */
    public void getVideoRate(String mac, int chanel) {
        send(new GetDevVideoRate(mac, chanel));
    }

    /**
     * 待解码的视频帧数
     */
    public int getCacheVideoSize() {
        return mVideoCache.size();
    }

    /**
     * 接收速率 kb/s
     */
    public int getReceiveNetRate() {
        return isReceiveingH264Data() ? mReceiveNetRate : 0;
    }

    /**
     * 接收帧率 帧/s
     */
    public int getReceiveFrameRate() {
        return isReceiveingH264Data() ? mReceiveFrameRate : 0;
    }

    @Override
    public boolean isReceiveingH264Data() {
        // Returns true only if an H.264 packet arrived within the last 3000 ms.
        return mLastReceiveH264Time != 0 && System.currentTimeMillis() - mLastReceiveH264Time < 3000;
    }

    @Override
    public void pause() {
        if (mMac != null) {
            send(new StopPlayInfo(mMac, mChanel));
        }
        // Clearing the timestamp makes the rate getters return 0 at once, and clearing the cache
        // drops frames from the paused stream.
        mLastReceiveH264Time = 0;
        mVideoCache.clear();
    }

    @Override
    public void play() {
        if (mMac != null) {
            send(new RealPlayInfo(mMac, mChanel));
        }
    }

    @Override
    public void queryChannel(List<String> deviceSigns) {
        send(new QueryDeviceStatus(deviceSigns));
    }

    @Override
    public void release(Surface surface) {
        synchronized (mDecodeLock) {
            // A null surface releases whatever codec is active. A specific surface releases the
            // codec only if it is still the current one, so a late call for an old surface leaves
            // a newer codec running.
            if (mMediaCodecProvider != null && (surface == null || surface == mSurface)) {
                mMediaCodecProvider.release();
                mMediaCodecProvider = null;
                mSurface = null;
            }
        }
    }

    @Override
    public void updateSurface(Surface surface, String deviceSign, int chanel, int width, int height) {
        // The target device and channel change first, so the receive filter starts queuing the new
        // channel at once.
        this.mMac = deviceSign;
        this.mChanel = chanel;
        release(mSurface);
        if (surface == null) {
            return;
        }
        synchronized (mDecodeLock) {
            // Providers are looked up by device sign plus channel; for example, "dev" and 2 give
            // the key "dev2".
            MediaCodecProvider provider = MediaCodecProvider.getInstance(deviceSign + chanel);
            try {
                provider.initMediaCodecDecode(surface, width, height);
                mMediaCodecProvider = provider;
                mSurface = surface;
            } catch (Exception e) {
                // mMediaCodecProvider stays null here, so decode() drops frames until a later
                // updateSurface succeeds.
                provider.release();
                onPlayException(e);
            }
        }
    }

    @Override
    public void release() {
        // This is set first, so the receive, decode and connection-lost paths all see the release
        // before the socket closes.
        isReleased = true;
        isLogin = false;
        mSender.shutdownNow();
        try {
            if (mSocket != null) {
                // Closing the socket makes readFully in the receive thread throw an IOException;
                // onConnectionLost then returns early because isReleased is set.
                mSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mDecodeThread != null) {
            // Wakes the decode thread if it is blocked in take().
            mDecodeThread.interrupt();
        }
        mVideoCache.clear();
        release(mSurface);
    }
}
