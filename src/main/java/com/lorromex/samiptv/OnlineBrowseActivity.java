/*
 * Browses online radio stations or podcasts in two panes: a category list and a grid of entries.
 * The intent's "mode" extra picks the kind, and any value other than "podcast" falls back to
 * radio. Picking a category either reads the saved favorites for the content type from the prefs
 * store, or cancels any running fetch and launches a coroutine job for that category's list. The
 * search field filters the loaded entries by title, and favorite marks are recomputed from the
 * store after each toggle and on resume. onCreate must run first, because every other method uses
 * the views and adapters it assigns.
 */
package com.lorromex.samiptv;

import util.ViewUtils;

import callbacks.PrefsStoreFactory;

import app.ui2.Category;
import app.ui2.CategoryAdapter;
import app.ui2.ChannelEntry;
import app.ui2.EntryClickHandler;
import app.ui2.OnlineListFetch;
import app.ui2.MappingFunction;
import app.ui2.PodcastSearch;
import app.ui2.PrefsStore;
import app.ui2.EntryAdapter;
import app.ui2.RadioBrowser;
import app.ui2.ReloadEntriesJob;
import app.ui2.RadioPreset;
import app.ui2.PodcastCategory;
import app.ui2.SearchEditorActionListener;
import app.ui2.SearchTextWatcher;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class OnlineBrowseActivity extends AppCompatActivity {

    /**
     * The store is built on the first getValue call and reused by every later favorites read or
     * toggle.
     */
    public final Lazy prefsStore = LazyKt.lazy(
            new PrefsStoreFactory(this, 2));

    public String mode;
    public String contentType; // "radio" | "podcast"
    public CategoryAdapter catAdapter;
    public EntryAdapter entryAdapter;
    /**
     * Unfiltered list for the current category; applyFilter derives what is displayed from it, so
     * it starts as an empty list rather than null.
     */
    public List entries = EmptyList.INSTANCE;
    public ProgressBar progress;
    public TextView status;
    public EditText search;
    /**
     * Kept so that selectCategory can cancel the previous fetch; it stays null until the first
     * online category loads.
     */
    public Job loadJob;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_browse);

        String modeStr = getIntent().getStringExtra("mode");
        mode = modeStr != null ? modeStr : "radio";
        // Key for the favorites store: any mode other than "podcast" shares the radio favorites,
        // so mode "tv" gives contentType "radio".
        contentType = mode.equals("podcast") ? "podcast" : "radio";

        ViewUtils.setup(this, mode.equals("podcast") ? R.drawable.bg_podcast
                : R.drawable.bg_radio, 130);

        TextView tvTitle = findViewById(R.id.screen_title);
        tvTitle.setText(mode.equals("podcast") ? R.string.podcasts : R.string.radio_web);

        progress = findViewById(R.id.progress);
        status = findViewById(R.id.status);
        search = findViewById(R.id.search);
        search.setHint(mode.equals("podcast") ? R.string.search_podcasts : R.string.search_stations);

        // Build category list: Favoris first
        String favLabel = getString(R.string.favorites);
        // Favorites always sit at index 0, so index 1 is the first online category, which is
        // selected at the end of onCreate.
        List<Category> cats = new ArrayList<>();
        cats.add(new Category("__favoris__", favLabel));
        if (mode.equals("podcast")) {
            for (PodcastCategory cat : PodcastSearch.INSTANCE.getCATEGORIES()) {
                cats.add(new Category(cat.id, cat.label));
            }
        } else {
            for (RadioPreset preset : RadioBrowser.INSTANCE.getPresetStations()) {
                cats.add(new Category(preset.id, preset.label));
            }
        }

        // The Kotlin callback must return a result, so the lambda hands back Unit after selecting
        // the category.
        catAdapter = new CategoryAdapter(new MappingFunction(2), null, 0, cat -> {
            selectCategory((Category) cat);
            return Unit.INSTANCE;
        }, 6);
        RecyclerView rvCategories = findViewById(R.id.rv_categories);
        rvCategories.setLayoutManager(new LinearLayoutManager(this));
        rvCategories.setAdapter(catAdapter);
        catAdapter.setItems(cats);

        // The third argument routes to toggleFavorite, which updates the store and then either
        // rereads the favorites list or redraws the marks.
        entryAdapter = new EntryAdapter(
                false,
                new EntryClickHandler(2, this, OnlineBrowseActivity.class, "onClick",
                        "onClick(Lcom/lorromex/samiptv/Entry;I)V", 0, 1),
                entry -> {
                    toggleFavorite((ChannelEntry) entry);
                    return Unit.INSTANCE;
                },
                false);

        // Columns come from 70% of the screen width in 150 dp slots: 960 dp gives 672 / 150 = 4
        // columns, while 300 dp gives 1, which is raised to the minimum of 2.
        float gridWidth = 0.7f * getResources().getConfiguration().screenWidthDp;
        RecyclerView rvEntries = findViewById(R.id.rv_entries);
        int columns = (int) (gridWidth / 150);
        rvEntries.setLayoutManager(new GridLayoutManager(this, columns < 2 ? 2 : columns));
        rvEntries.setAdapter(entryAdapter);

        search.addTextChangedListener(new SearchTextWatcher(this, 2));
        search.setOnEditorActionListener(new SearchEditorActionListener(this));

        // Select the first category after favorites
        selectCategory(cats.get(1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refresh favorites state
        if (catAdapter != null && "__favoris__".equals(catAdapter.selectedId)) {
            entries = ((PrefsStore) prefsStore.getValue()).getFavorites(contentType);
            applyFilter();
        } else if (entryAdapter != null) {
            // Just refresh the favorites indicators
            entryAdapter.markedKeys = getFavoriteIds();
            entryAdapter.notifyDataSetChanged();
        }
    }

    public final Set<String> getFavoriteIds() {
        List<ChannelEntry> favorites = ((PrefsStore) prefsStore.getValue()).getFavorites(contentType);
        // The list is presized to the number of favorites; toSet then drops duplicate keys.
        List<String> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(favorites, 10));
        for (ChannelEntry favorite : favorites) {
            ids.add(favorite.getKey());
        }
        return CollectionsKt.toSet(ids);
    }

    public final void selectCategory(Category cat) {
        catAdapter.setSelectedId(cat.id);
        // Stops the earlier fetch so it does not keep running alongside the one for the new
        // category.
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        // Clearing the query means the newly chosen list starts unfiltered.
        search.setText("");

        if ("__favoris__".equals(cat.id)) {
            // A cancelled load may have left the spinner visible, and updateStatus shows the
            // empty-favorites message only while the spinner is hidden.
            setLoading(false);
            entries = ((PrefsStore) prefsStore.getValue()).getFavorites(contentType);
            applyFilter();
            return;
        }

        loadEntries(false,
                new OnlineListFetch(this, cat, 1));
    }

    /**
     * Empties the grid and shows the spinner before launching. The job runs in the lifecycle
     * scope, so it is cancelled when the activity is destroyed, and useSearch is passed through to
     * ReloadEntriesJob.
     */
    public final void loadEntries(boolean useSearch, OnlineListFetch fetcher) {
        setLoading(true);
        entryAdapter.setItems(EmptyList.INSTANCE, EmptySet.INSTANCE);

        loadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, continuation) -> new ReloadEntriesJob(fetcher::invoke, this, useSearch).invoke(continuation));
    }

    public final void applyFilter() {
        // The query is trimmed first, so "  jazz " filters as "jazz" and a query of only spaces
        // shows everything.
        String query = StringsKt.trim(search.getText().toString()).toString();
        List<ChannelEntry> display;
        // Entries in the "__search__" category are shown without local title filtering, even when
        // a query is present.
        if (query.length() == 0 || "__search__".equals(catAdapter.selectedId)) {
            display = entries;
        } else {
            List<ChannelEntry> filtered = new ArrayList<>();
            for (Object item : entries) {
                ChannelEntry entry = (ChannelEntry) item;
                // The match is a case-insensitive substring test, so "Jazz FM" matches the query
                // "jazz".
                if (StringsKt.contains(entry.title, query, true)) {
                    filtered.add(entry);
                }
            }
            display = filtered;
        }
        entryAdapter.setItems(display, getFavoriteIds());
        updateStatus(display);
    }

    public final void updateStatus(List display) {
        // While a fetch is still running, an empty list is not reported as empty; the message
        // appears only after the spinner is hidden.
        if (display.isEmpty() && progress.getVisibility() != View.VISIBLE) {
            String msg = getString("__favoris__".equals(catAdapter.selectedId)
                    ? R.string.favorites_empty
                    : R.string.search_results_empty);
            status.setText(msg);
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
    }

    public final void setLoading(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Starting a load hides any leftover empty message. Stopping a load leaves the status to
        // the next updateStatus call.
        if (loading) {
            status.setVisibility(View.GONE);
        }
    }

    /**
     * Long press on an entry: adds it to the favorites of its type or removes it. On the favorites
     * category the list itself is reread; elsewhere only the marks change.
     */
    public final void toggleFavorite(ChannelEntry entry) {
        ((PrefsStore) prefsStore.getValue()).toggleFavorite(entry);
        if ("__favoris__".equals(catAdapter.selectedId)) {
            entries = ((PrefsStore) prefsStore.getValue()).getFavorites(contentType);
            applyFilter();
        } else {
            // The whole key set is replaced and every cell is redrawn, since the changed cell is
            // not tracked.
            entryAdapter.markedKeys = getFavoriteIds();
            entryAdapter.notifyDataSetChanged();
        }
    }
}
