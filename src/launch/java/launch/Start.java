/*
 * Runs the launch step through JUnit inside Robolectric and exits with the run's status. main
 * hands the class to JUnitCore, prints each failure's trace and exits 0 only when every test
 * passed. start builds the intent, creates and resumes the activity, and lets the main looper run
 * for two seconds so posted work can finish. It then walks the window's view tree through print
 * and renders the decor view into a PNG. print calls itself once for each child, so the output
 * follows the shape of the tree.
 */
package launch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host: Robolectric creates the application and launches the manifest's launcher activity
 * (or -Dstart.activity=CLASS with -Dstart.extras=key=value,key=value as string extras), runs the main looper,
 * prints the screen's view tree (texts, a WebView's URL) and writes target/start.png. A host example, not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // Running through JUnitCore lets the class-level runner and GraphicsMode annotations take
        // effect; a plain call to start would bypass Robolectric.
        Result result = JUnitCore.runClasses(Start.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent;
        // An empty property selects the manifest's launcher; otherwise the value must be a fully
        // qualified class name in this package's context.
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            intent = new Intent().setComponent(new ComponentName(context, name));
        }
        String extras = System.getProperty("start.extras", "");
        // With no property, "".split yields one empty piece, and indexOf returns -1 for it, so
        // nothing is added. Only the first '=' splits a pair: "a=b=c" becomes key "a" with value
        // "b=c". A pair such as "=x" (eq 0) or "novalue" is skipped.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and becoming visible before
        // control returns here.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Advances the paused main looper's clock by two seconds and runs the tasks that fall due
        // in that window, such as posted callbacks and delayed UI work.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Activity activity = controller.get();
        System.out.println("Activity: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // A window that was never laid out reports 0, so the bitmap falls back to 480x800 rather
        // than asking for a zero-sized bitmap.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The start.png property overrides the path; the parent directory must already exist, or
        // FileOutputStream throws.
        File out = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids that have no resource entry; the catch
                // leaves the line without a #name.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // ids made in code have no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof WebView) {
            // Reads the URL that Robolectric's shadow last recorded for the WebView, and not a
            // page that was actually loaded.
            line.append(" url=").append(Shadows.shadowOf((WebView) view).getLastLoadedUrl());
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level adds two spaces of indent, so a child of the root prints with "  "
                // and a grandchild with "    ".
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
