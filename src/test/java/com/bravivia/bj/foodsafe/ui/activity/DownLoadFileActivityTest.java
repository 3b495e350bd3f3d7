/*
 * Checks the page-triggered download end to end. AppServer serves a temporary folder on port
 * 18080, and the JavaScript bridge's downLoadFile on MainActivity starts DownLoadFileActivity,
 * which is built from the started intent and polled until its status text reports success or
 * failure. One test expects the bytes to be saved under the app's external Downloads folder in a
 * "notice" subfolder, with the progress bar at 100. The other asks for an absent name and expects
 * a failure status and no file.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.views.X5WebView.X5WebViewJSInterface;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppServer;

/** The page's downLoadFile: DownLoadFileActivity fetches server_url download/<name> from the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadFileActivityTest {

    /**
     * Holds a space and non-ASCII characters, so the name only reaches the server intact if URL
     * encoding and decoding both work.
     */
    private static final String NAME = "食品安全 通知.txt";
    private final byte[] content = "阳光餐饮 notice".getBytes(StandardCharsets.UTF_8);

    @Before
    public void setUp() throws Exception {
        // Each run serves its own new temporary directory, so files from earlier tests do not
        // carry over.
        File served = Files.createTempDirectory("appserver").toFile();
        Files.write(new File(served, NAME).toPath(), content);
        AppServer.start(18080, served);
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    /** The page asks for the (URL-encoded) file; waits for the download screen to tell the outcome. */
    private static DownLoadFileActivity download(String name) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        X5WebViewJSInterface.getInstance(main, X5WebViewJSInterface.getX5Webview())
                .downLoadFile(URLEncoder.encode(name, "UTF-8"), "notice");
        Intent started = shadowOf(main).getNextStartedActivity();
        DownLoadFileActivity activity = Robolectric.buildActivity(DownLoadFileActivity.class, started).setup().get();
        // Each outcome message is formatted with an empty argument and matched as a prefix; the
        // loop stops on either outcome or after 500 rounds of 20 ms, about ten seconds, without
        // failing by itself.
        for (int i = 0; i < 500 && !status(activity).startsWith(activity.getString(R.string.download_saved, ""))
                && !status(activity).startsWith(activity.getString(R.string.download_failed, "")); i++) {
            Thread.sleep(20);
            // Runs tasks posted to the main looper so that results handed back from the download
            // can reach the views.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String status(DownLoadFileActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_status_download)).getText().toString();
    }

    private static File saved(DownLoadFileActivity activity, String name) {
        // The subfolder matches the "notice" argument passed to downLoadFile.
        return new File(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "notice"), name);
    }

    @Test
    public void fileOnServerIsSavedAndShown() throws Exception {
        DownLoadFileActivity activity = download(NAME);
        File file = saved(activity, NAME);
        assertEquals(activity.getString(R.string.download_saved, file.getAbsolutePath()), status(activity));
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progress_download)).getProgress());
    }

    @Test
    public void missingFileShowsFailure() throws Exception {
        DownLoadFileActivity activity = download("没有的文件.pdf");
        assertTrue(status(activity), status(activity).startsWith(activity.getString(R.string.download_failed, "")));
        assertFalse(saved(activity, "没有的文件.pdf").exists());
    }
}
