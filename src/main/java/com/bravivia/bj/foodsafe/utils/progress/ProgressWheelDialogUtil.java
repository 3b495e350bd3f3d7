/*
 * Keeps at most one progress dialog in a lazily created singleton. showProgressDialog first
 * dismisses and drops any earlier dialog, then builds a non-cancelable one that the caller must
 * show(). dismissProgressDialog closes the dialog if it is visible and always clears the
 * reference, so the next call starts fresh.
 */
package com.bravivia.bj.foodsafe.utils.progress;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载进度框:同一时间只保留一个
 */
public class ProgressWheelDialogUtil {

    private static ProgressWheelDialogUtil instance;
    private ProgressDialog progressDialog;

    public static synchronized ProgressWheelDialogUtil getInstance() {
        if (instance == null) {
            instance = new ProgressWheelDialogUtil();
        }
        return instance;
    }

    /**
     * 创建带提示文字的进度框(调用者show),之前的进度框先关闭
     */
    public ProgressDialog showProgressDialog(Context context, String message) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
