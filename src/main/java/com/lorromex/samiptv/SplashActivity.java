/*
 * Shows a splash screen and then hands off to activation or to normal start-up. onCreate runs
 * three animations: the logo flying in, three text views entering one after another, and the
 * progress bar filling over 2500 ms. It then reads the stored activation code and launches one
 * coroutine in the activity's lifecycle scope. That coroutine runs ActivationRedirect when the
 * code is missing and SplashRouter otherwise. The static awaitMinimumSplashTime measures time from
 * startTimeMillis, so the splash lasts at least 2500 ms whatever the routing takes. onDestroy
 * stops the progress animation.
 */
package com.lorromex.samiptv;

import app.ui2.ActivationRedirect;
import app.ui2.PrefsStore;
import app.ui2.SplashRouter;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DelayKt;

public final class SplashActivity extends AppCompatActivity
{
    /**
     * Captured when the instance is constructed, before onCreate runs, and used as the baseline
     * for awaitMinimumSplashTime.
     */
    public final long startTimeMillis = System.currentTimeMillis();

    /**
     * Kept in a field so onDestroy can cancel it.
     */
    public ObjectAnimator progressAnimator;

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // 3D rotation: logo flies in from depth with rotateY flip + scale + fade
        View logoWrap = findViewById(R.id.splashLogoWrap);
        float density = getResources().getDisplayMetrics().density;
        // A large camera distance limits perspective distortion during the Y rotation, and
        // multiplying by density keeps the effect similar across screen densities.
        logoWrap.setCameraDistance(density * 8000);
        logoWrap.setAlpha(0f);
        logoWrap.setScaleX(0.6f);
        logoWrap.setScaleY(0.6f);
        logoWrap.setRotationY(-35f);
        logoWrap.animate()
                .alpha(1f).scaleX(1f).scaleY(1f).rotationY(0f)
                .setDuration(750)
                .setInterpolator(new OvershootInterpolator(1.1f))
                .start();

        // Staggered fade+slide for title / tagline / footer so they enter one by one
        int[] popIds = new int[] { R.id.splashTitle, R.id.splashTagline, R.id.splashFooter };
        int index = 0;
        for (int id : popIds)
        {
            View view = findViewById(id);
            // The view's current alpha is read first so each view fades back to the opacity it
            // already has, which may be below 1, instead of to full opacity.
            float targetAlpha = view.getAlpha();
            view.setAlpha(0f);
            // 24 dp converted to pixels, so each view slides up from 24 dp below its place.
            view.setTranslationY(24 * density);
            view.animate()
                    .alpha(targetAlpha)
                    .translationY(0f)
                    .setStartDelay(350 + (index * 120L))
                    .setDuration(500)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            index++;
        }

        // Animate the determinate progress bar from 0 to 1000 over the minimum splash time.
        progressAnimator = ObjectAnimator.ofInt(findViewById(R.id.splashProgress), "progress", 0, 1000);
        // 2500 ms is the same span awaitMinimumSplashTime waits for, so the bar finishes filling
        // at the earliest point the splash can end.
        progressAnimator.setDuration(2500);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.start();

        PrefsStore store = new PrefsStore(this);
        final String sessionToken = store.getActivationCode();

        // Without a stored activation code the user is sent to activation first.
        if (sessionToken == null || StringsKt.isBlank(sessionToken))
        {
            // The lifecycle scope cancels this coroutine when the activity is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new ActivationRedirect(this).redirect(continuation));
        } else
        {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new SplashRouter(store, sessionToken, this).route(scope, continuation));
        }
    }

    // Suspends for whatever remains of the 2.5 s minimum splash time.
    public static final Object awaitMinimumSplashTime(SplashActivity activity, Continuation continuation)
    {
        long elapsed = System.currentTimeMillis() - activity.startTimeMillis;
        // With 900 ms elapsed this is 1600 ms to wait; with 3000 ms elapsed it is -500.
        long remaining = 2500 - elapsed;

        // Negative values are clamped, so a slow start-up waits 0 ms instead of passing a negative
        // delay.
        Object result = DelayKt.delay(remaining < 0 ? 0 : remaining, continuation);
        // Follows the coroutine convention: it returns the suspension marker while the delay is
        // pending and Unit once it has completed.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public final void onDestroy()
    {
        if (progressAnimator != null)
        {
            // Cancelling stops the animator from updating a view whose activity is gone.
            progressAnimator.cancel();
        }
        super.onDestroy();
    }
}
