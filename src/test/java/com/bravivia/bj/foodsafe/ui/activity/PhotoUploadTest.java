/*
 * Exercises a page's file input through the WebView chrome client. Choosing a file starts
 * PhotoPickerActivity for result with request code 2222, and the test returns the picked paths as
 * the SELECTED_PHOTOS extra. MainActivity then compresses each image and hands the results to the
 * page's callback. The answered and answer fields record what that callback received, so a null
 * answer can be told apart from none. Tests cover one and three photos, the older single-file
 * openFileChooser path, a cancelled picker and a file that cannot be decoded.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.bravivia.bj.foodsafe.views.X5WebView.X5WebViewJSInterface;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

/** A page's file input: the chrome client opens the picker, MainActivity compresses and answers the page. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

    private MainActivity main;
    private WebView view;
    private boolean answered;
    private Uri[] answer;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the platform WebView behind the bridge's static X5 view, whose chrome client the
        // tests drive.
        view = (WebView) X5WebViewJSInterface.getX5Webview().getView();
        // Clears activities started during setup, so the next activity started for result is the
        // picker.
        shadowOf(main).clearNextStartedActivities();
    }

    /** The page's file input is tapped: the WebView asks its chrome client; the picker that opens. */
    private ShadowActivity.IntentForResult chooseFile() {
        // The chooser params are null; the picker's limit comes from the photoNum setting instead,
        // which is 1 unless the page sets it.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answered = true;
                answer = value;
            }
        }, null);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(2222, picker.requestCode);
        return picker;
    }

    /** The user picks these files in the picker. */
    private void pick(ShadowActivity.IntentForResult picker, File... files) {
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        // Delivers the picked paths back to MainActivity as the picker's OK result.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
    }

    private File photo(String name) throws Exception {
        File file = new File(main.getExternalFilesDir(null), name);
        // Writes a blank 2000 by 1500 PNG under the app's external files folder.
        ImageIO.write(new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private void waitFor(String toast) throws Exception {
        // Stops once the callback fires, once the given toast shows (null means only the callback
        // counts), or after 500 rounds of 20 ms.
        for (int i = 0; i < 500 && !answered && (toast == null || !ShadowToast.showedToast(toast)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertCompressed(Uri uri, File source) {
        File file = new File(uri.getPath());
        assertTrue(file.isFile());
        // The compressed output lands in a luban_disk_cache folder as a new file, never the picked
        // original.
        assertEquals("luban_disk_cache", file.getParentFile().getName());
        assertFalse(file.equals(source));
    }

    @Test
    public void onePhotoIsCompressedForThePage() throws Exception {
        ShadowActivity.IntentForResult picker = chooseFile();
        assertEquals(1, picker.intent.getIntExtra("MAX_COUNT", 0));
        File photo = photo("a.png");
        pick(picker, photo);
        waitFor(null);
        assertEquals(1, answer.length);
        assertCompressed(answer[0], photo);
    }

    /** An older engine asks for a single file through openFileChooser. */
    @Test
    public void singleFileChooserGetsOneCompressedPhoto() throws Exception {
        final Uri[] single = new Uri[1];
        // The single-file path takes a one-Uri callback; its picker is the next activity started
        // for result.
        X5WebViewJSInterface.getX5Webview().getX5WebChromeClient().openFileChooser(
                new com.tencent.smtt.sdk.ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        answered = true;
                        single[0] = value;
                    }
                }, "image/*", "");
        File photo = photo("a.png");
        pick(shadowOf(main).getNextStartedActivityForResult(), photo);
        waitFor(null);
        assertCompressed(single[0], photo);
    }

    @Test
    public void threePhotosAreCompressedInTurn() throws Exception {
        ((X5WebViewJSInterface) shadowOf(view).getJavascriptInterface("android")).photoNum("3");
        ShadowActivity.IntentForResult picker = chooseFile();
        assertEquals(3, picker.intent.getIntExtra("MAX_COUNT", 0));
        File[] photos = {photo("a.png"), photo("b.png"), photo("c.png")};
        pick(picker, photos);
        waitFor(null);
        assertEquals(3, answer.length);
        HashSet<Uri> distinct = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            assertCompressed(answer[i], photos[i]);
            distinct.add(answer[i]);
        }
        // Three distinct URIs show that each photo got its own output file.
        assertEquals(3, distinct.size());
    }

    @Test
    public void cancellingThePickerAnswersNull() {
        ShadowActivity.IntentForResult picker = chooseFile();
        // Cancelling answers null at once, so no waiting is needed.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertTrue(answered);
        assertNull(answer);
    }

    @Test
    public void undecodableFileReportsFailure() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a phone: no bitmap from other bytes
        File notAnImage = new File(main.getExternalFilesDir(null), "a.jpg");
        Files.write(notAnImage.toPath(), "not an image".getBytes("UTF-8"));
        pick(chooseFile(), notAnImage);
        // Decoding fails, so the failure toast is awaited; waitFor also returns if the callback
        // fires first.
        waitFor("图片上传失败请稍后再试");
        assertTrue(ShadowToast.showedToast("图片上传失败请稍后再试"));
    }
}
