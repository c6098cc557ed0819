package com.lorromex.samiptv;

import I2.ActionBarStyler;

import app.ui2.ActivationService;
import app.ui2.BaseActivity;
import app.ui2.BrowseCategoryHandler;
import app.ui2.BrowseLoadCoroutine;
import app.ui2.BrowseLoadJob;
import app.ui2.Category;
import app.ui2.CategoryAdapter;
import app.ui2.CategoryUnlockAction;
import app.ui2.ChannelEntry;
import app.ui2.EntryAdapter;
import app.ui2.EntryClickHandler;
import app.ui2.PrefsCallback;
import app.ui2.PrefsStore;
import app.ui2.SearchTextWatcher;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c2.CollectionsKt;
import c2.EmptyList;
import c2.EmptySet;
import c2.IterableSizes;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import r2.TextUtilsKt;

import s2.CoroutineJob;
import s2.CoroutineLauncher;
import s2.FavoriteToggleHandler;

/**
 * Browses live, VOD or series entries: categories in a vertical list, entries in a grid. Favorites
 * are stored per entryType, so each mode has its own list.
 */
public final class BrowseActivity extends BaseActivity {
   public static final int STABILITY;
   public boolean kids;
   public String mode;
   public String entryType;
   public CategoryAdapter catAdapter;
   public EntryAdapter entryAdapter;
   public ProgressBar progress;
   public TextView status;
   public EditText search;
   public RecyclerView grid;

    // Catégories déjà déverrouillées par le code PIN parental.
    public final LinkedHashSet<String> acknowledgedCategories = new LinkedHashSet<>();

    public List entries = EmptyList.INSTANCE;
    public CoroutineJob loadJob;

   static {
      STABILITY = 0;
   }

   @Override
   public final void onSessionReady() {
      this.setContentView(2131558430);
      String m = this.getIntent().getStringExtra("mode");
      // A missing "mode" extra means live.
      this.mode = m != null ? m : "live";
      this.kids = this.getIntent().getBooleanExtra("kids", false);
      // Any mode other than "vod" or "series" is treated as "live" here, so favorites for an
      // unknown mode are read and written under "live".
      this.entryType = this.mode.equals("vod") ? "vod" : (this.mode.equals("series") ? "series" : "live");
      if (this.kids) {
         ActionBarStyler.apply(this, 2131230832, 40);
      } else {
         ActionBarStyler.apply(this, this.mode.equals("vod") ? 2131230823 : (this.mode.equals("series") ? 2131230855 : 2131230834), 150);
      }

      TextView title = (TextView)this.findViewById(2131362121);
      int streamTitleKid = this.kids ? (this.mode.equals("vod") ? 2131820727 : (this.mode.equals("series") ? 2131820720 : 2131820717)) : (this.mode.equals("vod") ? 2131820897 : (this.mode.equals("series") ? 2131820856 : 2131820729));
      title.setText(streamTitleKid);
      this.progress = (ProgressBar)this.findViewById(2131362076);
      this.status = (TextView)this.findViewById(2131362159);
      this.search = (EditText)this.findViewById(2131362125);
      this.grid = (RecyclerView)this.findViewById(2131361983);
      this.catAdapter = new CategoryAdapter(
         new BrowseCategoryHandler(this, 0),
         null,
         this.kids ? 2131558462 : 2131558461,
         new BrowseCategoryHandler(this, 1),
         2
      );
      ((RecyclerView)this.findViewById(2131361877)).setLayoutManager(new LinearLayoutManager(this, 1, false));
      ((RecyclerView)this.findViewById(2131361877)).setAdapter(this.catAdapter);
      boolean isLive = this.mode.equals("live");
      this.entryAdapter = new EntryAdapter(
         !isLive,
         new EntryClickHandler(2, this, BrowseActivity.class, "onEntryClick", "onEntryClick(Lcom/lorromex/samiptv/Entry;I)V", 0, 0),
         new FavoriteToggleHandler(1, this, BrowseActivity.class, "toggleFavorite", "toggleFavorite(Lcom/lorromex/samiptv/Entry;)V", 0, 1),
         this.kids
      );
      int minColWidth = !isLive ? 140 : 150;
      // Uses at most 70% of the screen width and never fewer than 2 columns. At 960 dp, live gives
      // 960 * 0.7 / 150 = 4.48, so 4 columns.
      int columns = Math.max(2, (int)((float)this.getResources().getConfiguration().screenWidthDp * 0.7F / (float)minColWidth));
      this.grid.setLayoutManager(new GridLayoutManager(this, columns));
      this.grid.setAdapter(this.entryAdapter);
      this.search.addTextChangedListener(new SearchTextWatcher(this, 0));
      this.setLoading(true);
      CoroutineLauncher.launch(
         LifecycleOwnerKt.getLifecycleScope(this),
         null,
         new BrowseLoadCoroutine(this, null),
         3
      );
   }

