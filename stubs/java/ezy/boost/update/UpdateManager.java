// Stand-in for the update library's UpdateManager (ezy.boost.update), written from the app's caller:
// check() runs the given checker and parser off the main thread, then on the main thread prompts with a
// dialog when the parser finds an update (unless that version was ignored and the check is not manual).
// A manual check also toasts "no update" and errors. "Update now" opens the update url in the system
// (its download); "ignore" keeps the version's md5 through UpdateUtil.setIgnore.
package ezy.boost.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class UpdateManager {
    private static final String TAG = "UpdateManager";
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mUrl;
    private IUpdateChecker mChecker;
    private IUpdateParser mParser;
    private boolean mManual;

    private UpdateManager(Context context) {
        mContext = context;
    }

    public static UpdateManager create(Context context) {
        return new UpdateManager(context);
    }

    public UpdateManager setUrl(String url) {
        mUrl = url;
        return this;
    }

    public UpdateManager setChecker(IUpdateChecker checker) {
        mChecker = checker;
        return this;
    }

    public UpdateManager setParser(IUpdateParser parser) {
        mParser = parser;
        return this;
    }

    /** A manual check shows the prompt even for an ignored version and tells "no update" and errors. */
    public UpdateManager setManual(boolean manual) {
        mManual = manual;
        return this;
    }

    /** Kept only: the check runs on any network, as the app asks (false). */
    public UpdateManager setWifiOnly(boolean wifiOnly) {
        return this;
    }

    /** Kept only: the stand-in shows no download notification. */
    public UpdateManager setNotifyId(int notifyId) {
        return this;
    }

    public void check() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String[] info = new String[1];
                final UpdateError[] error = new UpdateError[1];
                mChecker.check(new ICheckAgent() {
                    @Override
                    public void setInfo(String text) {
                        info[0] = text;
                    }

                    @Override
                    public void setError(UpdateError e) {
                        error[0] = e;
                    }
                }, mUrl);
                UpdateInfo update = null;
                if (error[0] == null) {
                    try {
                        update = mParser.parse(info[0]);
                    } catch (Exception e) {
                        error[0] = new UpdateError(0, e.toString());
                    }
                }
                final UpdateInfo result = update;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        done(result, error[0]);
                    }
                });
            }
        }, TAG).start();
    }

    private void done(UpdateInfo info, UpdateError error) {
        if (error != null) {
            Log.e(TAG, error.getMessage());
            if (mManual) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (info == null || !info.hasUpdate) {
            if (mManual) {
                Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
            }
        } else if (mManual || !UpdateUtil.isIgnore(mContext, info.md5)) {
            prompt(info);
        }
    }

    private void prompt(final UpdateInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("应用更新")
                .setMessage("最新版本：" + info.versionName + "\n新版本大小：" + info.size / 1024 + "KB\n\n"
                        + info.updateContent)
                .setCancelable(!info.isForce)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });
        if (!info.isForce) {
            builder.setNegativeButton("以后再说", null);
        }
        if (info.isIgnorable && !info.isForce) {
            builder.setNeutralButton("忽略该版", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UpdateUtil.setIgnore(mContext, info.md5);
                }
            });
        }
        builder.show();
    }
}
