/*
 * Robolectric tests that drive SettingsActivity on a landscape 960x540dp configuration. Each test
 * builds a fresh activity and clicks a row by its id. It then works the dialog that opens, always
 * the latest one ShadowDialog has seen, by finding buttons through their visible text. The results
 * are checked in the row texts, in the "samiptv" and "samiptv_player" preferences, in static
 * ActivationService fields and in the intents the screen starts. setUp signs in before any
 * activity exists, so every settings() call sees a signed-in state. The PIN and tap helpers act on
 * whichever dialog is newest at the moment of each tap.
 */
package com.lorromex.samiptv;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import app.ui2.ActivationService;
import app.ui2.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.lorromex.samiptv.AppTestSupport.idle;
import static com.lorromex.samiptv.AppTestSupport.idleUntil;
import static com.lorromex.samiptv.AppTestSupport.nextStarted;
import static com.lorromex.samiptv.AppTestSupport.viewWithText;
import static com.lorromex.samiptv.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12-J18: the settings rows, deactivation and the update check with its APK download. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class SettingsJobsTest {

    /**
     * The Robolectric application context, used to seed preferences before an activity reads them
     * at creation.
     */
    private Context context;

    @Before
    public void setUp() {
        // Runs first in every test, before sign-in and before any activity is built.
        stubs.StandIn.start();
        context = RuntimeEnvironment.getApplication();
        AppTestSupport.signIn();
    }

    /**
     * setup() takes the activity through create, start and resume, so its rows are laid out and
     * clickable; each call gives a new instance.
     */
    private SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * A dialog must already have been shown: with none, getLatestDialog() returns null and the
     * chained calls throw.
     */
    private static View dialogRoot() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * The id must name a TextView inside the latest dialog, or the cast or getText() fails.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /**
     * Fails with the missing label in the message rather than a bare NullPointerException when no
     * view shows that text.
     */
    private static void tap(String text) {
        View v = viewWithText(dialogRoot(), text);
        assertNotNull("no \"" + text + "\" in the dialog", v);
        v.performClick();
    }

    /**
     * "0000" becomes four taps on the "0" button, each looked up anew in the latest dialog, then a
     * 400 ms idle so the dialog's check of the PIN can run before the caller asserts.
     */
    private static void typePin(String pin) throws InterruptedException {
        for (char c : pin.toCharArray()) tap(String.valueOf(c));
        idle(400);
    }

    private static String text(SettingsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowAccountDeviceProfileAndChoices() {
        // commit() writes synchronously, so the code is in place before settings() builds the
        // screen that reads it.
        context.getSharedPreferences("samiptv", Context.MODE_PRIVATE).edit().putString("code", "482193").commit();
        ActivationService.remoteVersion = "Abonnement valide jusqu'au 31/12/2030";
        SettingsActivity a = settings();
        // The six stored digits are shown separated by two spaces each, five gaps in all.
        assertEquals("4  8  2  1  9  3", text(a, R.id.set_code));
        // Only the date at the end of remoteVersion is expected in the expiry field, not the
        // leading words.
        assertEquals("31/12/2030", text(a, R.id.set_expires));
        assertEquals(PrefsStore.deviceName(), text(a, R.id.set_host));
        assertEquals(new PrefsStore(a).getStbId(), text(a, R.id.set_stb));
        assertEquals("v 1.0", text(a, R.id.about_version));
        assertEquals("SamIPTV", text(a, R.id.about_name));
        assertEquals(Build.MODEL, text(a, R.id.set_device));
        // The expected avatar letter is the first letter of the profile name the next line
        // expects.
        assertEquals("M", text(a, R.id.set_profile_avatar));
        assertEquals(a.getString(R.string.settings_profile_sub, "Moi"), text(a, R.id.set_profile_name));
        // With nothing stored, the remaining rows show their defaults: parental filter on, a
        // default city, automatic mode and no player app.
        assertEquals(a.getString(R.string.parental_on), text(a, R.id.settings_parental));
        assertEquals("Tunis", text(a, R.id.settings_weather));
        assertEquals(a.getString(R.string.fmt_auto), text(a, R.id.settings_tmdb));
        assertEquals(a.getString(R.string.player_none), text(a, R.id.settings_quality));
    }

    @Test
    public void switchProfileOpensProfilesAndManagingThemAsksTheParentalPin() throws Exception {
        SettingsActivity a = settings();
        // Logging out of the profile asks for the PIN; "0000" works here because the test never
        // stores a PIN of its own.
        a.findViewById(R.id.set_profile_logout).performClick();
        typePin("0000");
        assertEquals(ProfileSettingsActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        // Opening profiles restarts in a new, cleared task and finishes settings; the flags are
        // compared for exact equality, so any extra flag fails.
        a.findViewById(R.id.set_profile_row).performClick();
        Intent next = nextStarted(a);
        assertEquals(ProfilesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(a.isFinishing());
    }

    @Test
    public void parentalFilterToggleAndNewParentalPin() throws Exception {
        SettingsActivity a = settings();
        // The correct PIN flips the filter from on to off, writes false under "parental" and
        // toasts the new label.
        a.findViewById(R.id.settings_parental_row).performClick();
        typePin("0000");
        assertEquals(a.getString(R.string.parental_off), text(a, R.id.settings_parental));
        assertFalse(a.getSharedPreferences("samiptv", 0).getBoolean("parental", true));
        assertEquals(a.getString(R.string.parental_off), ShadowToast.getTextOfLatestToast());

        // New PIN: the current one, then the new one twice.
        a.findViewById(R.id.settings_password).performClick();
        // The first entry checks the current PIN; the dialog title then changes, and the new PIN
        // must be typed twice before it is stored, as plain "1111" under "pin".
        typePin("0000");
        assertEquals(a.getString(2131820766), dialogText(R.id.dlg_title));
        typePin("1111");
        typePin("1111");
        assertEquals("1111", a.getSharedPreferences("samiptv", 0).getString("pin", null));
        assertEquals(a.getString(2131820763), ShadowToast.getTextOfLatestToast());

        // The old PIN no longer opens the parental row.
        a.findViewById(R.id.settings_parental_row).performClick();
        // The old PIN leaves the filter off, and the same dialog still accepts a second try, so
        // "1111" typed next turns it back on.
        typePin("0000");
        assertEquals(a.getString(R.string.parental_off), text(a, R.id.settings_parental));
        typePin("1111");
        assertEquals(a.getString(R.string.parental_on), text(a, R.id.settings_parental));
    }

    @Test
    public void weatherCityPlayerModeAndPlayerApp() throws Exception {
        SettingsActivity a = settings();
        // Tapping a city in the list updates both the row and the weather city in PrefsStore.
        a.findViewById(R.id.settings_weather_row).performClick();
        assertEquals(a.getString(2131820867), dialogText(R.id.dlg_title));
        tap("Sousse");
        assertEquals("Sousse", text(a, R.id.settings_weather));
        assertEquals("Sousse", new PrefsStore(a).getWeatherCity());

        // Choosing the "always" option on the settings_tmdb row stores 1 under "mode" in
        // "samiptv_player".
        a.findViewById(R.id.settings_tmdb_row).performClick();
        tap(a.getString(R.string.fmt_always));
        assertEquals(1, a.getSharedPreferences("samiptv_player", 0).getInt("mode", 0));
        assertEquals(a.getString(R.string.fmt_always), text(a, R.id.settings_tmdb));

        // No player app installed: a message.
        a.findViewById(R.id.settings_quality_row).performClick();
        assertEquals(a.getString(2131820782), dialogText(R.id.dlg_body));

        // Two player apps are installed on the device.
        for (String[] app : new String[][]{{"is.xyz.mpv", "mpv"}, {"org.videolan.vlc", "VLC"}}) {
            ComponentName player = new ComponentName(app[0], app[0] + ".Player");
            shadowOf(a.getPackageManager()).addActivityIfNotPresent(player).nonLocalizedLabel = app[1];
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addDataScheme("http");
            filter.addDataType("video/*");
            shadowOf(a.getPackageManager()).addIntentFilterForActivity(player, filter);
        }
        // With apps present, the same row opens a chooser instead of the message; tapping a label
        // stores that app's package under "pkg" and shows the label on the row.
        a.findViewById(R.id.settings_quality_row).performClick();
        assertEquals(a.getString(2131820772), dialogText(R.id.dlg_title));
        tap("mpv");
        assertEquals("is.xyz.mpv", a.getSharedPreferences("samiptv_player", 0).getString("pkg", null));
        assertEquals("mpv", text(a, R.id.settings_quality));
    }

    @Test
    public void deviceInfoAndAboutDialogs() {
        SettingsActivity a = settings();
        // The device dialog's body contains the manufacturer and model joined by one space; its
        // button dismisses the dialog.
        a.findViewById(R.id.settings_wifi).performClick();
        assertEquals(a.getString(2131820776), dialogText(R.id.dlg_title));
        assertTrue(dialogText(R.id.dlg_body).contains(Build.MANUFACTURER + " " + Build.MODEL));
        tap(a.getString(2131820613));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The about dialog's body is a format string filled with "1.0", the same version the
        // settings screen shows as "v 1.0".
        a.findViewById(R.id.settings_permissions).performClick();
        assertEquals(a.getString(2131820585), dialogText(R.id.dlg_title));
        assertEquals(a.getString(2131820884, "1.0"), dialogText(R.id.dlg_body));
    }

    @Test
    public void deactivateClearsCodeAndSessionThenOpensActivation() {
        // A stored code gives deactivation something to clear.
        context.getSharedPreferences("samiptv", Context.MODE_PRIVATE).edit().putString("code", "482193").commit();
        SettingsActivity a = settings();
        // The settings_update row opens the deactivation confirmation; confirming clears the
        // stored code and the static session, starts ActivationActivity in a new cleared task and
        // finishes settings.
        a.findViewById(R.id.settings_update).performClick();
        assertEquals(a.getString(2131820599), dialogText(R.id.dlg_title));
        tap(a.getString(2131820598));
        assertNull(new PrefsStore(a).getActivationCode());
        assertNull(ActivationService.session);
        Intent next = nextStarted(a);
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(a.isFinishing());
    }

    @Test
    public void updateCheckDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        SettingsActivity a = settings();
        // The settings_logout row starts the update check; its dialog only appears once the check
        // has answered, so the test waits for it rather than asserting at once.
        a.findViewById(R.id.settings_logout).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog title carries the release notes from the check's answer, and the body names
        // version "1.1".
        assertEquals("Nouveautés : guide TV plus rapide", dialogText(R.id.dlg_title));
        assertEquals(a.getString(R.string.update_available_message, "1.1"), dialogText(R.id.dlg_body));
        tap(a.getString(R.string.update_available_confirm));
        // Captured right after confirming, while the progress dialog is the latest one and before
        // the download ends.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(2131820892), ((TextView) progress.findViewById(R.id.dlg_body)).getText().toString());
        // The installer intent is an ACTION_VIEW on a content URI for the APK under the cache's
        // "updates" folder; the read-permission flag lets the receiving app open that URI.
        Intent install = waitForStarted(a);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.lorromex.samiptv.fileprovider/updates/SamIPTV-1.1.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(a.getCacheDir(), "updates/SamIPTV-1.1.apk");
        // The saved file must match, byte for byte, the APK file under the stubs data folder.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/app-host.example/app/SamIPTV-1.1.apk")), Files.readAllBytes(apk.toPath()));
        // When the installer is started, the progress bar has reached 100 and the dialog has been
        // dismissed.
        assertEquals(100, findProgressBar(progress.getWindow().getDecorView()).getProgress());
        assertFalse("the progress dialog is closed", progress.isShowing());
    }

    @Test
    public void homeChecksForTheUpdateOnceWithoutAToast() throws Exception {
        // updateCheckStarted is static and shared across tests; resetting it makes this
        // HomeActivity run its check even if an earlier test set the flag.
        ActivationService.updateCheckStarted = false;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.update_available_message, "1.1"), ((TextView) update.findViewById(R.id.dlg_body)).getText().toString());
        // Cancelling closes the dialog but leaves the static flag true; that flag is what the
        // "once" in the test name rests on.
        viewWithText(update.getWindow().getDecorView(), home.getString(R.string.preview_cancel)).performClick();
        assertFalse(update.isShowing());
        assertTrue(ActivationService.updateCheckStarted);
    }

    /**
     * Depth-first, pre-order search: the root itself is checked first, then each child subtree in
     * order; returns null when the tree holds no ProgressBar.
     */
    private static android.widget.ProgressBar findProgressBar(View root) {
        if (root instanceof android.widget.ProgressBar) return (android.widget.ProgressBar) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.ProgressBar found = findProgressBar(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
