/*
 * Stand-in for the FFCS library's player callback (com.ffcs.z.ffcslibrary.callback.PlayerCallBack):
 * GlobalPlayer tells it, from its worker thread, why the video can't be opened.
 */
package com.ffcs.z.ffcslibrary.callback;

public interface PlayerCallBack {

    void onError(String msg);
}
