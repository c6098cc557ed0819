/*
 * Shows one event, found from the "id" intent extra, as a coloured header and a stack of titled
 * horizontal rows, one for each block of the event. The header comes from the event's colours,
 * image, icon, name and sub text. Each row's list is filled by a coroutine picked by the block
 * type. The launched jobs are kept in pendingJobs, so a later call to bindEvent cancels them
 * before it builds new rows. The remainingBlocks and totalItemsCount counters are passed to every
 * row's ClickHandler2. The rows and status views must be set in onCreate before bindEvent runs.
 */
package com.lorromex.samiptv;

import app.ui2.ActivityListAction;
import app.ui2.Block;
import app.ui2.Channel;
import app.ui2.ClickHandler2;
import app.ui2.ContentAdapter;
import app.ui2.EntryOpenListener;
import app.ui2.Event;
import app.ui2.EventReloadTask;
import app.ui2.ActivationService;
import app.ui2.Item;
import app.ui2.ListItemSelectHandler;
import app.ui2.LoadEntriesJob;
import app.ui2.LoadEventsJob;
import app.ui2.RefreshSourcesCoroutineKt;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class EventActivity extends AppCompatActivity {

    /**
     * Holds the row-loading Jobs started by the latest bindEvent, so the next binding can cancel
     * them.
     */
    public final ArrayList pendingJobs = new ArrayList();

    public LinearLayout rows;

    public TextView status;

    /**
     * Empty when the intent carries no "id" extra.
     */
    public String eventId = "";

    /**
     * Scales by the display density and truncates toward zero, e.g. 3 dp at density 1.5 gives 4 px
     * (4.5 cut down).
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final void bindEvent(Event event) {
        // Cancel the jobs of the previous binding
        Iterator jobIterator = pendingJobs.iterator();
        // Cancelling and then clearing keeps rows of an older event from still loading into views
        // that have been removed.
        while (jobIterator.hasNext()) {
            ((Job) jobIterator.next()).cancel(null);
        }
        pendingJobs.clear();

        // event.colors must hold at least one value, since get(0) throws on an empty list; with a
        // single colour, primary and secondary are the same.
        int primary = ((Number) event.colors.get(0)).intValue();
        int secondary = ((Number) CollectionsKt.last(event.colors)).intValue();

        View heroView = findViewById(2131362100);
        GradientDrawable heroGradient = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                CollectionsKt.toIntArray(event.colors));
        heroView.setBackground(heroGradient);

        // Background gradient
        View pageBackground = findViewById(2131362104);
        // The top of the page is primary blended 75% toward the dark base colour, fading down to
        // the base itself.
        GradientDrawable bg = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {
                        ColorUtils.blendARGB(primary, 0xFF070A18, 0.75f),
                        0xFF070A18
                });
        pageBackground.setBackground(bg);

        ImageView posterImage = findViewById(2131362101);
        posterImage.setAlpha(0.85f);

        String imageUrl = event.image;
        // A blank URL clears the poster so the previous event's image does not stay on screen.
        if (!StringsKt.isBlank(imageUrl)) {
            Glide.with(this).load(imageUrl).dontAnimate().into(posterImage);
        } else {
            posterImage.setImageDrawable(null);
        }

        // Hero logo / icon
        TextView iconView = findViewById(2131362098);
        String iconText = event.icon;
        iconView.setText(iconText);
        iconView.setTextSize(38.0f);
        // A blank icon takes no space in the header.
        iconView.setVisibility(StringsKt.isBlank(iconText) ? View.GONE : View.VISIBLE);
        GradientDrawable logoBg = new GradientDrawable();
        logoBg.setShape(GradientDrawable.OVAL);
        // The round logo backdrop is the secondary colour darkened 35% toward black, with a white
        // 3 dp ring.
        logoBg.setColor(ColorUtils.blendARGB(secondary, 0xFF000000, 0.35f));
        logoBg.setStroke(dpToPx(3), 0xFFFFFFFF);
        iconView.setBackground(logoBg);

        ((TextView) findViewById(2131362109)).setText(event.name);
        ((TextView) findViewById(2131362108)).setText(event.sub);

        // Drops every title and list built by an earlier binding.
        rows.removeAllViews();
        TextView loadingStatus = status;
        if (loadingStatus == null) {
            Intrinsics.throwUninitializedPropertyAccessException("status");
            throw null;
        }
        loadingStatus.setText(getString(2131820638));
        // remainingBlocks starts at the block count, e.g. 4 blocks gives 4; it and totalItemsCount
        // are shared by reference with each row's callback.
        Ref.IntRef remainingBlocks = new Ref.IntRef();
        ArrayList blocks = event.blocks;
        remainingBlocks.element = blocks.size();
        Ref.IntRef totalItemsCount = new Ref.IntRef();
        // With no blocks the loop never runs, so the empty text has to be set here.
        if (blocks.isEmpty()) {
            TextView emptyStatus = status;
            if (emptyStatus == null) {
                Intrinsics.throwUninitializedPropertyAccessException("status");
                throw null;
            }
            emptyStatus.setText(getString(2131820848));
        }
        Iterator blockIterator = blocks.iterator();
        while (blockIterator.hasNext()) {
            Block block = (Block) blockIterator.next();
            String title = block.title;
            // A blank block title falls back to the event name.
            if (StringsKt.isBlank(title)) {
                title = event.name;
            }
            String type = block.type;
            boolean isLive = type.equals("live");

            TextView titleView = new TextView(this);
            // Live rows get a dot prefix and red title text; every other type uses white.
            String shownTitle = isLive ? "●  ".concat(title) : title;
            titleView.setText(shownTitle);
            titleView.setTextColor(isLive ? 0xFFFF4D57 : 0xFFFFFFFF);
            titleView.setTextSize(17.0f);
            titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
            titleView.setPadding(dpToPx(8), dpToPx(14), 0, dpToPx(2));
            LinearLayout titleParent = rows;
            if (titleParent == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rows");
                throw null;
            }
            titleParent.addView(titleView);

            RecyclerView recyclerView = new RecyclerView(this, null);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setClipToPadding(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayout listParent = rows;
            if (listParent == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rows");
                throw null;
            }
            // The list fills the width and wraps its height.
            listParent.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Title and list both start hidden; the row's ClickHandler2 receives both views.
            titleView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

            ClickHandler2 rowCallback = new ClickHandler2(titleView, recyclerView, this, remainingBlocks, totalItemsCount, 0);
            switch (type) {
                // Series and movie blocks share this branch; isMovie is true only for "movie" and
                // goes to both the listener and the loader.
                case "series":
                    // Fall through to movie
                case "movie":
                    boolean isMovie = type.equals("movie");
                    EntryOpenListener entryListener = new EntryOpenListener(isMovie, this);
                    ContentAdapter entryAdapter = new ContentAdapter(entryListener);

                    recyclerView.setAdapter(entryAdapter);
                    // The launch runs in the lifecycle scope and is stored in pendingJobs, so it
                    // ends with the activity or at the next bindEvent.
                    pendingJobs.add(BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LoadEntriesJob(block, entryAdapter, rowCallback, isMovie).invoke(scope, continuation)));
                    break;

                case "live":
                    ActivityListAction action = new ActivityListAction(this, 0);
                    ContentAdapter liveAdapter = new ContentAdapter(action, 2);

                    recyclerView.setAdapter(liveAdapter);
                    pendingJobs.add(BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RefreshSourcesCoroutineKt.refreshSources(scope, block.items, liveAdapter, rowCallback, continuation)));
                    break;

                case "youtube":
                    // Builds one Channel per block item from its name, yt value and the block's
                    // raw title, presized to the item count.
                    ArrayList ytChannels = new ArrayList(CollectionsKt.collectionSizeOrDefault(block.items, 10));
                    Iterator itemIterator = block.items.iterator();
                    while (itemIterator.hasNext()) {
                        Item item = (Item) itemIterator.next();
                        ytChannels.add(new Channel(item.name, item.yt, null, block.title, null, 20));
                    }

                    ListItemSelectHandler ytListener = new ListItemSelectHandler(this, event, 0);
                    ContentAdapter youtubeAdapter = new ContentAdapter(ytListener, 4);

                    recyclerView.setAdapter(youtubeAdapter);
                    // The youtube listener gets the whole event along with this activity.
                    pendingJobs.add(BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LoadEventsJob(this, ytChannels, youtubeAdapter, rowCallback).invoke(continuation)));
                    break;

                default:
                    // Other block types load nothing: they count as done at once, so the
                    // "nothing to show" text can still appear when no row loads.
                    rowCallback.invoke(Boolean.FALSE);
                    break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558439);
        rows = findViewById(2131362105);
        status = findViewById(2131362107);

        // A missing extra becomes the empty string, not null.
        String id = getIntent().getStringExtra("id");
        if (id == null) id = "";
        eventId = id;

        Event event = ActivationService.findEvent(this, eventId);
        // No matching event ends the screen before any view is bound.
        if (event == null) { finish(); return; }

        bindEvent(event);

        // This task is not added to pendingJobs, so bindEvent never cancels it.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new EventReloadTask(this).run(continuation));
    }
}
