/*
 * Collects an activation code of up to 12 digits from hardware digit keys or an on-screen pad,
 * showing each digit in its own box. Every change to `input` goes through `appendDigit` or
 * deletion and then `recompose`, which redraws the boxes and enables the activate button only for
 * 4 or more digits while not busy. `startActivation` rejects codes shorter than 4 digits with a
 * message. Otherwise it sets the busy state through `setLoading` and launches `ActivationSaveTask`
 * in the lifecycle scope. Sizes derive from the screen width, and a stored code pre-fills the
 * input.
 */
package com.lorromex.samiptv;

import app.ui2.ActionClickListener;
import app.ui2.ActivationClickListener;
import app.ui2.ActivationSaveTask;
import app.ui2.LongClickListener;
import app.ui2.PrefsStore;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

/**
 * Saisie du code d'activation à 12 chiffres : chiffres physiques et pavé virtuel,
 * cases et touches dimensionnées selon la largeur d'écran.
 */
public final class ActivationActivity extends AppCompatActivity {

    public static final int STABLE = 0;

    /**
     * Assigned in `onCreate` before its first use, which reads the STB id for the intro label.
     */
    public PrefsStore prefs;

    /** Saisie courante (chiffres bruts, max 12). */
    public final StringBuilder input = new StringBuilder();

    /**
     * Holds the pad buttons in label order, so index 4 is the "5" key that takes the initial
     * focus.
     */
    public ArrayList keys;

    // Éléments mutables rafraîchis par recompose() — références posées dans onCreate.
    public ArrayList boxes;          // 12 TextView des cases
    /**
     * `activateBtn`, `progress` and `message` must be assigned before `recompose` or `setLoading`
     * runs, because both use them directly.
     */
    public Button activateBtn;
    public ProgressBar progress;
    public TextView message;
    /**
     * The default value is replaced in `onCreate` by the clamped area width minus 36.
     */
    public int gridWidth = 520;

