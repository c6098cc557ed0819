/*
 * Builds the academy screen at runtime from the fixed `cycles` list, one section per cycle. Each
 * section is a header with the French and Arabic labels, followed by a horizontal row of gradient
 * cards, one per level. Card width comes from the screen width in dp, and label size from card
 * height. Each card gets focus and click listeners and is stored in `tilesById` under its level
 * key. The first card built takes focus, then `AcademyFocusJob` is launched with this activity in
 * the lifecycle scope.
 */
package com.lorromex.samiptv;

import app.ui2.AcademyFocusJob;
import app.ui2.ActionClickListener;
import app.ui2.Cycle;
import app.ui2.FocusHighlighter;
import app.ui2.Level;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Écran « Académie » : une ligne de cartes dégradées par cycle (Primaire/Collège/Lycée),
 * chaque cycle avec son en-tête (libellé français gras + libellé arabe).
 */
public final class AcademyActivity extends AppCompatActivity {

    public Set unlockedLevels;

    // ── Données des cycles et niveaux ──
    // Dégradés de rangée en ARGB.
    public final List<Cycle> cycles = CollectionsKt.listOf(new Cycle[]{
        new Cycle("Primaire", "الابتدائي", 0xFF2CC285, 0xFF0F6E50, CollectionsKt.listOf(new Level[]{
            new Level("p1", "1ère", "année", "1ère année primaire", null),
            new Level("p2", "2ème", "année", "2ème année primaire", null),
            new Level("p3", "3ème", "année", "3ème année primaire", null),
            new Level("p4", "4ème", "année", "4ème année primaire", null),
            new Level("p5", "5ème", "année", "5ème année primaire", null),
            new Level("p6", "6ème", "année", "6ème année primaire", "CONCOURS")
        })),
        new Cycle("Collège", "الإعدادي", 0xFF3C78FF, 0xFF1E37AA, CollectionsKt.listOf(new Level[]{
            new Level("c7", "7ème", "année", "7ème année de base", null),
            new Level("c8", "8ème", "année", "8ème année de base", null),
            new Level("c9", "9ème", "année", "9ème année de base", "CONCOURS")
        })),
        new Cycle("Lycée", "الثانوي", 0xFFF07832, 0xFFAA3228, CollectionsKt.listOf(new Level[]{
            new Level("s1", "1ère", "secondaire", "1ère année secondaire", null),
            new Level("s2", "2ème", "secondaire", "2ème année secondaire", null),
            new Level("s3", "3ème", "secondaire", "3ème année secondaire", null),
            new Level("bac", "BAC", "toutes sections", "Baccalauréat", "EXAMEN")
        }))
    });

    /** Tuiles indexées par clé de niveau. */
    public final HashMap<String, View> tilesById = new HashMap<>();

