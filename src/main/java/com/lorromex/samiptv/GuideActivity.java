/*
 * Shows a TV guide once BaseActivity reports the session ready. The time window is three hours,
 * starting from now rounded down to a half-hour mark. buildTimeline puts one label on the timeline
 * for each half-hour slot. A vertical list, fed by GuideAdapter, shows the channel rows, and three
 * buttons get GuideClickListener handlers numbered 0 to 2. Categories load in a coroutine;
 * showCategory then cancels any earlier channel load and starts loadChannels for the chosen
 * category. The loading indicator and status text are switched by setLoading and showMessage, and
 * focusRow moves focus into the first row after a load.
 */
package com.lorromex.samiptv;

import app.ui2.Category;
import app.ui2.GuideAdapter;
import app.ui2.GuideCategoryLoaderKt;
import app.ui2.GuideChannelsLoaderKt;
import app.ui2.GuideClickListener;
import app.ui2.GuideRow;
import app.ui2.BaseActivity;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class GuideActivity extends BaseActivity {

    /**
     * 24-hour "HH:mm" labels in the French locale.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.FRANCE);
    /**
     * Three hours, i.e. 10,800,000 ms.
     */
    public final long windowLength = 3 * 60 * 60 * 1000L;

    public GuideAdapter adapter;
    public long windowStart;
    public List<Category> categories = CollectionsKt.emptyList();
    public List<GuideRow> rows = CollectionsKt.emptyList();
    public Category currentCategory;
    public Job loadJob;

    @Override
    public final void onSessionReady() {
        setContentView(2131558432);
        windowStart = System.currentTimeMillis();
        long roundedStart = windowStart;
        // Truncates epoch millis to a multiple of 1,800,000, e.g. a time 1,234,567 ms past a
        // half-hour boundary drops back to that boundary.
        windowStart = roundedStart - (roundedStart % 1800000L);

        adapter = new GuideAdapter(this);
        RecyclerView guideChannels = findViewById(2131361999);
        guideChannels.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        GuideAdapter guideAdapter = adapter;
        if (guideAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        guideChannels.setAdapter(guideAdapter);

        // The three buttons share one listener class, told apart by the index 0, 1 or 2.
        findViewById(2131361990).setOnClickListener(new GuideClickListener(this, 0));
        findViewById(2131361991).setOnClickListener(new GuideClickListener(this, 1));
        findViewById(2131361986).setOnClickListener(new GuideClickListener(this, 2));
        buildTimeline();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> GuideCategoryLoaderKt.loadGuideCategories(this, continuation));
    }

    /**
     * Gives the timeline its window bounds, then one label per 30-minute slot; a 3-hour window
     * yields 6 labels, e.g. from 14:00 to 16:30, and the last slot ends exactly at the window end.
     */
    public final void buildTimeline() {
        TimelineLayout timelineView = findViewById(2131362000);
        timelineView.setWindowStart(windowStart);
        timelineView.setWindowEnd(windowStart + windowLength);
        timelineView.removeAllViews();

        long slotMs = 30 * 60 * 1000L;
        long slotStart = windowStart;
        long windowEnd = windowStart + windowLength;
        while (slotStart < windowEnd) {
            final TextView slotLabel = new TextView(this);
            slotLabel.setText(timeFormat.format(slotStart));
            slotLabel.setTextColor(0xFFAAB4CD);
            slotLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
            slotLabel.setGravity(Gravity.CENTER_VERTICAL);
            // Each label carries its slot's start and end millis as a Pair tag.
            slotLabel.setTag(new Pair(Long.valueOf(slotStart), Long.valueOf(slotStart + slotMs)));
            timelineView.addView(slotLabel);
            slotStart += slotMs;
        }

        timelineView.requestLayout();
        timelineView.invalidate();
    }

    /**
     * Showing the loader also hides the status text; hiding the loader leaves the status view as
     * it is.
     */
    public final void setLoading(boolean loading) {
        findViewById(2131361993).setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) findViewById(2131362001).setVisibility(View.GONE);
    }

    public final void showCategory(Category category) {
        currentCategory = category;
        ((Button) findViewById(2131361986)).setText(getString(2131820624, new Object[]{category != null && category.name != null ? category.name : "—"}));
        // A null category only shows a message; a running loadJob is left going.
        if (category == null) { showMessage(getString(2131820633)); return; }
        Job prev = loadJob;
        // Only the newest channel load is left running.
        if (prev != null) prev.cancel(null);
        setLoading(true);
        loadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> GuideChannelsLoaderKt.loadChannels(this, category, continuation));
    }

    /**
     * Focuses the chip airing now (else the first chip) of the first row, which fills the detail
     * panel. Posted after a load: while the row is not laid out yet it tries again on the next
     * frame, at most attempts more times.
     */
    public final void focusRow(int attempts) {
        RecyclerView list = findViewById(2131361999);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        if (holder == null) {
            // Retries stop once attempts reach zero, and no retry is scheduled when there are no
            // rows to show.
            if (attempts > 0 && !rows.isEmpty()) list.post(() -> focusRow(attempts - 1));
            return;
        }
        ViewGroup timeline = holder.itemView.findViewById(2131362002);
        View target = null;
        for (int i = 0; i < timeline.getChildCount(); i++) {
            View chip = timeline.getChildAt(i);
            // The first chip is kept as a fallback, then replaced by the first activated chip,
            // which ends the scan; e.g. with chips A, B (activated), C the target is B, and with
            // none activated it is A. An empty timeline leaves nothing to focus.
            if (target == null || chip.isActivated()) target = chip;
            if (chip.isActivated()) break;
        }
        if (target != null) target.requestFocus();
    }

    /**
     * Shows the text in the same status view that setLoading hides.
     */
    public final void showMessage(String message) {
        TextView statusView = findViewById(2131362001);
        statusView.setText(message);
        statusView.setVisibility(View.VISIBLE);
    }
}
