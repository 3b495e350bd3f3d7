/*
 * Runs the QR scan path end to end under Robolectric. A saosao call on MainActivity's JS interface
 * starts CaptureActivity for a result. The test fires the surface callbacks and feeds the shadow
 * camera synthetic NV21 preview frames. It then hands CaptureActivity's result back to
 * MainActivity, whose web view should load a javascript: URL carrying part of the scanned text.
 * Each test calls scan once, which starts AppServer on port 18080, and tearDown stops it so the
 * next test can bind the same port.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.utils.zxing.activity.CaptureActivity;
import com.bravivia.bj.foodsafe.views.X5WebView.X5WebViewJSInterface;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.AppServer;

/** The page's saosao: CaptureActivity decodes the camera's preview frames, MainActivity hands the result on. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    @After
    public void tearDown() {
        // Pairs with the AppServer.start inside scan; without it the next test's start on the same
        // port would meet a server already running.
        AppServer.stop();
    }

    /** An NV21 preview frame of the camera's default 640x480 size showing text as a QR code (none if null). */
    private static byte[] frame(String text) throws Exception {
        // NV21 is a full Y plane of width*height bytes followed by interleaved VU at quarter
        // resolution: 640*480 = 307200 luma bytes plus 153600 chroma bytes, 460800 in all.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // Luma 0xff across the whole Y plane gives a white background.
        Arrays.fill(nv21, 0, 640 * 480, (byte) 0xff);
        // 0x80 is the neutral chroma value, so the frame has no colour cast and only luma carries
        // the code.
        Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 0x80);
        if (text != null) {
            // QRCodeWriter scales the modules and adds a quiet zone to fill the requested 300x300
            // size, so every cell of the matrix maps to one pixel.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    if (code.get(x, y)) {
                        // The offsets centre the code: (640-300)/2 = 170 and (480-300)/2 = 90.
                        // Module (0,0) therefore lands at index 90*640+170 = 57770. Dark modules
                        // become black luma, and the chroma stays neutral.
                        nv21[(y + 90) * 640 + x + 170] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    /** Starts the app, lets the page call saosao, shows the camera an empty frame then the code. */
    private static void scan(String text) throws Exception {
        AppServer.start(18080, Files.createTempDirectory("appserver").toFile());
        // setup() runs create, start and resume, so the X5 web view and JS interface exist before
        // saosao is called.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls the bridge method directly, as the page's script would, and it is expected to
        // start the capture screen for a result.
        X5WebViewJSInterface.getInstance(main, X5WebViewJSInterface.getX5Webview()).saosao();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The request code must match so that MainActivity routes the result delivered at the end
        // to its QR handling.
        assertEquals(MainActivity.REQUEST_CODE, started.requestCode);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        // Robolectric's fake holder never creates a surface by itself, so the test invokes
        // surfaceCreated on every registered callback to make the activity open the camera.
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) capture.findViewById(R.id.preview_view_capture)).getFakeSurfaceHolder();
        // Iterates over a copy because a callback may add or remove callbacks while running, which
        // would otherwise throw ConcurrentModificationException.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // mCamera is private, so it is read by reflection. Its preview must already be running
        // after surfaceCreated.
        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        assertTrue(shadowOf(camera).isPreviewing());
        // A blank frame comes first to prove the activity keeps scanning, and does not finish, on
        // a frame without a code.
        shadowOf(camera).invokePreviewCallback(frame(null));
        assertFalse(capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(text));
        assertTrue(capture.isFinishing());
        assertTrue(shadowOf(camera).isReleased());
        // Forwards the capture screen's result code and intent to MainActivity, as returning from
        // it would.
        shadowOf(main).receiveResult(started.intent, shadowOf(capture).getResultCode(),
                shadowOf(capture).getResultIntent());
    }

    private static String lastPageUrl() {
        // The result reaches the page as a URL loaded into the WebView behind the X5 view, so the
        // shadow's last loaded URL is what the tests compare.
        return shadowOf((WebView) X5WebViewJSInterface.getX5Webview().getView()).getLastLoadedUrl();
    }

    @Test
    public void platformCodeReachesThePage() throws Exception {
        scan("http://127.0.0.1:18080/qr?id=1024&from=app");
        assertEquals("javascript:QrCodeResult('id\\u003d1024')", lastPageUrl());
    }

    @Test
    public void ampersandBeforeTheQueryIsNoEnd() throws Exception {
        // An '&' in the path before '?' must not be taken as the end of the id value.
        scan("http://127.0.0.1:18080/a&b/qr?id=1024&from=app");
        assertEquals("javascript:QrCodeResult('id\\u003d1024')", lastPageUrl());
    }

    @Test
    public void otherCodeIsRefusedWithToast() throws Exception {
        scan("hello world");
        assertTrue(ShadowToast.showedToast("请扫描北京市阳光餐饮指定二维码"));
        // String.valueOf turns a null last URL into "null", so the prefix check never throws when
        // no URL was loaded.
        assertFalse(String.valueOf(lastPageUrl()).startsWith("javascript:QrCodeResult"));
    }
}
