/*
 * Steps Robolectric's main looper through virtual time in 50 ms slices, with short real sleeps so
 * background threads can post their results back. signIn sets the session before any activity
 * starts. idle and idleUntil advance the clock. nextStarted and waitForStarted read the intents of
 * started activities. viewWithText finds a view by its exact text.
 */
package com.lorromex.samiptv;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper on the app's clock while background threads answer from the stand-in server. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Behind the activation check: the test sets the session itself, as a login would have, with the
     * provider's links on the stand-in server.
     */
    static void signIn() {
        String api = "https://provider.example/api/";
        // The token is "t", followed by nine links from one base in LoginLinks order: live
        // categories, channels, EPG, then the category, list and info links for VOD and for
        // series.
        app.ui2.ActivationService.session = new app.ui2.LoginLinks("t", api + "categories.php?type=live", api + "channels.php",
                api + "epg.php", api + "categories.php?type=vod", api + "vods.php", api + "vod_info.php",
                api + "categories.php?type=series", api + "series.php", api + "serie_info.php");
    }

    /** The stand-in lays the EPG around the current hour: a test reading it starts well inside one. */
    static void awayFromTheHourEnd() throws InterruptedException {
        // This is the time in milliseconds to the next full hour of the epoch clock. Example: with
        // 20 000 ms left, it sleeps 21 000 ms and wakes 1 s into the new hour.
        long left = 3600_000L - System.currentTimeMillis() % 3600_000L;
        if (left < 30_000L) Thread.sleep(left + 1_000L);
    }

    static void idle(long millis) throws InterruptedException {
        // The step count rounds up: idle(120) runs three steps and advances 150 ms of app time.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Idles until the condition holds, at most about 50 s of app time (20 s of real time for slow answers). */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each step. Reaching 1000 steps just returns, so the
        // caller must assert afterwards.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The next activity the app started, from an activity or the application context. */
    static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent from Robolectric's queue, so each started
        // activity is returned once.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent waitForStarted(Activity activity) throws InterruptedException {
        // A one-slot array lets the lambda keep what it found. If nothing starts within
        // idleUntil's limit, null comes back.
        Intent[] found = new Intent[1];
        idleUntil(() -> (found[0] = nextStarted(activity)) != null);
        return found[0];
    }

    /** The shown button or text view whose text is exactly this. */
    static View viewWithText(View root, String text) {
        // Searches depth-first and the first match wins. isShown needs every ancestor visible, and
        // contentEquals compares characters only, so styled text still matches.
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
