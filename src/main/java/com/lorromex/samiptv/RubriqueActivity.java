/*
 * Builds a section screen for the Rubrique found from the "id" intent extra, and closes itself
 * when none is found. populate first cancels every job it started before, then themes the header,
 * art and badge from the section's colour. It then rebuilds the rows container from scratch: an
 * optional favourites row made from the section's streams, then a header and a horizontal
 * RecyclerView for each block that has channels. Each row that loads data does so in a coroutine
 * kept in pendingJobs, so a later populate call stops them before their views are removed.
 * addHeader, addRow and populate all need rows (and populate also needs status), which onCreate
 * assigns first.
 */
package com.lorromex.samiptv;

import app.ui2.ContentAdapter;
import app.ui2.FocusFirstChildRunnable;
import app.ui2.LiveItem;
import app.ui2.ListItemSelectHandler;
import app.ui2.RubriqueBlock;
import app.ui2.RefreshRowsCoroutineKt;
import app.ui2.RetryLoadCoroutineKt;
import app.ui2.RubriqueRefreshCheckKt;
import app.ui2.Rubrique;
import app.ui2.Stream;
import app.ui2.ActivityListAction;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import com.bumptech.glide.Glide;

import store.RubriqueLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlin.text.StringsKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import androidx.core.graphics.ColorUtils;

/**
 * RadioPreset screen: an optional favourites row, then one horizontal row per
 * non-empty block of the section, each filled by its own load job.
 */
public final class RubriqueActivity extends AppCompatActivity {
    /**
     * Holds the favourites refresh job and one load job per block row. populate cancels and clears
     * them before rebuilding, so an older job cannot keep filling rows that have been removed.
     */
    public final ArrayList<Job> pendingJobs = new ArrayList<>();
    /**
     * Empty until onCreate copies the intent's "id" extra into it.
     */
    public String rubriqueId = "";
    public LinearLayout rows;
    public TextView status;

