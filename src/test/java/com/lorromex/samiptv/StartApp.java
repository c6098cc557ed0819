/*
 * Walks the app screen by screen from its launcher intent: each intent an activity starts becomes
 * the next screen, built with that same intent so its extras are kept. The walk stops when no
 * activity is started in time, when the started intent has no component, or at the screen limit.
 * After each screen's wait, report prints its visible texts, gathered by collect in depth-first
 * order, and saves a drawing of its decor view. Two system properties bound the run: start.seconds
 * (default 12) per screen and start.screens (default 6) in all.
 */
package com.lorromex.samiptv;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as Android would, under Robolectric (its host here), with the stand-in server.
 * It launches the manifest's launcher activity, runs the main looper, follows each activity the app
 * starts, prints each one's name and the texts on its screen and writes a PNG of it to target/screens/.
 * It sets nothing in the app: no session, no code.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        stubs.StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity; the loop then never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int seconds = Integer.getInteger("start.seconds", 12);
        for (int screen = 1; intent != null && screen <= Integer.getInteger("start.screens", 6); screen++) {
            // The class comes from the intent's component; asSubclass throws ClassCastException if
            // it is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Cleared so the wait loop below only ends on a start made by this new screen.
            intent = null;
            // Runs the main looper on the app's own clock, giving background threads real time to answer.
            for (int step = 0; step < seconds * 10 && intent == null; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
                // Starts made through the activity are checked first, then those made through the
                // application context. With the default 12 seconds the loop runs at most 120
                // steps, each 100 ms of looper time plus 10 ms of real sleep.
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent == null) intent = shadowOf(app).getNextStartedActivity();
            }
            report(screen, activity);
            // An intent without a component, such as an implicit view intent, cannot be built as a
            // screen, so the walk ends there.
            if (intent == null || intent.getComponent() == null) break;
        }
    }

    private static void report(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        for (String t : texts) System.out.println("   " + t);
        // Before layout the decor view can report zero size, and createBitmap rejects a zero width
        // or height, so 1280x720 is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1280, h = root.getHeight() > 0 ? root.getHeight() : 720;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The screen number comes first so the files sort in visit order, for example
        // "2-HomeActivity.png" for the second screen.
        File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   [" + png.getPath() + "]");
    }

    private static void collect(View view, List<String> texts) {
        // isShown() is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank or whitespace-only texts are dropped; the rest are kept trimmed.
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
