/*
 * Shows the post-login welcome screen and then moves to ProfilesActivity. onCreate shows the "msg"
 * extra or a default message, shows the "code" extra spaced out or hides the code view, pops in
 * the logo and focuses the Go button. While the activity is resumed, the main-thread handler runs
 * RedirectCountdown: it is posted in onResume and removed in onPause. goToProfiles starts
 * ProfilesActivity and finishes; the navigated flag makes it act only once, whether the button or
 * the countdown calls it.
 */
package com.lorromex.samiptv;

import listeners.RedirectCountdown;

import app.ui2.ClickHandler;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

public final class WelcomeActivity extends AppCompatActivity
{
    /**
     * Set by the first goToProfiles call, so a later call from the button or the countdown does
     * nothing.
     */
    public boolean navigated;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RedirectCountdown redirectTask = new RedirectCountdown(this, 5);
    /**
     * Starts at 5, the same value given to RedirectCountdown.
     */
    public int countdownSeconds = 5;

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        TextView messageView = findViewById(R.id.welcomeName);

        String msg = getIntent().getStringExtra("msg");
        // A blank message is treated as missing and falls back to the default string.
        String message = (msg == null || StringsKt.isBlank(msg)) ? null : msg;

        if (message == null)
        {
            message = getString(R.string.login_successfully);
        }

        messageView.setText(message);
        String code = getIntent().getStringExtra("code");

        if (code == null)
        {
            code = "";
        }

        TextView codeView = findViewById(R.id.welcomeCode);
        if (StringsKt.isBlank(code))
        {
            codeView.setVisibility(View.GONE);
        }
        else
        {
            // Each character is joined with two spaces, so "AB12" shows as "A  B  1  2". A limit
            // of -1 means the text is never truncated.
            codeView.setText(getString(R.string.activation_code, CollectionsKt.joinToString(StringsKt.toList(code), "  ", "", "", -1, "...", null)));
        }

        // Pop-in animation on the logo: scale up from small with an overshoot.
        View popLogo = findViewById(R.id.welcomeLogo);
        popLogo.setScaleX(0.2f);
        popLogo.setScaleY(0.2f);
        popLogo.setAlpha(0f);
        popLogo.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(650).setInterpolator(new OvershootInterpolator(2.2f)).start();

        Button goButton = findViewById(R.id.welcomeGo);

        goButton.setOnClickListener(new ClickHandler(this, 7));
        goButton.requestFocus();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Posting in onResume starts the countdown again each time the screen comes back to the
        // foreground.
        handler.post(redirectTask);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Removing the task in onPause stops the countdown from firing while the screen is not in
        // the foreground.
        handler.removeCallbacks(redirectTask);
    }

    public final void goToProfiles()
    {
        if (navigated)
        {
            return;
        } else {
            navigated = true;
            // The pending countdown is removed before leaving, so it cannot run against a finished
            // activity.
            handler.removeCallbacks(redirectTask);
            startActivity(new Intent(this, ProfilesActivity.class));
            finish();
        }
    }
}