    /** Lance l'activation si le code compte au moins 4 chiffres. */
    public final void startActivation() {
        // This guard stops a second save task from starting while one is running.
        if (busy) return;
        // The 4-digit minimum matches the threshold `recompose` uses to enable the activate
        // button.
        if (input.length() < 4) {
            String text = getString(2131820623);
            showMessage(text);
            return;
        }
        // Entering the busy state before launching disables the button and digit entry before the
        // task starts.
        setLoading(true);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new ActivationSaveTask(this).run(continuation));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_activation);

        prefs = new PrefsStore(this);

        // These views are looked up before `recompose` runs at the end of setup.
        activateBtn = findViewById(R.id.activateBtn);
        progress = findViewById(R.id.progress);
        message = findViewById(R.id.message);

        // ── Libellé STB dynamique ──
        TextView stbLabel = findViewById(R.id.stbLabel);
        stbLabel.setText(getString(R.string.activation_intro, prefs.getStbId(), PrefsStore.deviceName()));

        // ── Largeur adaptative : bornée entre 300 et 560 dp ─
        int screenW = getResources().getConfiguration().screenWidthDp;
        // The area is capped at 560 dp and floored at 300 dp. A width of 960 gives 560, and
        // `gridWidth` becomes 524; 600 gives 470 (434); 400 gives 270, raised to 300 (264).
        int areaW = Math.min(560, screenW - 130);
        if (areaW < 300) areaW = 300;
        findViewById(R.id.linearArea).getLayoutParams().width = dp(areaW);
        // Largeur utile, marges déduites.
        gridWidth = areaW - 36;

        // ── 12 cases créées à la main, largeur bornée à 20–34 dp ─
        ViewGroup boxRow = findViewById(R.id.boxRow);
        ArrayList<TextView> newBoxes = new ArrayList<>();
        // A `gridWidth` of 524 gives 468/12 = 39, capped to 34; 434 gives 31; 264 gives 17, raised
        // to 20.
        int boxW = RangesKt.coerceIn((gridWidth - 56) / 12, 20, 34);
        for (int i = 0; i < 12; i++) {
            TextView box = new TextView(this);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(0xFFFFFFFF);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
            box.getPaint().setFakeBoldText(true);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(boxW), dp(40));
            // Écart plus large tous les 4 chiffres.
            lp.leftMargin = (i == 0) ? 0 : (i % 4 == 0 ? dp(10) : dp(4));
            box.setLayoutParams(lp);
            boxRow.addView(box);
            newBoxes.add(box);
        }
        boxes = newBoxes;

        // ── pavé virtuel de 12 touches ────────────────
        ViewGroup pad = findViewById(R.id.pad);
        // The order is 1–9, 0, backspace, then confirm, so the list index is not the digit value.
        List<String> keysData = CollectionsKt.listOf(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "⌫", "✓"});
        // The width is set so that six keys, each with 4 dp margins on both sides, fill
        // `gridWidth`: 524 gives (524-48)/6 = 79 dp.
        int keyW = (gridWidth - 48) / 6;
        ArrayList<Button> newKeys = new ArrayList<>();
        for (String label : keysData) {
            Button key = new Button(this);
            key.setText(label);
            key.setAllCaps(false);
            key.setTextColor(0xFFFFFFFF);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
            // Only the confirm key gets the distinct background.
            key.setBackgroundResource(label.equals("✓") ? R.drawable.bg_key_valid : R.drawable.bg_key);
            key.setFocusable(true);

            // Neutralise les tailles minimales par défaut des boutons pour qu'ils puissent rétrécir.
            key.setMinHeight(0);
            key.setMinimumHeight(0);
            key.setMinWidth(0);
            key.setMinimumWidth(0);
            key.setPadding(0, 0, 0, 0);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = dp(keyW);
            lp.height = dp(38);
            lp.setMargins(dp(4), dp(3), dp(4), dp(3));
            key.setLayoutParams(lp);

            // Both listeners receive the key label and this activity, so one listener class serves
            // every key.
            key.setOnClickListener(new ActionClickListener(label, 1, this));
            key.setOnLongClickListener(new LongClickListener(label, 0, this));
            pad.addView(key);
            newKeys.add(key);
        }
        keys = newKeys;

        // ── pré-remplissage depuis l'état courant (uniquement les chiffres) ────
        String existing = prefs.getActivationCode();
        // Non-digit characters in the stored code are dropped, then the result is cut to 12:
        // "1234-5678-9012-34" becomes "123456789012".
        if (existing != null) {
            StringBuilder digits = new StringBuilder();
            for (int i = 0, n = existing.length(); i < n; i++) {
                char ch = existing.charAt(i);
                if (Character.isDigit(ch)) digits.append(ch);
            }
            // Taking at most 12 keeps the same length limit that `appendDigit` enforces.
            input.append(StringsKt.take(digits.toString(), 12));
        }

        // The boxes are drawn once after pre-filling, so a stored code shows right away.
        recompose();

        // ── message d'erreur transmis par l'intent ────────────────────────
        String initialError = getIntent().getStringExtra("error");
        // An error passed in the intent is shown after the first `recompose`, and it stays visible
        // until a digit is typed or loading starts.
        if (initialError != null) showMessage(initialError);

        // ── clics ─────────────────────────────────────────────────────────────
        activateBtn.setOnClickListener(new ActivationClickListener(this, 0));
        ((Button) findViewById(R.id.quitBtn)).setOnClickListener(new ActivationClickListener(this, 1));

        // Focus sur la touche « 5 »
        ((Button) keys.get(4)).requestFocus();
    }

    /**
     * Rafraîchit les 12 cases et l'état du bouton d'activation.
     */
    public final void recompose() {
        // With `len` digits, boxes before `len` are filled, the box at `len` is marked current and
        // later boxes are empty. For `len` = 5, boxes 0–4 are filled, 5 is current and 6–11 are
        // empty; at 12 no box is current.
        int len = input.length();
        int i = 0;
        for (Object box : boxes) {
            final int idx = i;
            TextView tv = (TextView) box;
            tv.setText(idx < len ? String.valueOf(input.charAt(idx)) : "");
            // Fond : case remplie, case de saisie active (juste après le dernier chiffre) ou vide.
            int bg = (idx < len) ? R.drawable.bg_case_filled
                    : ((idx == len) ? R.drawable.bg_case_current : R.drawable.bg_case_empty);
            tv.setBackgroundResource(bg);
            i++;
        }
        // The button is enabled only for 4 or more digits and only while no activation is running.
        activateBtn.setEnabled(len >= 4 && !busy);
    }

    /** Vrai pendant une activation en cours. */
    public boolean busy;
    /** Active ou désactive l'état occupé de l'écran. */
    public final void setLoading(boolean loading) {
        // Clearing the busy state does not hide the progress message's replacement text; `message`
        // is hidden only when loading starts.
        busy = loading;
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) message.setVisibility(View.GONE);
        // `recompose` refreshes the activate button, whose enabled state depends on `busy`.
        recompose();
    }

    public final void showMessage(String text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
    }

    public final void appendDigit(char digit) {
        // Ignored while busy or when 12 digits are already entered, so `input` never grows past
        // 12.
        if (busy || input.length() >= 12) return;
        input.append(digit);
        // Typing a digit hides any earlier message.
        message.setVisibility(View.GONE);
        recompose();
    }

    /** Saisie depuis les touches physiques (chiffres, pavé numérique, effacement). */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The digit comes from the key-code offset plus 48, the code of '0': KEYCODE_7 gives '7'.
        if (keyCode >= android.view.KeyEvent.KEYCODE_0 && keyCode <= android.view.KeyEvent.KEYCODE_9) {
            appendDigit((char) (48 + (keyCode - android.view.KeyEvent.KEYCODE_0)));
            return true;
        }
        // Numeric-keypad keys map to digits the same way, using their own base key code.
        if (keyCode >= android.view.KeyEvent.KEYCODE_NUMPAD_0
                && keyCode <= android.view.KeyEvent.KEYCODE_NUMPAD_9) {
            appendDigit((char) (48 + (keyCode - android.view.KeyEvent.KEYCODE_NUMPAD_0)));
            return true;
        }
        // Delete is consumed even when there is nothing to remove or the screen is busy, so it
        // never reaches the default handling.
        if (keyCode == android.view.KeyEvent.KEYCODE_DEL) {
            if (!busy && input.length() != 0) {
                input.deleteCharAt(input.length() - 1);
                recompose();
            }
            return true;
        }
        // Other keys, such as D-pad navigation, get the default activity handling.
        return super.onKeyDown(keyCode, event);
    }

    /** Convertit des dp en pixels selon la densité d'écran courante. */
    public final int dp(int value) {
        // The result is truncated to whole pixels: at density 1.5, `dp(4)` gives 6 and `dp(3)`
        // gives 4.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

}
