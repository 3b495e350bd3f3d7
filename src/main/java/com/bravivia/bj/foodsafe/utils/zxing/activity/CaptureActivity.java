/*
 * Runs a portrait QR scan. The camera opens only once the preview surface exists, either from
 * surfaceCreated or from onResume when the surface is still there, and it closes in onPause. Every
 * preview frame goes to onPreviewFrame, which decodes the whole frame with one reused
 * MultiFormatReader. The first successful decode closes the camera and finishes the activity with
 * the text as its result. A camera failure shows a toast and finishes without a result.
 */
package com.bravivia.bj.foodsafe.utils.zxing.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.utils.LogUtil;
import com.bravivia.bj.foodsafe.utils.ToastCustomUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 二维码扫描界面：相机预览帧交给zxing解码，扫描结果以 qr_scan_result 放在返回的Bundle中
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CaptureActivity";

    private SurfaceHolder mSurfaceHolder;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; it makes sure initCamera runs only
     * after the holder's surface has been created.
     */
    private boolean hasSurface;
    private Camera mCamera;
    private Camera.Size mPreviewSize;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_capture);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view_capture);
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first launch the surface is not ready yet, so surfaceCreated opens the camera
        // instead.
        if (hasSurface) {
            initCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeCamera();
    }

    /**
     * 打开相机并开始预览，每一帧都回调 onPreviewFrame
     */
    private void initCamera() {
        try {
            mCamera = Camera.open();
            Camera.Parameters parameters = mCamera.getParameters();
            // Continuous focus is applied only when the camera lists it as supported, because
            // setParameters rejects unsupported values.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            // The size is read back after setParameters, so onPreviewFrame wraps each frame with
            // the size the camera actually delivers.
            mPreviewSize = mCamera.getParameters().getPreviewSize();
            // This rotates only the on-screen preview to fit the portrait lock; the byte arrays
            // passed to onPreviewFrame stay unrotated.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            LogUtil.e(TAG, "{打开相机失败}" + e.toString());
            closeCamera();
            ToastCustomUtil.showShortToast(getString(R.string.capture_camera_error));
            finish();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 解码一帧预览(NV21)，没有二维码就等下一帧
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Only the luminance plane is read, for example the first 921600 bytes of a 1280x720
        // frame. The crop covers the full frame, so a code anywhere in view is tried.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, mPreviewSize.width, mPreviewSize.height,
                0, 0, mPreviewSize.width, mPreviewSize.height, false);
        try {
            Result result = multiFormatReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            handleDecode(result.getText());
        } catch (NotFoundException e) {
            //本帧没有二维码，等下一帧
        } finally {
            // The reader is reset after every attempt, successful or not, so one frame's state
            // does not carry into the next.
            multiFormatReader.reset();
        }
    }

    /**
     * 把扫描结果返回给调用的界面
     */
    private void handleDecode(String text) {
        // Closing first removes the preview callback, so no later frame can call handleDecode
        // again while the activity is finishing.
        closeCamera();
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("qr_scan_result", text);
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not closed here; onPause does that, and onResume then waits for
        // surfaceCreated again.
        hasSurface = false;
    }
}
