/*
 * Shows a vertical list of reciters and a grid of the selected reciter's surah numbers, filtered
 * by a search box. onCreate wires the views and both adapters, shows the loading bar, then
 * launches ReaderLoadCoroutine in the activity's lifecycle scope. selectReciter records the choice
 * in shared preferences, marks it in the reciter list, clears the search and calls filterSurahs.
 * filterSurahs rebuilds the grid from selectedReciter and the current search text, and it does
 * nothing until a reciter has been selected.
 */
package com.lorromex.samiptv;

import util.ViewUtils;

import prefs.PrefsAction;

import android.content.SharedPreferences;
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

import app.ui2.CategoryAdapter;
import app.ui2.ContentAdapter;
import app.ui2.MappingFunction;
import app.ui2.QuranCallback;
import app.ui2.ReaderLoadCoroutine;
import app.ui2.Reciter;
import app.ui2.ReciterRepository;
import app.ui2.SearchTextWatcher;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Surah picker: a list of reciters and a searchable grid of the selected
 * reciter's surahs.
 */
public final class QuranActivity extends AppCompatActivity {
    /**
     * Resolved on the first getValue call; selectReciter casts the value to SharedPreferences.
     */
    public final Lazy prefsProvider;
    /**
     * Starts as an empty list, not null.
     */
    public List reciters = CollectionsKt.emptyList();
    /**
     * Null until selectReciter runs, and filterSurahs returns early while it is null.
     */
    public Reciter selectedReciter;
    public ContentAdapter surahAdapter;
    public CategoryAdapter readerAdapter;
    /**
     * Assigned in onCreate; filterSurahs and selectReciter dereference this and searchInput, so
     * neither may run before onCreate.
     */
    public TextView statusView;
    public EditText searchInput;

    public QuranActivity() {
        prefsProvider = LazyKt.lazy(new PrefsAction(this, 7));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran);

        ViewUtils.setup(this, R.drawable.bg_quran, 120);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.quran_picker_title);
        ProgressBar loading = findViewById(R.id.channel_loading);
        statusView = findViewById(R.id.channel_status);
        searchInput = findViewById(R.id.channel_search);
        searchInput.setHint(R.string.search_surah_hint);

        // The two adapters get QuranCallback instances that differ only in their second argument:
        // 0 for the reciter list, 1 for the surah grid.
        readerAdapter = new CategoryAdapter(new MappingFunction(6), null, 0, new QuranCallback(this, 0), 6);
        RecyclerView readerRow = findViewById(R.id.group_list);
        readerRow.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        readerRow.setAdapter(readerAdapter);

        surahAdapter = new ContentAdapter(new QuranCallback(this, 1));
        // One column per 200dp of 70% of the screen width, between 1 and 4.
        int cols = RangesKt.coerceIn(
                (int) ((getResources().getConfiguration().screenWidthDp * 0.7f) / 200), 1, 4);
        // With screenWidthDp 960, 960 × 0.7 = 672 and 672 / 200 truncates to 3 columns; a 240dp
        // screen gives 0, which is raised to 1.
        RecyclerView grid = findViewById(R.id.surah_grid);
        grid.setLayoutManager(new GridLayoutManager(this, cols));
        grid.setAdapter(surahAdapter);

        searchInput.addTextChangedListener(new SearchTextWatcher(this, 3));

        // The bar is made visible before the launch and is handed to ReaderLoadCoroutine with the
        // activity.
        loading.setVisibility(View.VISIBLE);
        // Loads the reciters in the activity's lifecycle scope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new ReaderLoadCoroutine(this, loading).run(continuation));
    }

    public final void selectReciter(Reciter reciter) {
        selectedReciter = reciter;
        ((SharedPreferences) prefsProvider.getValue()).edit().putString("quran_reciter", reciter.id).apply();
        readerAdapter.setSelectedId(reciter.id);
        // Clearing the text first makes filterSurahs see an empty query, so a newly chosen reciter
        // shows its full surah list.
        searchInput.setText("");
        filterSurahs();
    }

    public final void filterSurahs() {
        Reciter reciter = selectedReciter;
        if (reciter == null) return;
        // Surrounding spaces are dropped, so a query of only spaces counts as empty and skips
        // filtering.
        String query = StringsKt.trim(searchInput.getText().toString()).toString();
        List surahs = reciter.surahs;
        if (query.length() != 0) {
            ArrayList filtered = new ArrayList();
            for (Object surah : surahs) {
                int number = ((Number) surah).intValue();
                // Surah numbers are 1-based, hence index number - 1. A surah matches on a
                // case-sensitive name substring, or when the query equals its number exactly: "12"
                // matches surah 12 by number but not surah 112.
                if (StringsKt.contains(ReciterRepository.surahNames.get(number - 1), query, false)
                        || Intrinsics.areEqual(String.valueOf(number), query)) {
                    filtered.add(surah);
                }
            }
            surahs = filtered;
        }
        // The row list is replaced whole and the adapter is redrawn in full.
        surahAdapter.rows = surahs;
        surahAdapter.notifyDataSetChanged();
        // The not-found message covers both a query with no match and a reciter whose surah list
        // is empty.
        if (surahs.isEmpty()) {
            statusView.setText(R.string.quran_none_found);
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }
}
