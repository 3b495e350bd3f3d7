/*
 * Stand-in for the FFCS library's platform player (com.ffcs.z.ffcslibrary.utils.GlobalPlayer): the
 * video platform is a vendor's server that isn't here. play() tries the platform address on a
 * worker thread; when it doesn't answer the callback gets onError, else the FFcsPlayer screen opens
 * on the channel's stream at that address (rtsp://user:pwd@ip:port/channel).
 */
package com.ffcs.z.ffcslibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ffcs.z.ffcslibrary.activity.FFcsPlayer;
import com.ffcs.z.ffcslibrary.callback.PlayerCallBack;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class GlobalPlayer {

    private static final int CONNECT_TIMEOUT = 5000;

    private final String mIp;
    private final int mPort;
    private final String mUserName;
    private final String mPwd;
    private final String mChannelPid;
    private final Context mContext;

    public GlobalPlayer(String ip, int port, String userName, String pwd, String channelPid, Context context) {
        mIp = ip;
        mPort = port;
        mUserName = userName;
        mPwd = pwd;
        mChannelPid = channelPid;
        mContext = context;
    }

    public void play(final PlayerCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(mIp, mPort), CONNECT_TIMEOUT);
                } catch (IOException | IllegalArgumentException e) {
                    callBack.onError("视频平台连接失败：" + mIp + ":" + mPort);
                    return;
                } finally {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mContext, FFcsPlayer.class);
                        intent.putExtra(FFcsPlayer.URL, "rtsp://" + Uri.encode(mUserName) + ":" + Uri.encode(mPwd)
                                + "@" + mIp + ":" + mPort + "/" + Uri.encode(mChannelPid));
                        if (!(mContext instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        mContext.startActivity(intent);
                    }
                });
            }
        }, "GlobalPlayer").start();
    }
}
