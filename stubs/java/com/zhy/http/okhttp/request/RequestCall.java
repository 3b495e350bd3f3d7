// Stand-in for okhttputils' RequestCall: one built request; execute() tells the callback onBefore on the
// calling thread, then runs the call on okhttp's threads (OkHttpUtils brings the results to the main thread).
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;

public class RequestCall {
    private final Request request;
    private final int id;
    private Call call;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public Call getCall() {
        return call;
    }

    public int getId() {
        return id;
    }

    public void execute(Callback callback) {
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        callback.onBefore(request, id);
        OkHttpUtils.getInstance().execute(this, callback);
    }
}
