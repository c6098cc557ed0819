/*
 * Lists recently added media in a grid made of dated sections, with filter chips above it. Once
 * the session is ready it picks a column count from the screen width and sets up the adapter with
 * a span lookup. It adds one chip per filter id and runs NouveautesLoader in a coroutine while a
 * progress bar shows. applyFilter narrows allItems by type and marks the matching chip as
 * selected. It then sorts the items into age buckets measured from local midnight and gives the
 * adapter one flat list that mixes header strings with items. formatAge turns a timestamp in
 * seconds into a minutes, hours or days text.
 */
package com.lorromex.samiptv;

import util.ViewUtils;

import listeners.ItemListener;

import app.ui2.ActionClickListener;
import app.ui2.NouveautesAdapter;
import app.ui2.NouveautesLoader;
import app.ui2.NouveautesSpanLookup;
import app.ui2.BaseActivity;
import app.ui2.MediaItem;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class NouveautesActivity extends BaseActivity {
    // True while a card's catalogue lookup runs, so a second click does not start another one.
    public boolean loading;
    public NouveautesAdapter adapter;
    /**
     * The full item list every filter works from; "all" shows it as it stands.
     */
    public List<MediaItem> allItems = CollectionsKt.emptyList();
    /**
     * Starts at "all", the id of the first filter chip.
     */
    public String selectedFilter = "all";
    public TextView status;
    /**
     * Maps each filter id to its chip in insertion order, so chips keep the all/film/serie/episode
     * order.
     */
    public final LinkedHashMap<String, TextView> filterButtons = new LinkedHashMap<>();

    @Override
    public final void onSessionReady() {
        setContentView(2131558435);
        ViewUtils.setup(this, 2131230823, 200);
        status = findViewById(2131362159);
        float density = getResources().getDisplayMetrics().density;
        int leftRightPad = 24 * 2;
        // Width in dp, minus 48 dp of side padding, over 150 dp per column, clamped to 3..9; e.g.
        // 1920 px at density 2 gives (960 − 48) / 150 = 6.08, so 6 columns, while at density 1 the
        // value 12.48 is clamped to 9.
        int spanCount = RangesKt.coerceIn((int) ((getResources().getDisplayMetrics().widthPixels / density - leftRightPad) / 150.0f), 3, 9);

        adapter = new NouveautesAdapter(this, new ItemListener(this, 3));
        RecyclerView contentGrid = findViewById(2131361983);
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        // The span lookup gets the same column count as the grid.
        layoutManager.setSpanSizeLookup(new NouveautesSpanLookup(this, spanCount));
        contentGrid.setLayoutManager(layoutManager);
        NouveautesAdapter gridAdapter = adapter;
        if (gridAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        contentGrid.setAdapter(gridAdapter);

        LinearLayout filterContainer = findViewById(2131361885);
        List filters = CollectionsKt.listOf(new Pair[]{
                new Pair("all", 2131820744),
                new Pair("film", 2131820748),
                new Pair("serie", 2131820751),
                new Pair("episode", 2131820747)
        });
        Iterator iterator = filters.iterator();
        while (iterator.hasNext()) {
            Pair pair = (Pair) iterator.next();
            String id = (String) pair.getFirst();
            int labelRes = ((Number) pair.getSecond()).intValue();

            final TextView chip = new TextView(this);
            // Each chip keeps its label resource id as its tag.
            chip.setTag(Integer.valueOf(labelRes));
            chip.setText(labelRes);
            chip.setTextColor(0xFFFFFFFF);
            chip.setTextSize(14.0f);
            chip.setTypeface(chip.getTypeface(), Typeface.BOLD);
            chip.setBackgroundResource(2131230852);
            chip.setFocusable(true);
            chip.setClickable(true);
            int padH = (int) (16 * density);
            int padV = (int) (7 * density);
            chip.setPadding(padH, padV, padH, padV);
            chip.setOnClickListener(new ActionClickListener(this, 9, id));
            // Registered under its filter id, so applyFilter can mark it as selected later.
            filterButtons.put(id, chip);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 8 dp gap after each chip.
            params.rightMargin = (int) (8 * density);
            filterContainer.addView(chip, params);
        }
        ProgressBar progressBar = findViewById(2131362076);
        progressBar.setVisibility(View.VISIBLE);
        NouveautesLoader loader = new NouveautesLoader(this, progressBar);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> loader.run(continuation));
    }

    /**
     * addedTs is in seconds. Differences below 60, including future stamps, count as 60, so the
     * smallest text is 1 minute. Under an hour gives minutes, under a day gives hours, otherwise
     * days, each cut down by integer division; e.g. 7,300 s shows 2 hours.
     */
    public final String formatAge(long addedTs) {
        long now = System.currentTimeMillis() / 1000;
        long diff = now - addedTs;
        if (diff < 60) diff = 60;
        if (diff < 3600) {
            String text = getString(2131820743, (int) (diff / 60));
            Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
            return text;
        } else if (diff < 86400) {
            String text = getString(2131820742, (int) (diff / 3600));
            Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
            return text;
        } else {
            String text = getString(2131820741, (int) (diff / 86400));
            Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
            return text;
        }
    }

    public final void applyFilter(String type) {
        selectedFilter = type;
        for (Object entry : filterButtons.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            String key = (String) e.getKey();
            TextView chip = (TextView) e.getValue();
            boolean isActive = Intrinsics.areEqual(key, type);
            chip.setSelected(isActive);
        }

        List filtered;
        // Other ids keep only items whose type equals the id exactly.
        if (Intrinsics.areEqual(type, "all")) {
            filtered = allItems;
        } else {
            ArrayList matching = new ArrayList();
            for (Object item : allItems) {
                MediaItem mediaItem = (MediaItem) item;
                if (mediaItem.type.equals(type)) {
                    matching.add(item);
                }
            }
            filtered = matching;
        }

        // Local midnight today; the milliseconds are not reset, but dividing by 1000 drops them.
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        long todaySecs = todayStart.getTimeInMillis() / 1000;

        ArrayList result = new ArrayList();
        LinkedHashMap groups = new LinkedHashMap();
        for (Object item : filtered) {
            MediaItem mediaItem = (MediaItem) item;
            long airTime = mediaItem.airTime;
            int labelRes;
            // airTime is in seconds, compared against midnight, midnight minus one day, midnight
            // minus six days, or older. With midnight at 1,000,000, an airTime of 950,000 falls in
            // the second bucket, since 950,000 ≥ 913,600.
            if (airTime >= todaySecs) labelRes = 2131820755;
            else if (airTime >= todaySecs - 86400) labelRes = 2131820757;
            else if (airTime >= todaySecs - 6 * 86400) labelRes = 2131820756;
            else labelRes = 2131820750;

            // The groups map is keyed by label resource and keeps first-seen order, so sections
            // follow the order of their first item in the filtered list, not the bucket order.
            Object group = groups.get(labelRes);
            if (group == null) {
                group = new ArrayList();
                groups.put(labelRes, group);
            }
            ((List) group).add(item);
        }

        for (Object entry : groups.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            int labelRes = ((Number) e.getKey()).intValue();
            List group = (List) e.getValue();
            // Each header reads the label, a middle dot and the group size, e.g. 3 items gives
            // "label  ·  3"; it is followed by the group's items.
            String header = getString(labelRes) + "  ·  " + group.size();
            result.add(header);
            result.addAll(group);
        }

        NouveautesAdapter gridAdapter = adapter;
        if (gridAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The whole list is replaced, so the grid is refreshed in full.
        gridAdapter.items = result;
        gridAdapter.notifyDataSetChanged();

        TextView status = this.status;
        if (status == null) {
            Intrinsics.throwUninitializedPropertyAccessException("status");
            throw null;
        }
        status.setText(2131820746);

        status = this.status;
        if (status == null) {
            Intrinsics.throwUninitializedPropertyAccessException("status");
            throw null;
        }
        // The status text shows only when the filter left no items.
        status.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
