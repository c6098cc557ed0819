/*
 * Shows a category list beside a grid of entries for one mode taken from the intent ("live", "vod"
 * or "series"), with an optional kids variant that changes icons, titles and layouts.
 * onSessionReady builds the views and adapters, shows the progress bar and starts the first load
 * in a coroutine. Selecting a category does one of three things: it opens the guide screen, asks
 * for the parental PIN, or cancels the running load and fills the grid from favorites or from a
 * new load. The field entries holds the unfiltered list. filterEntries derives the visible grid
 * from it and the search text, rereading favorite marks from the store each time.
 */
package com.lorromex.samiptv;

import util.ViewUtils;

import app.ui2.ActivationService;
import app.ui2.BaseActivity;
import app.ui2.BrowseCategoryHandler;
import app.ui2.ActivityActionHandler;
import app.ui2.BrowseLoadCoroutineKt;
import app.ui2.BrowseLoadJob;
import app.ui2.Category;
import app.ui2.CategoryAdapter;
import app.ui2.ChannelEntry;
import app.ui2.EntryClickHandler;
import app.ui2.PrefsCallback;
import app.ui2.PrefsStore;
import app.ui2.EntryAdapter;
import app.ui2.SearchTextWatcher;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class BrowseActivity extends BaseActivity {
   public boolean kids;
   public String mode;
   /**
    * One of "live", "vod" or "series", set in onSessionReady; it is passed to getFavorites, so
    * favorites are always read for the current type only.
    */
   public String entryType;
   public CategoryAdapter catAdapter;
   public EntryAdapter entryAdapter;
   public ProgressBar progress;
   public TextView status;
   public EditText search;
   public RecyclerView grid;

    // Catégories déjà déverrouillées par le code PIN parental.
    public final LinkedHashSet<String> acknowledgedCategories = new LinkedHashSet<>();

    /**
     * Unfiltered list for the selected category. Filtering only reads it and never overwrites it,
     * so clearing the search restores the full list.
     */
    public List entries = EmptyList.INSTANCE;
    /**
     * Holds only loads started by onCategorySelected. The first load launched in onSessionReady is
     * not stored here, so a category switch does not cancel it.
     */
    public Job loadJob;

   @Override
   public final void onSessionReady() {
      this.setContentView(2131558430);
      String modeExtra = this.getIntent().getStringExtra("mode");
      this.mode = modeExtra != null ? modeExtra : "live";
      this.kids = this.getIntent().getBooleanExtra("kids", false);
      // Any mode other than "vod" or "series" maps to "live". For example, mode "radio" gives
      // entryType "live", but mode keeps "radio", so isLive below is false.
      this.entryType = this.mode.equals("vod") ? "vod" : (this.mode.equals("series") ? "series" : "live");
      if (this.kids) {
         ViewUtils.setup(this, 2131230832, 40);
      } else {
         ViewUtils.setup(this, this.mode.equals("vod") ? 2131230823 : (this.mode.equals("series") ? 2131230855 : 2131230834), 150);
      }

      TextView title = this.findViewById(2131362121);
      int titleRes = this.kids ? (this.mode.equals("vod") ? 2131820727 : (this.mode.equals("series") ? 2131820720 : 2131820717)) : (this.mode.equals("vod") ? 2131820897 : (this.mode.equals("series") ? 2131820856 : 2131820729));
      title.setText(titleRes);
      this.progress = this.findViewById(2131362076);
      this.status = this.findViewById(2131362159);
      this.search = this.findViewById(2131362125);
      this.grid = this.findViewById(2131361983);
      this.catAdapter = new CategoryAdapter(
         new BrowseCategoryHandler(this, 0),
         null,
         this.kids ? 2131558462 : 2131558461,
         new BrowseCategoryHandler(this, 1),
         2
      );
      ((RecyclerView)this.findViewById(2131361877)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
      ((RecyclerView)this.findViewById(2131361877)).setAdapter(this.catAdapter);
      boolean isLive = this.mode.equals("live");
      // The first argument is true for vod, series and any unrecognised mode.
      this.entryAdapter = new EntryAdapter(
         !isLive,
         new EntryClickHandler(2, this, BrowseActivity.class, "onEntryClick", "onEntryClick(Lcom/lorromex/samiptv/Entry;I)V", 0, 0),
         entry -> {
            this.toggleFavorite((ChannelEntry) entry);
            return Unit.INSTANCE;
         },
         this.kids
      );
      int minColWidth = !isLive ? 140 : 150;
      // Columns come from 70% of the screen width divided by a minimum column width, with a floor
      // of 2. For example, 960dp in live mode gives 672/150 = 4.48, so 4 columns, while 320dp
      // gives 1.49, raised to 2.
      int columns = Math.max(2, (int)((float)this.getResources().getConfiguration().screenWidthDp * 0.7F / (float)minColWidth));
      this.grid.setLayoutManager(new GridLayoutManager(this, columns));
      this.grid.setAdapter(this.entryAdapter);
      this.search.addTextChangedListener(new SearchTextWatcher(this, 0));
      // The progress bar is made visible before the load starts, so filterEntries will not show
      // the empty message while data is still arriving.
      this.setLoading(true);
      BuildersKt.launch(
         LifecycleOwnerKt.getLifecycleScope(this),
         EmptyCoroutineContext.INSTANCE,
         CoroutineStart.DEFAULT,
         (scope, continuation) -> BrowseLoadCoroutineKt.loadBrowse(this, continuation)
      );
   }

   @Override
   public final void onResume() {
      super.onResume();
      // entryAdapter is null until onSessionReady has run, so a resume before the session is ready
      // does nothing.
      if (this.entryAdapter != null) {
         // On the favorites category the list itself is reread from the store and refiltered.
         // Elsewhere only the favorite marks are refreshed and every item rebinds.
         if (Objects.equals(this.catAdapter.selectedId, "__favoris__")) {
            this.entries = this.getStore().getFavorites(this.entryType);
            this.filterEntries();
         } else {
            this.entryAdapter.markedKeys = this.loadEntryIds();
            this.entryAdapter.notifyDataSetChanged();
         }
      }
   }

   public final void filterEntries() {
      // The query is trimmed and matched case-insensitively as a substring of the title. For
      // example, "  news " matches "Morning News".
      String query = StringsKt.trim((CharSequence) this.search.getText().toString()).toString();
      List filtered;
      if (query.length() == 0) {
         filtered = this.entries;
      } else {
         ArrayList<Object> matches = new ArrayList<>();
         for (Object entry : this.entries) {
            if (StringsKt.contains(((ChannelEntry) entry).title, query, true)) {
               matches.add(entry);
            }
         }
         filtered = matches;
      }
      this.entryAdapter.setItems(filtered, this.loadEntryIds());
      // The empty message appears only when nothing is loading. The favorites category with an
      // empty query gets its own message; every other empty result gets the generic one.
      if (filtered.isEmpty() && this.progress.getVisibility() != View.VISIBLE) {
         String msg = this.getString(Objects.equals(this.catAdapter.selectedId, "__favoris__") && query.length() == 0
            ? 2131820739
            : 2131820622);
         this.showStatus(msg);
      } else {
         this.status.setVisibility(View.GONE);
      }
   }

   /**
    * Reads the store on every call and returns the keys of all favorites of entryType as a set.
    * The adapter uses this set to mark entries.
    */
   public final Set loadEntryIds() {
      ArrayList<ChannelEntry> favorites = this.getStore().getFavorites(this.entryType);
      ArrayList<String> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(favorites, 10));

      for (ChannelEntry entry : favorites) {
         ids.add(entry.getKey());
      }

      return CollectionsKt.toSet(ids);
   }

   public final void onCategorySelected(Category cat) {
      // Guide : ouvre la page dédiée ; la catégorie sélectionnée (hors favoris
      // et guide) est passée en extra "cat".
      if (Objects.equals(cat.id, "__guide__")) {
         Intent intent = new Intent(this, GuideActivity.class);
         String selectedId = this.catAdapter.selectedId;
         // The current selection is passed to the guide unless it is a pseudo-category, or null
         // when nothing is selected. The guide itself never becomes the selected category.
         String catExtra = selectedId != null && !selectedId.equals("__favoris__") && !selectedId.equals("__guide__") ? selectedId : null;
         this.startActivity(intent.putExtra("cat", catExtra));
      } else {
         // Parental : ouvrir un dossier marqué exige le code PIN, sauf s'il a
         // déjà été déverrouillé.
         boolean blocked = this.getStore().isParentalBlocked(cat.name);
         String catId = cat.id;
         // The block is looked up by the category name, while unlocked categories are tracked by
         // id. A blocked category that is not yet unlocked gets the PIN dialog and leaves the
         // selection unchanged.
         if (blocked && !this.acknowledgedCategories.contains(catId)) {
            PrefsStore prefs = this.getStore();
            ActivityActionHandler onUnlocked = new ActivityActionHandler(this, cat, 0);
            String title = this.getString(2131820767);
            ActivationService.showPinDialog(this, title, new PrefsCallback(prefs, 0, onUnlocked), null);
         } else {
            this.catAdapter.setSelectedId(catId);
            if (this.loadJob != null) {
               // Any earlier category load is cancelled before the new one begins.
               this.loadJob.cancel(null);
            }

            this.search.setText("");
            if (catId.equals("__favoris__")) {
               // Favorites are read synchronously, so loading is switched off first. Otherwise
               // filterEntries would see the progress bar and hide the empty-favorites message.
               this.setLoading(false);
               this.entries = this.getStore().getFavorites(this.entryType);
               this.filterEntries();
            } else {
               this.setLoading(true);
               // The grid is emptied at once, so the previous category's entries do not stay
               // visible while the new load runs.
               this.entryAdapter.setItems(EmptyList.INSTANCE, EmptySet.INSTANCE);
               this.loadJob = BuildersKt.launch(
                  LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                  (scope, continuation) -> new BrowseLoadJob(this, cat).invoke(continuation)
               );
            }
         }
      }
   }

   public final void setLoading(boolean loading) {
      // Hiding the progress bar does not bring the status text back; filterEntries or showStatus
      // decide that afterwards.
      this.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
      if (loading) {
         this.status.setVisibility(View.GONE);
      }
   }

   public final void showStatus(String msg) {
      this.status.setText(msg);
      this.status.setVisibility(View.VISIBLE);
   }

   /**
    * Long press on an entry: adds it to the favorites of its type or removes it. On the favorites
    * category the list itself is reread; elsewhere only the marks change.
    */
   public final void toggleFavorite(ChannelEntry entry) {
      this.getStore().toggleFavorite(entry);
      if (Objects.equals(this.catAdapter.selectedId, "__favoris__")) {
         this.entries = this.getStore().getFavorites(this.entryType);
         this.filterEntries();
      } else {
         // Outside favorites the list is unchanged, so only the marks are replaced and the whole
         // grid is rebound.
         this.entryAdapter.markedKeys = this.loadEntryIds();
         this.entryAdapter.notifyDataSetChanged();
      }
   }
}
