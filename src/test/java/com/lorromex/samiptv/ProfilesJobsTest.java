/*
 * These tests exercise the welcome screen, the profile picker, profile settings and the shared PIN
 * keypad dialog under Robolectric. Each test starts stubs.StandIn and signs in, then drives views
 * by their visible text through AppTestSupport.viewWithText and checks ProfileStore state and the
 * Intents that were started. The helpers always act on ShadowDialog.getLatestDialog, so each step
 * reaches the dialog shown most recently. The tests rely on two built-in profiles, ids "main" and
 * "kids", and on "0000" being accepted as the parental PIN.
 */
package com.lorromex.samiptv;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui2.Profile;
import app.ui2.ProfileStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.lorromex.samiptv.AppTestSupport.idle;
import static com.lorromex.samiptv.AppTestSupport.nextStarted;
import static com.lorromex.samiptv.AppTestSupport.viewWithText;
import static com.lorromex.samiptv.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J5, J8-J11, J19: welcome, the profile picker, profile settings and the PIN dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class ProfilesJobsTest {

    private Context context;

    @Before
    public void setUp() {
        stubs.StandIn.start();
        context = RuntimeEnvironment.getApplication();
        AppTestSupport.signIn();
    }

    private static View dialogRoot() {
        // Throws a NullPointerException if no dialog has been shown yet.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_title)).getText().toString();
    }

    /** Clicks the shown view of the latest dialog whose text is exactly this. */
    private static void tap(String text) {
        // The assertion names the missing text, which gives a clearer failure than the
        // NullPointerException performClick would throw.
        View v = viewWithText(dialogRoot(), text);
        assertNotNull("no \"" + text + "\" in the dialog", v);
        v.performClick();
    }

    /** Types a PIN on the dialog's keypad and lets it verify. */
    private static void typePin(String pin) throws InterruptedException {
        for (char c : pin.toCharArray()) tap(String.valueOf(c));
        // Verification finishes after a short delay, so the test idles 400 ms before checking the
        // outcome.
        idle(400);
    }

    private void setCurrent(String id) {
        // Writes the current profile id straight into the profile preferences. commit() makes the
        // write synchronous, so the activity built next reads it.
        context.getSharedPreferences("samiptv_profiles", Context.MODE_PRIVATE).edit().putString("current", id).commit();
    }

    private static View tileNamed(View root, String name) {
        View label = viewWithText(root, name);
        assertNotNull("no tile " + name, label);
        // The label's parent is the tile itself, which carries the click and long-click handlers.
        return (View) label.getParent();
    }

    @Test
    public void welcomeShowsMessageAndSpacedCodeThenCountsDownToProfiles() throws Exception {
        Intent intent = new Intent(context, WelcomeActivity.class).putExtra("msg", "Abonnement valide").putExtra("code", "4821");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        assertEquals("Abonnement valide", ((TextView) welcome.findViewById(R.id.welcomeName)).getText().toString());
        // The code "4821" is shown with two spaces between its digits.
        assertEquals(welcome.getString(R.string.activation_code, "4  8  2  1"), ((TextView) welcome.findViewById(R.id.welcomeCode)).getText().toString());
        idle(3000);
        // At 3 s the countdown has not yet opened the profiles screen; waitForStarted then waits
        // for it, and the welcome activity finishes.
        assertNull("still counting down", nextStarted(welcome));
        Intent next = waitForStarted(welcome);
        assertEquals(ProfilesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // Without a message and code: the default text, no code; the button goes at once, only once.
        WelcomeActivity plain = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(plain.getString(R.string.login_successfully), ((TextView) plain.findViewById(R.id.welcomeName)).getText().toString());
        assertEquals(View.GONE, plain.findViewById(R.id.welcomeCode).getVisibility());
        // Without extras, the code view is GONE. The button starts the profiles screen
        // immediately, and the countdown does not start it a second time within 6 s.
        plain.findViewById(R.id.welcomeGo).performClick();
        assertEquals(ProfilesActivity.class.getName(), nextStarted(plain).getComponent().getClassName());
        idle(6000);
        assertNull(nextStarted(plain));
    }

    @Test
    public void pickingAProfileChecksItsPinThenOpensHomeOrKids() throws Exception {
        Profile locked = ProfileStore.addProfile(context, "Sami", false, "4321");
        setCurrent("kids");
        ProfilesActivity profiles = Robolectric.buildActivity(ProfilesActivity.class).setup().get();
        View row = profiles.findViewById(R.id.profilesRow);

        // Leaving the kids profile for "Moi" asks the parental PIN; a wrong one shakes and clears.
        tileNamed(row, "Moi").performClick();
        idle(100);
        // Leaving the kids profile asks for a PIN under a title taken from a resource referenced
        // by its numeric id.
        assertEquals(profiles.getString(2131820767), dialogTitle());
        typePin("1234");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A wrong PIN shows the error text and resets the dots to empty, while the current profile
        // stays "kids".
        assertEquals(View.VISIBLE, viewWithText(dialogRoot(), profiles.getString(R.string.pin_wrong)).getVisibility());
        assertNotNull("the dots are cleared", viewWithText(dialogRoot(), "○"));
        assertNull(nextStarted(profiles));
        assertEquals("kids", ProfileStore.getCurrentProfileId(profiles));
        typePin("0000");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent home = nextStarted(profiles);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The flags clear the task, so Home replaces the picker instead of stacking on it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertEquals("main", ProfileStore.getCurrentProfileId(profiles));

        // A profile with its own PIN asks that PIN, not the parental one.
        tileNamed(row, "Sami \uD83D\uDD12").performClick();
        idle(100);
        assertEquals(profiles.getString(R.string.profile_pin), dialogTitle());
        typePin("0000");
        assertNull(nextStarted(profiles));
        typePin("4321");
        assertEquals(HomeActivity.class.getName(), nextStarted(profiles).getComponent().getClassName());
        assertEquals(locked.id, ProfileStore.getCurrentProfileId(profiles));

        // Going to the kids profile needs no PIN and opens Kids.
        tileNamed(row, "Enfants").performClick();
        idle(100);
        // Switching to the kids profile asks no PIN and opens KidsActivity instead of Home.
        assertEquals(KidsActivity.class.getName(), nextStarted(profiles).getComponent().getClassName());
        assertEquals("kids", ProfileStore.getCurrentProfileId(profiles));
    }

    @Test
    public void addingAProfileAsksTheParentalPinThenANameAndAnOptionalPin() throws Exception {
        ProfilesActivity profiles = Robolectric.buildActivity(ProfilesActivity.class).setup().get();
        LinearLayout row = profiles.findViewById(R.id.profilesRow);
        profiles.findViewById(R.id.profilesAdd).performClick();
        // Adding a profile needs the parental PIN first, and only then shows the add dialog.
        typePin("0000");
        assertEquals(profiles.getString(R.string.add_profile), dialogTitle());

        // An empty name creates nothing.
        tap(profiles.getString(R.string.add_profile_create));
        idle(100);
        // Creating with an empty name adds nothing, so both the store and the row keep the two
        // built-in profiles.
        assertEquals(2, ProfileStore.loadProfiles(profiles).size());
        assertEquals(2, row.getChildCount());

        profiles.findViewById(R.id.profilesAdd).performClick();
        typePin("0000");
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) findEditText(add.getWindow().getDecorView())).setText("  Lina  ");
        ((View) viewWithText(add.getWindow().getDecorView(), profiles.getString(R.string.add_profile_pin)).getParent()).performClick();
        tap(profiles.getString(R.string.add_profile_create));
        idle(100);
        assertEquals(profiles.getString(R.string.profile_pin), dialogTitle());
        typePin("2468");
        // A new PIN is typed once and then confirmed. The new profile is appended at index 2 and
        // is not a kids profile.
        assertEquals(profiles.getString(R.string.pin_confirm), dialogTitle());
        typePin("2468");
        Profile lina = ProfileStore.loadProfiles(profiles).get(2);
        assertEquals("Lina", lina.name);
        assertEquals("2468", lina.pin);
        assertFalse(lina.kids);
        assertEquals(3, row.getChildCount());
        assertNotNull(viewWithText(row, "Lina \uD83D\uDD12"));
    }

    @Test
    public void longPressDeletesAProfileAfterConfirmAndParentalPin() throws Exception {
        ProfileStore.addProfile(context, "Yasmine", false, null);
        ProfilesActivity profiles = Robolectric.buildActivity(ProfilesActivity.class).setup().get();
        LinearLayout row = profiles.findViewById(R.id.profilesRow);

        // The system profiles cannot be deleted.
        tileNamed(row, "Moi").performLongClick();
        // A long press on a built-in profile opens no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        tileNamed(row, "Yasmine").performLongClick();
        assertEquals(profiles.getString(R.string.remove_profile_body, "Yasmine"), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_body)).getText().toString());
        tap(profiles.getString(R.string.ok));
        idle(100);
        // Deleting takes a confirmation and then the parental PIN. Only after both is the profile
        // removed and its tile dropped.
        assertEquals(profiles.getString(R.string.prof_pin), dialogTitle());
        typePin("0000");
        assertEquals(2, ProfileStore.loadProfiles(profiles).size());
        assertNull(viewWithText(row, "Yasmine"));
        assertEquals(2, row.getChildCount());
    }

    @Test
    public void profileSettingsRestrictSectionsPinAndCategoriesThenDelete() throws Exception {
        Profile lina = ProfileStore.addProfile(context, "Lina", false, null);
        ProfileSettingsActivity screen = Robolectric.buildActivity(ProfileSettingsActivity.class).setup().get();
        View details = screen.findViewById(R.id.detailsContent);
        // The screen starts on "main", which is marked as a built-in profile.
        assertNotNull("main is a system profile", viewWithText(details, screen.getString(R.string.profile_system)));
        tileNamed(screen.findViewById(R.id.profileList), "Lina").performClick();
        assertEquals(lina.id, screen.selectedProfileId);

        // An allowed section: a null set (all) loses "live".
        viewWithText(details, screen.getString(2131820729)).performClick();
        Profile saved = ProfileStore.findProfile(screen, lina.id);
        assertFalse(saved.sections.contains("live"));
        assertTrue(saved.sections.contains("vod"));

        // Set a PIN: typed twice; a different confirmation is refused.
        viewWithText(details, screen.getString(R.string.profile_pin)).performClick();
        typePin("1357");
        // After a mismatched confirmation the dialog stays open. The next entry matching the first
        // PIN is then accepted and saved.
        typePin("7531");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        typePin("1357");
        assertEquals("1357", ProfileStore.findProfile(screen, lina.id).pin);
        assertEquals(screen.getString(R.string.profile_pin_set), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Restrict the films: the provider's vod categories are fetched, one is unchecked, saved.
        viewWithText(details, screen.getString(R.string.profile_section_mode) + " : TV \u2713  Films \u2713  S\u00e9ries \u2713").performClick();
        tap(screen.getString(R.string.tab_vod));
        AppTestSupport.idleUntil(() -> screen.getString(R.string.tab_vod).equals(dialogTitle()));
        assertNotNull(viewWithText(dialogRoot(), "Comédies"));
        ((View) viewWithText(dialogRoot(), "Films d'action").getParent()).performClick();
        tap(screen.getString(R.string.profile_save));
        saved = ProfileStore.findProfile(screen, lina.id);
        // cats keeps only the ids still checked, while known keeps every id fetched for vod.
        assertEquals(java.util.Collections.singleton("21"), saved.cats.get("vod"));
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("20", "21")), saved.known.get("vod"));
        assertNotNull(viewWithText(details, screen.getString(R.string.profile_section_mode) + " : TV \u2713  Films 1  S\u00e9ries \u2713"));

        // Remove the PIN.
        viewWithText(details, screen.getString(R.string.profile_remove_pin)).performClick();
        // Removing the PIN takes a confirming tap in the dialog it opens.
        tap(screen.getString(R.string.profile_remove_pin));
        idle(100);
        assertNull(ProfileStore.findProfile(screen, lina.id).pin);

        // Delete: the selection falls back to "main".
        viewWithText(details, screen.getString(R.string.profile_delete)).performClick();
        tap(screen.getString(R.string.ok));
        assertNull(ProfileStore.findProfile(screen, lina.id));
        // Deleting the selected profile makes "main" the selection again and removes the tile from
        // the list.
        assertEquals("main", screen.selectedProfileId);
        assertNull(viewWithText(screen.findViewById(R.id.profileList), "Lina"));
    }

    @Test
    public void categoriesThatCannotBeFetchedShowTheErrorAndNoPicker() throws Exception {
        Profile lina = ProfileStore.addProfile(context, "Lina", false, null);
        setCurrent(lina.id);
        ProfileSettingsActivity screen = Robolectric.buildActivity(ProfileSettingsActivity.class).setup().get();
        // The session is cleared only after the screen is built, so only the category fetch sees
        // it missing.
        app.ui2.ActivationService.session = null;
        viewWithText(screen.findViewById(R.id.detailsContent), screen.getString(R.string.profile_section_mode) + " : TV \u2713  Films \u2713  S\u00e9ries \u2713").performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        tap(screen.getString(R.string.tab_tv));
        AppTestSupport.idleUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("Session expirée", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A failed fetch toasts the error and closes the chooser without opening a picker. It also
        // leaves the cache and the profile's stored categories empty.
        assertTrue(ShadowDialog.getLatestDialog() == chooser && !chooser.isShowing());
        assertTrue(screen.categoryCache.isEmpty());
        assertTrue(ProfileStore.findProfile(screen, lina.id).cats.isEmpty());
    }

    @Test
    public void pinDialogTakesHardwareKeysAndDeletesADigit() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The logout button opens the PIN dialog; it is accepted only after all digits are typed.
        settings.findViewById(R.id.set_profile_logout).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        View root = pin.getWindow().getDecorView();
        key(pin, KeyEvent.KEYCODE_0);
        // Both the top-row and numpad digit keys are taken, so one filled dot is showing.
        key(pin, KeyEvent.KEYCODE_NUMPAD_9);
        assertNotNull(viewWithText(root, "●"));
        key(pin, KeyEvent.KEYCODE_DEL);
        // A hardware DEL and the on-screen erase key each delete one digit, which empties the
        // entry.
        tap("\u232b");
        assertNull("all digits deleted", viewWithText(root, "●"));
        key(pin, KeyEvent.KEYCODE_0);
        key(pin, KeyEvent.KEYCODE_NUMPAD_0);
        tap("0");
        tap("0");
        idle(400);
        // Four zeros, mixing key presses and taps, pass the check and open
        // ProfileSettingsActivity.
        assertFalse(pin.isShowing());
        assertEquals(ProfileSettingsActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    private static void key(Dialog dialog, int code) {
        // Sends a full press straight to the dialog, where the PIN keypad handles hardware keys.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private static View findEditText(View root) {
        // Searches depth first and returns the first EditText in child order, or null if the tree
        // has none.
        if (root instanceof EditText) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findEditText(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