    /**
     * A starred header gets a "●  " prefix and a fixed colour instead of white. The header is
     * appended after the last child of rows and returned, so the caller can hand it to that row's
     * load coroutine.
     */
    public final TextView addHeader(String text, boolean starred) {
        TextView header = new TextView(this);
        header.setText(starred ? "●  " + text : text);
        header.setTextColor(starred ? -45737 : Color.WHITE);
        header.setTextSize(17.0f);
        header.setTypeface(header.getTypeface(), Typeface.BOLD);
        header.setPadding(toPixels(8), toPixels(14), 0, toPixels(2));
        LinearLayout rows = this.rows;
        if (rows != null) {
            rows.addView(header);
            return header;
        }
        // rows is still null only if onCreate has not assigned it; the call always throws, so the
        // throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("rows");
        throw null;
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and truncating: at density 1.5,
     * 3dp gives 4.5, which becomes 4px.
     */
    public final int toPixels(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rubrique);
        this.rows = (LinearLayout) findViewById(R.id.sect_rows);
        this.status = (TextView) findViewById(R.id.sect_status);
        // A missing extra becomes an empty id, which is passed to RubriqueLoader.find like any
        // other.
        String sectionId = getIntent().getStringExtra("id");
        if (sectionId == null) {
            sectionId = "";
        }
        this.rubriqueId = sectionId;
        Rubrique section = RubriqueLoader.find(this, sectionId);
        // With no section the activity finishes, and no refresh check is launched.
        if (section == null) {
            finish();
        } else {
            populate(section);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> RubriqueRefreshCheckKt.rubriqueRefreshCheck(this, continuation));
        }
    }

    /**
     * The row is appended full width directly below the header added just before it, which keeps
     * each header and its row together in order.
     */
    public final RecyclerView addRow() {
        RecyclerView row = new RecyclerView(this, null);
        row.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        row.setClipToPadding(false);
        row.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayout rows = this.rows;
        if (rows != null) {
            rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return row;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rows");
        throw null;
    }

    public final void populate(final Rubrique section) {
        // Stops the jobs of a previous populate call before their target views are removed further
        // down.
        Iterator<Job> jobs = this.pendingJobs.iterator();
        while (jobs.hasNext()) {
            jobs.next().cancel(null);
        }
        this.pendingJobs.clear();

        int accent = section.color;
        // Mixes in 85% black; the header gradient then runs from the accent through this darker
        // shade to a fixed end colour that the art background also uses.
        int accentDark = ColorUtils.blendARGB(accent, Color.BLACK, 0.85f);

        findViewById(R.id.sect_header).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{accent, accentDark, -16315880}));
        findViewById(R.id.sect_art).setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ColorUtils.blendARGB(accent, -16315880, 0.8f), -16315880}));

        ImageView art = (ImageView) findViewById(R.id.sect_art_img);
        String logo = section.image;
        // A blank image clears the art, so the picture from an earlier populate call does not stay
        // on screen.
        if (!StringsKt.isBlank(logo)) {
            Glide.with(this).load(logo).dontAnimate().into(art);
        } else {
            art.setImageDrawable(null);
        }

        TextView emoji = (TextView) findViewById(R.id.sect_emoji);
        emoji.setText(section.shortTitle);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(ColorUtils.blendARGB(accent, Color.BLACK, 0.2f));
        ring.setStroke(toPixels(3), Color.WHITE);
        emoji.setBackground(ring);

        ((TextView) findViewById(R.id.sect_title)).setText(section.title);
        ArrayList<RubriqueBlock> blocks = section.blocks;
        TextView meta = (TextView) findViewById(R.id.sect_meta);
        // Block titles are gathered, blank ones are dropped, and the rest are joined with "  ·  "
        // and no length limit: titles "News", "" and "Sport" give "News  ·  Sport".
        Collection names = new ArrayList();
        Iterator<RubriqueBlock> metaIt = blocks.iterator();

        while (metaIt.hasNext()) {
            names.add(metaIt.next().title);
        }
        Collection filtered = new ArrayList();
        Iterator<String> titleIt = ((Iterable<String>) names).iterator();
        while (titleIt.hasNext()) {
            Object title = titleIt.next();
            if (!StringsKt.isBlank((String) title)) {
                filtered.add(title);
            }
        }
        meta.setText(CollectionsKt.joinToString((Iterable<String>) filtered, "  ·  ", "", "", -1, "...", null));

        LinearLayout rows = this.rows;
        if (rows == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rows");
            throw null;
        } else {
            // Clears every header and row from a previous build before new ones are added.
            rows.removeAllViews();

            // Holds the favourites row when one is built, and otherwise stays null. Block rows
            // never become the anchor.
            Ref.ObjectRef scrollAnchor = new Ref.ObjectRef();

            // The favourites header and row exist only when the section has streams.
            if (!section.getStreams().isEmpty()) {
                String favoritesTitle = getString(R.string.sect_your_favorites);
                Intrinsics.checkNotNullExpressionValue(favoritesTitle, "getString(...)");
                TextView favoritesHeader = addHeader(favoritesTitle, true);
                RecyclerView favoritesRecycler = addRow();
                ContentAdapter favoritesAdapter = new ContentAdapter(
                        new ActivityListAction(this, 2),
                        2
                );
                favoritesRecycler.setAdapter(favoritesAdapter);

                ArrayList streams = section.getStreams();
                ArrayList immediateStreams = new ArrayList();
                Iterator streamIt = streams.iterator();

                // Only streams with streamId 0 are shown at once; each becomes a LiveItem with the
                // stream's name, subtitle and URL and two empty strings.
                while (streamIt.hasNext()) {
                    Stream stream = (Stream) streamIt.next();
                    if (stream.streamId == 0) immediateStreams.add(stream);
                }

                ArrayList favoriteItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(immediateStreams, 10));
                Iterator immediateIt = immediateStreams.iterator();

                while (immediateIt.hasNext()) {
                    Stream stream = (Stream) immediateIt.next();
                    favoriteItems.add(new LiveItem(
                            stream.name,
                            stream.subtitle,
                            stream.url,
                            "",
                            ""
                    ));
                }

                favoritesAdapter.rows = favoriteItems;
                favoritesAdapter.notifyDataSetChanged();

                // A single stream with streamId above 0 is enough to start the refresh job.
                // Streams with a negative streamId are neither shown at once nor a reason for a
                // refresh.
                ArrayList streamsToCheck = section.getStreams();
                boolean hasDatedStreams = false;
                Iterator datedIt = streamsToCheck.iterator();

                while (datedIt.hasNext()) {
                    if (((Stream) datedIt.next()).streamId > 0) {
                        hasDatedStreams = true;
                        break;
                    }
                }

                // If every stream has a positive streamId, the favourites row starts empty, and
                // only this job is given its adapter, header and recycler.
                if (hasDatedStreams) {
                    pendingJobs.add(BuildersKt.launch(
                            LifecycleOwnerKt.getLifecycleScope(this),
                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            (scope, continuation) -> RefreshRowsCoroutineKt.refreshRowsCoroutine(
                                    scope,
                                    section,
                                    favoritesAdapter,
                                    favoritesHeader,
                                    favoritesRecycler,
                                    this,
                                    continuation
                            )
                    ));
                }

                scrollAnchor.element = favoritesRecycler;
            }

            // This list holds the blocks that have items. Empty blocks get no header and no row.
            ArrayList filledBlocks = new ArrayList();
            Iterator blockIt = blocks.iterator();
            while (blockIt.hasNext()) {
                RubriqueBlock candidate = (RubriqueBlock) blockIt.next();
                if (!candidate.channels.isEmpty()) filledBlocks.add(candidate);
            }
            // A block with a blank title is headed with the section title instead.
            for (RubriqueBlock block : (Iterable<RubriqueBlock>) filledBlocks) {
                Object headerText;
                String title = block.title;
                if (!StringsKt.isBlank(title)) headerText = title;
                else headerText = section.title;
                TextView blockHeader = addHeader((String) headerText, false);
                RecyclerView blockRow = addRow();
                ContentAdapter blockAdapter = new ContentAdapter(new ListItemSelectHandler(this, section, 1), 4);
                blockRow.setAdapter(blockAdapter);
                // Each block's header, row and adapter go to its own retryLoadCoroutine job, which
                // is kept in pendingJobs for cancellation.
                pendingJobs.add(BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> RetryLoadCoroutineKt.retryLoadCoroutine(this, block, blockHeader, blockRow, blockAdapter, continuation)));
            }

            TextView status = this.status;
            if (status == null) {
                Intrinsics.throwUninitializedPropertyAccessException("status");
                throw null;
            } else {
                // The no-updates text appears only when there are no streams and no block has
                // channels; blocks left out for being empty do not count.
                status.setText((!section.getStreams().isEmpty() || !filledBlocks.isEmpty()) ? "" : getString(R.string.sect_no_updates));

                // When a favourites row exists, FocusFirstChildRunnable is posted to it, so it
                // runs on a later turn of the main thread, after populate has returned.
                View anchor = (View) scrollAnchor.element;
                if (anchor != null) {
                    anchor.post(new FocusFirstChildRunnable((RecyclerView) anchor, 5));
                }
            }
        }
    }
}
