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
import java.util.concurrent.CancellationException;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Shows one event: a gradient hero header, then a title and a horizontal list for each block, each
 * list filled by its own coroutine.
 */
public final class EventActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Holds the jobs started by the last bindEvent. They are cancelled and cleared at the start of
     * the next bind, so rows from the previous event cannot keep loading into views that were just
     * removed.
     */
    public final ArrayList pendingJobs = new ArrayList();

    public LinearLayout rows;

    public TextView status;

    public String eventId = "";

    /**
     * Truncates toward zero. For example, 3 dp at density 2.625 is 7.875, which becomes 7 px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final void bindEvent(Event e) {
        // Cancel the jobs of the previous binding
        Iterator iterator = pendingJobs.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            ((Job) obj).cancel((CancellationException) null);
        }
        pendingJobs.clear();

        // colors must hold at least one entry, because get(0) fails on an empty list. With a
        // single color, primary and secondary are the same value.
        int primary = ((Number) e.colors.get(0)).intValue();
        int secondary = ((Number) CollectionsKt.last(e.colors)).intValue();

        View bgVif2 = findViewById(2131362100);
        android.graphics.drawable.GradientDrawable heroGrad = new android.graphics.drawable.GradientDrawable(
                android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT,
                CollectionsKt.toIntArray(e.colors));
        bgVif2.setBackground(heroGrad);

        // Background gradient
        View bgEvent = findViewById(2131362104);
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable(
                android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {
                        ColorUtils.blendARGB(primary, 0xFF070A18, 0.75f),
                        0xFF070A18
                });
        bgEvent.setBackground(bg);

        ImageView posterImage = findViewById(2131362101);
        posterImage.setAlpha(0.85f);

        String imageUrl = e.image;
        if (!StringsKt.isBlank(imageUrl)) {
            Glide.with(this).load(imageUrl).dontAnimate().into(posterImage);
        } else {
            posterImage.setImageDrawable(null);
        }

        // Hero logo / icon
        TextView evLogo = findViewById(2131362098);
        String iconText = e.icon;
        evLogo.setText(iconText);
        evLogo.setTextSize(38.0f);
        // 8 is GONE and 0 is VISIBLE, so a blank icon takes no space in the header.
        evLogo.setVisibility(StringsKt.isBlank(iconText) ? 8 : 0);
        android.graphics.drawable.GradientDrawable logoBg = new android.graphics.drawable.GradientDrawable();
        logoBg.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        logoBg.setColor(ColorUtils.blendARGB(secondary, 0xFF000000, 0.35f));
        logoBg.setStroke(dpToPx(3), 0xFFFFFFFF);
        evLogo.setBackground(logoBg);

        ((TextView) findViewById(2131362109)).setText(e.name);
        ((TextView) findViewById(2131362108)).setText(e.sub);

        // Clearing here keeps a rebind from stacking new rows under the old ones.
        rows.removeAllViews();
        TextView textView = status;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("status");
            throw null;
        }
        textView.setText(getString(2131820638));
        // Starts at the block count and is shared, with totalItemsCount, by every row callback of
        // this bind. It is set before any row or job exists.
        Ref.IntRef blocsRestants = new Ref.IntRef();
        ArrayList arrayList = e.blocks;
        blocsRestants.element = arrayList.size();
        Ref.IntRef totalItemsCount = new Ref.IntRef();
        // With no blocks, no callback is created, so nothing replaces this empty-state text.
        if (arrayList.isEmpty()) {
            TextView textView2 = status;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("status");
                throw null;
            }
            textView2.setText(getString(2131820848));
        }
        Iterator iterator2 = arrayList.iterator();
        while (iterator2.hasNext()) {
            Block block = (Block) iterator2.next();
            String title = block.title;
            // A block with a blank title is labelled with the event name instead.
            if (StringsKt.isBlank(title)) {
                title = e.name;
            }
            String type = block.type;
            // Live blocks get a dot prefix and a red title; every other type gets a plain white
            // title.
            boolean isLive = type.equals("live");

            TextView textView3 = new TextView(this);
            String str = isLive ? "●  ".concat(title) : title;
            textView3.setText(str);
            textView3.setTextColor(isLive ? 0xFFFF4D57 : 0xFFFFFFFF);
            textView3.setTextSize(17.0f);
            textView3.setTypeface(textView3.getTypeface(), android.graphics.Typeface.BOLD);
            textView3.setPadding(dpToPx(8), dpToPx(14), 0, dpToPx(2));
            LinearLayout linearLayout = rows;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rows");
                throw null;
            }
            linearLayout.addView(textView3);

            RecyclerView recyclerView = new RecyclerView(this, null);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setClipToPadding(false);
            // 2 is OVER_SCROLL_NEVER.
            recyclerView.setOverScrollMode(2);
            LinearLayout linearLayout2 = rows;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rows");
                throw null;
            }
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the list fills the width and wraps its
            // height.
            linearLayout2.addView(recyclerView, new LinearLayout.LayoutParams(-1, -2));
            // The title and list start GONE. Both views are handed to rowCallback below. A block
            // of any other type keeps its hidden views and gets no job.
            textView3.setVisibility(8);
            recyclerView.setVisibility(8);

            ClickHandler2 rowCallback = new ClickHandler2(textView3, recyclerView, this, blocsRestants, totalItemsCount, 0);
            // "series" and "movie" share one branch, and isMovie tells them apart for the listener
            // and the loader.
            switch (type) {
                case "series":
                    // Fall through to movie
                case "movie":
                    boolean isMovie = type.equals("movie");
                    EntryOpenListener entryListener = new EntryOpenListener(isMovie, this);
                    ContentAdapter adapter2 = new ContentAdapter(entryListener);

                    recyclerView.setAdapter(adapter2);
                    // Every launch is recorded in pendingJobs so that the next bindEvent can
                    // cancel it.
                    pendingJobs.add(BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LoadEntriesJob(block, adapter2, rowCallback, isMovie).invoke(scope, continuation)));
                    break;

                case "live":
                    ActivityListAction action = new ActivityListAction(this, 0);
                    ContentAdapter adapter3 = new ContentAdapter(action, 2);

                    recyclerView.setAdapter(adapter3);
                    pendingJobs.add(BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RefreshSourcesCoroutineKt.refreshSources(scope, block.items, adapter3, rowCallback, continuation)));
                    break;

                case "youtube":
                    // YouTube items become Channel objects here, in item order, and the row's
                    // block title is attached to each one.
                    ArrayList ytChannels = new ArrayList(CollectionsKt.collectionSizeOrDefault(block.items, 10));
                    Iterator itemIterator = block.items.iterator();
                    while (itemIterator.hasNext()) {
                        Item item = (Item) itemIterator.next();
                        ytChannels.add(new Channel(item.name, item.yt, null, block.title, null, 20));
                    }

                    ListItemSelectHandler ytListener = new ListItemSelectHandler(this, e, 0);
                    ContentAdapter adapterYt = new ContentAdapter(ytListener, 4);

                    recyclerView.setAdapter(adapterYt);
                    pendingJobs.add(BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LoadEventsJob(this, ytChannels, adapterYt, rowCallback).invoke(continuation)));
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
        rows = (LinearLayout) findViewById(2131362105);
        status = (TextView) findViewById(2131362107);

        String stringExtra = getIntent().getStringExtra("id");
        // A missing extra becomes an empty string, so eventId is never null.
        if (stringExtra == null) stringExtra = "";
        eventId = stringExtra;

        Event e = ActivationService.findEvent(this, eventId);
        // An unknown event closes the screen before any view is bound.
        if (e == null) { finish(); return; }

        bindEvent(e);

        // This task is not added to pendingJobs, so bindEvent never cancels it. It runs for the
        // lifecycle scope of the activity.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new EventReloadTask(this).run(continuation));
    }
}
