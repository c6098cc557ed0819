/*
 * Plays a short farewell screen: the root fades in over 300 ms while the logo grows from 30% scale
 * with an overshoot, and after 1600 ms an ExitRunnable posted on the main-thread handler runs. Any
 * key press cuts this short by dropping the pending runnable and finishing the task. onDestroy
 * also clears the handler, so the runnable cannot fire after the screen is gone.
 */
package com.lorromex.samiptv;

import tasks.ExitRunnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GoodbyeActivity extends AppCompatActivity {

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558431);

        // Fade in
        View root = findViewById(2131361982);
        root.setAlpha(0f);
        root.animate().alpha(1f).setDuration(300).start();

        // Logo pop-in
        View logo = findViewById(2131362003);
        logo.setScaleX(0.3f);
        logo.setScaleY(0.3f);
        logo.animate().scaleX(1f).scaleY(1f).setDuration(600)
                .setInterpolator(new android.view.animation.OvershootInterpolator(2.5f))
                .start();

        handler.postDelayed(new ExitRunnable(this, 1), 1600);
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The pending runnable is removed before finishing, so it cannot run after this early
        // exit.
        handler.removeCallbacksAndMessages(null);
        finishAndRemoveTask();
        return true;
    }
}
