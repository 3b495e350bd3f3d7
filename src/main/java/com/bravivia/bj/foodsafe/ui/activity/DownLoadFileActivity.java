/*
 * Downloads a file named by the fileName intent extra from the server's download path. It saves
 * the file into a fileFlag subfolder of the app's external Downloads directory. onCreate reads
 * both extras, shows the name and starts the request at once. The FileCallBack reports progress,
 * failure or the saved path into the status text.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.utils.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * 下载网页指定的文件(fileName)，保存到下载目录下的 fileFlag 文件夹，显示进度和保存位置
 */
public class DownLoadFileActivity extends AppCompatActivity {

    private static final String TAG = "DownLoadFileActivity";

    private ProgressBar mProgressBar;
    private TextView mStatusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_file);
        TextView fileNameText = (TextView) findViewById(R.id.tv_filename_download);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_download);
        mStatusText = (TextView) findViewById(R.id.tv_status_download);

        String fileName = getIntent().getStringExtra("fileName");
        String fileFlag = getIntent().getStringExtra("fileFlag");
        fileNameText.setText(fileName);
        downLoadFile(fileName, fileFlag);
    }

    private void downLoadFile(String fileName, String fileFlag) {
        // fileName is appended as is, so a missing extra yields a URL ending in "null".
        String url = getString(R.string.server_url) + "download/" + fileName;
        // A missing fileFlag extra is null, and new File with a null child throws
        // NullPointerException before any request starts.
        File fileDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileFlag);
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(fileDir.getAbsolutePath(), fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                // progress is a fraction from 0 to 1, so 0.375 becomes 37; the cast truncates
                // toward zero.
                int percent = (int) (progress * 100);
                mProgressBar.setProgress(percent);
                mStatusText.setText(getString(R.string.download_progress, percent));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "{下载文件失败}" + e.toString());
                // e.getMessage() may be null, and in that case the status shows it as text inside
                // the failure string.
                mStatusText.setText(getString(R.string.download_failed, e.getMessage()));
            }

            @Override
            public void onResponse(File response, int id) {
                mStatusText.setText(getString(R.string.download_saved, response.getAbsolutePath()));
            }
        });
    }
}