   @Override
   public final void onResume() {
      super.onResume();
      // entryAdapter is only created in onSessionReady, and there is nothing to refresh before
      // that.
      if (this.entryAdapter != null) {
         // On the favorites category the list itself comes from the store, so it is reloaded.
         // Elsewhere only the favorite marks may have changed.
         if (Objects.equals(this.catAdapter.selectedId, "__favoris__")) {
            this.entries = this.getStore().getFavorites(this.entryType);
            this.filterEntries();
         } else {
            this.entryAdapter.favoriteIds = this.loadEntryIds();
            this.entryAdapter.notifyDataSetChanged();
         }
      }
   }

   /**
    * Case-insensitive title match on the trimmed query. An empty query shows every entry.
    */
   public final void filterEntries() {
      String q = TextUtilsKt.trim(this.search.getText().toString()).toString();
      List filtered;
      if (q.length() == 0) {
         filtered = this.entries;
      } else {
         ArrayList<Object> matches = new ArrayList<>();
         for (Object entry : this.entries) {
            if (TextUtilsKt.contains(((ChannelEntry) entry).title, q, true)) {
               matches.add(entry);
            }
         }
         filtered = matches;
      }
      this.entryAdapter.setItems(filtered, this.loadEntryIds());
      // The empty message is shown only when loading has finished, so it never appears under the
      // spinner. An empty favorites list with no query gets its own text.
      if (filtered.isEmpty() && this.progress.getVisibility() != 0) {
         String msg = this.getString(Objects.equals(this.catAdapter.selectedId, "__favoris__") && q.length() == 0
            ? 2131820739
            : 2131820622);
         this.showStatus(msg);
      } else {
         this.status.setVisibility(8);
      }
   }

   /**
    * Keys of the stored favorites for the current entryType. They are read from the store on every
    * call, so marks stay current.
    */
   public final Set loadEntryIds() {
      ArrayList<ChannelEntry> favorites = this.getStore().getFavorites(this.entryType);
      ArrayList<String> ids = new ArrayList<>(IterableSizes.sizeOrDefault(favorites));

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
         String sel = this.catAdapter.selectedId;
         // Only a real category is passed. For favorites, the guide or no selection, the extra is
         // null.
         String firstCat = sel != null && !sel.equals("__favoris__") && !sel.equals("__guide__") ? sel : null;
         this.startActivity(intent.putExtra("cat", firstCat));
      } else {
         // Parental : ouvrir un dossier marqué exige le code PIN, sauf s'il a
         // déjà été déverrouillé.
         boolean blocked = this.getStore().isParentalBlocked(cat.name);
         String catId = cat.id;
         // The PIN is skipped for ids already in acknowledgedCategories. The set lives only as
         // long as this activity.
         if (blocked && !this.acknowledgedCategories.contains(catId)) {
            PrefsStore prefs = this.getStore();
            CategoryUnlockAction ok = new CategoryUnlockAction(this, cat, 0);
            String title = this.getString(2131820767);
            ActivationService.showPinDialog(this, title, new PrefsCallback(prefs, 0, ok), null);
         } else {
            this.catAdapter.setSelectedId(catId);
            // Cancels the previous load so a slow earlier category cannot overwrite the new list.
            if (this.loadJob != null) {
               CoroutineLauncher.cancel(this.loadJob);
            }

            this.search.setText((CharSequence)"");
            if (catId.equals("__favoris__")) {
               // Favorites come straight from the store with no background load.
               this.setLoading(false);
               this.entries = this.getStore().getFavorites(this.entryType);
               this.filterEntries();
            } else {
               this.setLoading(true);
               // Clears the grid right away so the previous category's entries are not shown while
               // the new ones load.
               this.entryAdapter.setItems(EmptyList.INSTANCE, EmptySet.INSTANCE);
               this.loadJob = CoroutineLauncher.launch(
                  LifecycleOwnerKt.getLifecycleScope(this), null, new BrowseLoadJob(this, cat, null), 3
               );
            }
         }
      }
   }

   /**
    * Showing the spinner hides the status text. Hiding it leaves the status as it was.
    */
   public final void setLoading(boolean b) {
      this.progress.setVisibility(b ? 0 : 8);
      if (b) {
         this.status.setVisibility(8);
      }
   }

   public final void showStatus(String msg) {
      this.status.setText((CharSequence)msg);
      this.status.setVisibility(0);
   }
}