    /**
     * The int cast truncates toward zero; at density 2.0, `dp(12)` gives 24 px and `dp(0.7f)`
     * gives 1 px.
     */
    public final int dp(float value) {
        return (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before `findViewById`, otherwise `root` would be null and the
        // first `addView` would throw.
        setContentView(R.layout.screen_academy);

        // Headers and rows are appended to this container in cycle order, so the list order
        // decides the vertical order on screen.
        LinearLayout root = findViewById(R.id.rows);
        // Taille de carte adaptée à la largeur d'écran (≈6 cartes par ligne).
        int screenW = getResources().getConfiguration().screenWidthDp;
        // The value is in dp and uses integer division: a width of 960 gives (960-108)/6 = 142,
        // and 640 gives 88. A width of 500 gives 65, which is raised to the floor of 84.
        int cardW = RangesKt.coerceIn((screenW - 108) / 6, 84, 150);
        // The height is about 0.58 of the width: 142 gives 82, while 88 gives 51, which is raised
        // to 56. Both sizes stay in dp until `dp()` converts them for the layout params.
        int cardH = RangesKt.coerceIn((int) (cardW * 0.58f), 56, 84);

        // Set only once, to the very first card of the first cycle that has levels; stays null if
        // no cycle has a level.
        View firstFocusable = null;

        // Each pass adds exactly two children to `root`, the header first and then the row.
        for (Cycle cycle : cycles) {
            // En-tête du cycle : libellé français gras + libellé arabe (espacé).
            LinearLayout header = new LinearLayout(this);
            header.setOrientation(LinearLayout.HORIZONTAL);
            header.setPadding(0, dp(12), 0, dp(2));

            TextView fr = new TextView(this);
            fr.setText(cycle.frLabel);
            fr.setTextColor(0xFFC8D2E6);
            fr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            fr.setTypeface(fr.getTypeface(), Typeface.BOLD);
            header.addView(fr);

            TextView ar = new TextView(this);
            ar.setText(cycle.arLabel);
            ar.setTextColor(0xFFF5CD6E);
            ar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            ar.setTypeface(ar.getTypeface(), Typeface.BOLD);
            ar.setPadding(dp(10), 0, 0, 0);
            header.addView(ar);
            root.addView(header);

            // Ligne de cartes du cycle.
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Turning off clipping on the row and its padding lets a card's drawing that goes past
            // the row bounds stay visible.
            row.setClipChildren(false);
            row.setClipToPadding(false);

            // `levels` is iterated with an unchecked cast, so every element is expected to be a
            // `Level`.
            for (Level level : (List<Level>) cycle.levels) {
                FrameLayout card = new FrameLayout(this);
                // Fond de la dalle : dégradé vertical du cycle.
                GradientDrawable bg = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{cycle.top, cycle.bottom});
                // The radius and the stroke width are converted to pixels, so the rounded shape
                // scales with screen density.
                bg.setCornerRadius(dp(14));
                bg.setStroke(dp(1), 0x5AFFFFFF);               // 1 dp, blanc ≈35 %
                card.setBackground(bg);

                // Anneau de focus en avant-plan.
                card.setForeground(ContextCompat.getDrawable(card.getContext(), R.drawable.radius_highlight));
                // Cards must be focusable to receive D-pad focus and the focus listener set below.
                card.setFocusable(true);
                card.setClickable(true);
                // L'anneau suit la forme de la dalle, arrondie comme la carte.
                card.setClipToOutline(true);
                // Accessibility gets the full title, while the visible text shows only the short
                // `big` and `small` parts.
                card.setContentDescription(level.title);

                // Grand label central (+ ombre portée).
                TextView big = new TextView(this);
                big.setText(level.big);
                big.setTextColor(0xFFFFFFFF);
                big.setTypeface(big.getTypeface(), Typeface.BOLD);
                // Libellés longs : 18 sp ; sinon proportionnel à la hauteur de carte (18–28 sp).
                float bigSizeSp = big.getText().length() >= 5
                    ? 18f
                    : RangesKt.coerceIn(cardH * 0.34f, 18f, 28f);
                // A label of five or more characters is fixed at 18 sp. A shorter one scales with
                // card height: "BAC" on an 82 dp card gives 82 × 0.34 = 27.88 sp, and on a 56 dp
                // card gives 19.04 sp. The dp height is used directly as an sp number.
                big.setTextSize(TypedValue.COMPLEX_UNIT_SP, bigSizeSp);
                big.setShadowLayer(6, 0, 2, 0xCC000000);
                big.setGravity(Gravity.CENTER);
                FrameLayout.LayoutParams bigLp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The big label fills the card, and this bottom margin shifts its centre upward so
                // it clears the small bottom label.
                bigLp.bottomMargin = dp(10);
                card.addView(big, bigLp);

                // Petit label sous le grand.
                TextView small = new TextView(this);
                small.setText(level.small);
                small.setTextColor(0xFFEBF0FF);
                small.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                small.setGravity(Gravity.CENTER);
                FrameLayout.LayoutParams smallLp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
                // The small label is pinned to the bottom edge by `Gravity.BOTTOM`, and this
                // margin keeps it 6 dp above the edge.
                smallLp.bottomMargin = dp(6);
                card.addView(small, smallLp);

                // Badge optionnel « CONCOURS » / « EXAMEN » : pastille or, coin haut-droit.
                if (level.badge != null) {
                    // A badge is created only for levels with a non-null badge; in the list above
                    // those are p6, c9 and bac.
                    TextView badge = new TextView(this);
                    badge.setText(level.badge);
                    badge.setTextColor(0xFF281E0A);
                    badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
                    badge.setTypeface(badge.getTypeface(), Typeface.BOLD);
                    GradientDrawable badgeBg = new GradientDrawable();
                    badgeBg.setColor(0xFFF5CD6E);
                    badgeBg.setCornerRadius(dp(7));
                    badge.setBackground(badgeBg);
                    badge.setPadding(dp(6), dp(1), dp(6), dp(1));
                    FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.END);
                    badgeLp.topMargin = dp(4);
                    // With `Gravity.END`, this margin sets the gap from the right edge;
                    // `topMargin` does the same from the top.
                    badgeLp.rightMargin = dp(4);
                    card.addView(badge, badgeLp);
                }

                // Mise en valeur de la carte au focus.
                card.setOnFocusChangeListener(new FocusHighlighter(this, 0));
                // Clic sur le niveau.
                card.setOnClickListener(new ActionClickListener(this, 0, level));

                // The card size is converted from dp to pixels only here.
                LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(dp(cardW), dp(cardH));
                // Every card, including the last in a row, keeps a 12 dp gap on its right.
                cardLp.rightMargin = dp(12);
                row.addView(card, cardLp);

                // The map is keyed by level key; `put` would replace an earlier card on a repeated
                // key, but the keys in `cycles` are all distinct.
                tilesById.put(level.key, card);
                if (firstFocusable == null) firstFocusable = card;
            }

            // The row wraps its content, so its width is the sum of card widths and margins and is
            // not limited to the screen.
            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowLp.topMargin = dp(4);
            root.addView(row, rowLp);
        }

        // Focus initial sur la première carte.
        if (firstFocusable != null) firstFocusable.requestFocus();

        // Tâche lancée dans la portée du cycle de vie de l'écran.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AcademyFocusJob(this).run(continuation));
    }
}
