/*
 * Robolectric tests of the entry path: splash timing and routing, the activation screen's digit
 * input and refusals, GoodbyeActivity, the session gate on HomeActivity, and
 * ActivationService.refreshCode called directly. setUp clears the static
 * ActivationService.session, which every test in the process shares, so each test starts signed
 * out. Codes are seeded straight into the "samiptv" preferences under "code". The server side
 * refuses every code these tests send, so the tests check the refusal text and that no session or
 * code is left behind.
 */
package com.lorromex.samiptv;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import app.ui2.ActivationService;
import app.ui2.FeedException;
import app.ui2.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static com.lorromex.samiptv.AppTestSupport.idleUntil;
import static com.lorromex.samiptv.AppTestSupport.nextStarted;
import static com.lorromex.samiptv.AppTestSupport.viewWithText;
import static com.lorromex.samiptv.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** J1-J4, J6, J7: splash, activation (refused by the provider's stand-in), goodbye, session gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class StartJobsTest {

    private Context context;

    @Before
    public void setUp() {
        stubs.StandIn.start();
        context = RuntimeEnvironment.getApplication();
        // Static state outlives a test; without this reset, a session set elsewhere would let
        // screens skip activation.
        ActivationService.session = null;
    }

    private void storeCode(String code) {
        // commit() writes synchronously, so the code is stored before the activity under test
        // reads it.
        context.getSharedPreferences("samiptv", Context.MODE_PRIVATE).edit().putString("code", code).commit();
    }

    @Test
    public void splashWithoutCodeOpensActivationAfterTheMinimumTime() throws Exception {
        // Uptime is read before the build, so the looper time the splash spends during setup is
        // counted too.
        long up = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForStarted(splash);
        // The wait is measured on the wall clock and run on the looper's clock: together at least 2.5 s.
        long waited = SystemClock.uptimeMillis() - up + System.currentTimeMillis() - splash.startTimeMillis;
        // For example, 1000 ms of looper uptime plus 1600 ms of wall time since the splash started
        // gives 2600, which passes; 2400 would fail.
        assertTrue("the splash stays at least 2.5 s, was " + waited, waited >= 2500);
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        // With no stored code nothing was tried, so no "error" extra is passed on.
        assertNull(next.getStringExtra("error"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithStoredCodeShowsTheProviderRefusalOnActivation() throws Exception {
        // A stored code makes the splash try it; the refusal text travels to ActivationActivity as
        // the "error" extra, and no session is set.
        storeCode("123456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForStarted(splash);
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Code 123456 invalide ou expiré", next.getStringExtra("error"));
        assertNull(ActivationService.session);

        // Built with the splash's own intent, the screen shows that error and prefills the stored
        // digits.
        ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class, next).setup().get();
        assertEquals("Code 123456 invalide ou expiré", activation.message.getText().toString());
        assertEquals(View.VISIBLE, activation.message.getVisibility());
        assertEquals("the stored digits are prefilled", "123456", activation.input.toString());
    }

    @Test
    public void activationTypesDeletesClearsAndSendsTheCode() throws Exception {
        ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        View root = activation.findViewById(R.id.pad);
        // A digit key, a numpad key and a pad button all append a digit.
        activation.onKeyDown(KeyEvent.KEYCODE_1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        activation.onKeyDown(KeyEvent.KEYCODE_NUMPAD_2, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_NUMPAD_2));
        viewWithText(root, "3").performClick();
        assertEquals("123", activation.input.toString());
        // DEL removes only the last digit.
        activation.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("12", activation.input.toString());

        // Too short: the screen's own check refuses it, nothing is sent.
        viewWithText(root, "\u2713").performClick();
        // Two digits fail the screen's length check: a message is shown and busy stays false
        // because no request starts.
        assertEquals(activation.getString(2131820623), activation.message.getText().toString());
        assertFalse(activation.busy);

        // A long press on the backspace button clears the whole input.
        viewWithText(root, "\u232b").performLongClick();
        assertEquals("", activation.input.toString());
        // Fourteen taps enter 0 to 9, then 0 to 3; input stops at 12 digits, so the last two taps
        // are dropped.
        for (int i = 0; i < 14; i++) viewWithText(root, String.valueOf(i % 10)).performClick();
        assertEquals("input stops at 12 digits", "012345678901", activation.input.toString());

        // busy turns true as soon as the button is clicked, before any answer, and false again
        // once the refusal arrives.
        activation.activateBtn.performClick();
        assertTrue(activation.busy);
        idleUntil(() -> !activation.busy);
        assertEquals("Code 012345678901 invalide ou expiré", activation.message.getText().toString());
        // After a refusal nothing is started, no session is set and no code is stored.
        assertNull(nextStarted(activation));
        assertNull(ActivationService.session);
        assertNull(new PrefsStore(activation).getActivationCode());
    }

    @Test
    public void restoreByDeviceShowsThePortalRefusal() throws Exception {
        ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        // quitBtn asks for a code by device; the refusal names this device's STB id and leaves the
        // input empty.
        activation.findViewById(R.id.quitBtn).performClick();
        assertTrue(activation.busy);
        idleUntil(() -> !activation.busy);
        assertEquals("Aucun code pour l'appareil " + activation.prefs.getStbId(), activation.message.getText().toString());
        assertEquals("", activation.input.toString());
    }

    @Test
    public void goodbyeEndsItselfOrOnAnyKey() throws Exception {
        long up = SystemClock.uptimeMillis();
        // With no key pressed, the screen finishes itself after at least 1600 ms of looper uptime.
        GoodbyeActivity waiting = Robolectric.buildActivity(GoodbyeActivity.class).setup().get();
        idleUntil(waiting::isFinishing);
        assertTrue(waiting.isFinishing());
        assertTrue(SystemClock.uptimeMillis() - up >= 1600);

        GoodbyeActivity keyed = Robolectric.buildActivity(GoodbyeActivity.class).setup().get();
        // Any key, here BACK, finishes the screen at once, without waiting.
        keyed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(keyed.isFinishing());
    }

    @Test
    public void screenWithoutSessionGoesBackToTheSplash() {
        // Only create() runs: with no session the screen already redirects during creation, to
        // SplashActivity in a new cleared task, and finishes.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).create();
        Intent next = nextStarted(home.get());
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void refreshCodeRefusalLeavesNoSessionAndNoStoredCode() throws Exception {
        PrefsStore prefs = new PrefsStore(context);
        try {
            // refreshCode is a Kotlin suspend function: runBlocking runs it on the test thread,
            // with the lambda passing the continuation as its last argument.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> ActivationService.refreshCode(prefs, "999999", cont));
            fail("the stand-in refuses every code");
        } catch (Exception e) {
            assertTrue(e instanceof FeedException);
            assertEquals("Code 999999 invalide ou expiré", e.getMessage());
        }
        assertNull(ActivationService.session);
        assertNull(prefs.getActivationCode());
        // The STB id stays set even when the code is refused.
        assertNotNull(prefs.getStbId());
    }
}
