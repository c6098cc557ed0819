/*
 * Shows video catalogs, with categories on the left and a video grid on the right. The "mode"
 * extra selects the catalog: emissions, cuisine, musique, podcasts, two kids modes or academy.
 * onCreate picks the catalog, icon, title and search hint, wires both adapters, then calls
 * loadEntries to start a builder coroutine. Two lists are shared state: allEntries is read as
 * Channel objects and filtered by category, while currentEntries is read as Video objects and
 * filtered by the search into the grid adapter. Category clicks handle the pseudo-ids for adding a
 * source, audio and shuffle before any real category is selected and loaded through a cancellable
 * job.
 */
package com.lorromex.samiptv;

import Z1.AddSourceCallback;

import app.ui2.ActivationService;
import app.ui2.Catalog;
import app.ui2.Category;
import app.ui2.CategoryAdapter;
import app.ui2.Channel;
import app.ui2.EmissionsCallback;
import app.ui2.EmissionsListBuilder;
import app.ui2.EmissionsLoader;
import app.ui2.EmissionsRepository;
import app.ui2.EmissionsShuffleTask;
import app.ui2.MappingFunction;
import app.ui2.PrefsCallback;
import app.ui2.PrefsStore;
import app.ui2.SearchTextWatcher;
import app.ui2.VideoListAdapter;
import app.ui2.Video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import util.ViewUtils;

/** Émissions — catégories à gauche, vidéos à droite. */
public final class EmissionsActivity extends AppCompatActivity {

    /**
     * Defaults to "emissions", and onCreate overwrites it with the intent extra or the same
     * default.
     */
    public String mode = "emissions";
    public Catalog catalog;
    public CategoryAdapter catAdapter;
    public VideoListAdapter videoAdapter;
    public EditText search;
    public ProgressBar progress;
    public TextView status;

    public List allEntries;
    /**
     * Both lists start as the same empty list through the chained assignment.
     */
    public List currentEntries = allEntries = EmptyList.INSTANCE;

    /**
     * Only per-category loads are stored here. The shuffle task and loadEntries jobs are never
     * cancelled through it.
     */
    public Job loadJob;

    /** Filtre les vidéos affichées sur le titre et la chaîne. */
    public static final void applySearchFilter(EmissionsActivity activity) {
        String query = StringsKt.trim((CharSequence) activity.search.getText().toString()).toString();
        List filtered;
        if (query.length() == 0) {
            filtered = activity.currentEntries;
        } else {
            ArrayList<Object> matches = new ArrayList<>();
            for (Object item : activity.currentEntries) {
                Video video = (Video) item;
                // A video matches when the trimmed query appears, ignoring case, in either its
                // title or its channel.
                if (StringsKt.contains(video.title, query, true) || StringsKt.contains(video.channel, query, true)) {
                    matches.add(item);
                }
            }
            filtered = matches;
        }
        // Items are replaced directly on the adapter and then fully rebound; currentEntries itself
        // is left unchanged.
        activity.videoAdapter.items = filtered;
        activity.videoAdapter.notifyDataSetChanged();
        if (filtered.isEmpty() && activity.progress.getVisibility() != View.VISIBLE) {
            String error = EmissionsRepository.INSTANCE.getLastSource();
            String msg;
            // The text from getLastSource is added after a blank line only when there is no query.
            // A search that simply matches nothing shows the plain message.
            if (query.length() == 0 && error != null) {
                msg = activity.getString(2131820622) + "\n\n" + error;
            } else {
                msg = activity.getString(2131820622);
            }
            activity.status.setText(msg);
            activity.status.setVisibility(View.VISIBLE);
            return;
        }
        activity.status.setVisibility(View.GONE);
    }

    public final void onCategoryClick(Category cat) {
        // « + Ajouter une source » : protégé par le code PIN parental.
        if (Objects.equals(cat.id, "__add__")) {
            PrefsStore prefs = new PrefsStore(this);
            AddSourceCallback onUnlocked = new AddSourceCallback(this, 1);
            String title = this.getString(2131820767);
            ActivationService.showPinDialog(this, title, new PrefsCallback(prefs, 0, onUnlocked), null);
            return;
        }
        String catId = cat.id;
        if (Objects.equals(catId, "__audio__")) {
            // Écoute rapide : ouvre OnlineBrowse en mode podcast.
            startActivity(new Intent(this, OnlineBrowseActivity.class)
                    .putExtra("mode", "podcast"));
            return;
        }
        // Lecture aléatoire : si « Tous » est affiché et chargé, la liste est
        // mélangée telle quelle ; sinon le catalogue est rechargé.
        if (Objects.equals(catId, "__shuffle__")) {
            // An immediate shuffle happens only when "__all__" is selected and its videos are
            // already loaded; otherwise current stays null.
            List current = (!currentEntries.isEmpty()
                    && Objects.equals(catAdapter.selectedId, "__all__"))
                    ? currentEntries : null;
            if (current != null) {
                // toMutableList makes a new list, so shuffling does not reorder the grid. Playback
                // then starts at index 0 of the shuffled copy.
                List shuffled = CollectionsKt.toMutableList(current);
                Collections.shuffle(shuffled);
                EmissionsRepository.playVideos(this, shuffled, 0);
                return;
            }
            // This job is not kept in loadJob, so a later category click does not cancel it.
            setLoading(true);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new EmissionsShuffleTask(this).run(continuation));
            return;
        }
        catAdapter.setSelectedId(catId);
        List entries;
        // There are three kinds of category id: "__all__" takes every channel, "sec:<section>"
        // takes channels whose section equals the text after the prefix, and any other id is
        // compared with "ch:" plus the channel id.
        if (catId.equals("__all__")) {
            entries = allEntries;
        } else if (StringsKt.startsWith(catId, "sec:", false)) {
            ArrayList<Object> matches = new ArrayList<>();
            for (Object item : allEntries) {
                if (Objects.equals(((Channel) item).section, StringsKt.removePrefix(catId, "sec:"))) {
                    matches.add(item);
                }
            }
            entries = matches;
        } else {
            ArrayList<Object> matches = new ArrayList<>();
            for (Object item : allEntries) {
                Channel channel = (Channel) item;
                String key = channel.id;
                // A blank channel id falls back to the handle. For example, id "" with handle
                // "cooking" matches category "ch:cooking".
                if (StringsKt.isBlank(key)) {
                    key = channel.handle;
                }
                if (Objects.equals("ch:" + key, catId)) {
                    matches.add(item);
                }
            }
            entries = matches;
        }
        // The earlier load is cancelled, the search cleared and the grid emptied before the loader
        // for the chosen channels starts, so old videos do not linger during the load.
        if (this.loadJob != null) this.loadJob.cancel(null);
        search.setText("");
        setLoading(true);
        videoAdapter.items = EmptyList.INSTANCE;
        videoAdapter.notifyDataSetChanged();
        final List selectedChannels = entries;
        this.loadJob = BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new EmissionsLoader(this, selectedChannels).load(continuation));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_browse);

        String modeExtra = getIntent().getStringExtra("mode");
        this.mode = modeExtra != null ? modeExtra : "emissions";

        // The academy catalog is built per request. Its first argument is "academy_" plus the
        // "level" extra, and a missing level gives "academy_".
        this.catalog = switch (this.mode) {
            case "cuisine" -> EmissionsRepository.CUISINE;
            case "musique" -> EmissionsRepository.MUSIQUE;
            case "podcasts" -> EmissionsRepository.PODCASTS;
            case "kids_cartoons" -> EmissionsRepository.KIDS_CARTOONS;
            case "kids_songs" -> EmissionsRepository.KIDS_SONGS;
            case "academy" -> {
                // Academy : une source par niveau, identifiée par "academy_<niveau>".
                String level = getIntent().getStringExtra("level");
                if (level == null) level = "";
                yield new Catalog(
                        "academy_".concat(level), "https://content.example/catalog/education.json", null,
                        EmptyList.INSTANCE, true, level, false, 128);
            }
            default -> EmissionsRepository.EMISSIONS;
        };

        // Both kids modes share one icon; any unrecognised mode uses the default.
        int iconRes = switch (mode) {
            case "cuisine" -> 2131230820;
            case "musique" -> 2131230837;
            case "podcasts" -> 2131230844;
            case "kids_cartoons", "kids_songs" -> 2131230832;
            case "academy" -> 2131230800;
            default -> 2131230821;
        };
        ViewUtils.setup(this, iconRes, 130);
        // Academy is not listed here because its title comes from the "title" extra, with a fixed
        // string used when the extra is missing or blank.
        int titleRes = switch (mode) {
            case "cuisine" -> 2131820606;
            case "musique" -> 2131820734;
            case "podcasts" -> 2131820786;
            case "kids_cartoons" -> 2131820713;
            case "kids_songs" -> 2131820722;
            default -> 2131820615;
        };
        String title;
        if ("academy".equals(mode)) {
            String titleExtra = getIntent().getStringExtra("title");
            title = (titleExtra == null || StringsKt.isBlank(titleExtra)) ? getString(2131820571) : titleExtra;
        } else {
            title = getString(titleRes);
        }
        ((TextView) this.findViewById(R.id.act_title)).setText(title);
        progress = findViewById(R.id.progress);
        status = findViewById(R.id.status);
        search = findViewById(R.id.act_search);
        // Kids modes and unrecognised modes use the default hint.
        search.setHint(switch (mode) {
            case "cuisine" -> 2131820608;
            case "musique" -> 2131820736;
            case "podcasts" -> 2131820789;
            case "academy" -> 2131820573;
            default -> 2131820621;
        });

        // ── Catégories à gauche (layout partagé avec BrowseActivity) ──
        catAdapter = new CategoryAdapter(
            new MappingFunction(1),
            new EmissionsCallback(this, 0),
            0,
            new EmissionsCallback(this, 1),
            4
        );
        ((RecyclerView) this.findViewById(R.id.act_cat_list)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((RecyclerView) this.findViewById(R.id.act_cat_list)).setAdapter(this.catAdapter);

        // ── Vidéos (grille, au moins 2 colonnes) ──
        this.videoAdapter = new VideoListAdapter(new EmissionsCallback(this, 2));
        // Only academy mode turns on showPosition in the video adapter.
        this.videoAdapter.showPosition = Objects.equals(this.mode, "academy");
        float widthDp = this.getResources().getConfiguration().screenWidthDp;
        // Uses the same formula as the category screen, but with a minimum column width of 210.
        // For example, 960dp gives 672/210 = 3.2, so 3 columns, and 400dp gives 1.33, raised to
        // the floor of 2.
        int columns = Math.max(2, (int) (widthDp * 0.7f / 210));
        ((RecyclerView) this.findViewById(R.id.grid)).setLayoutManager(new GridLayoutManager(this, columns));
        ((RecyclerView) this.findViewById(R.id.grid)).setAdapter(this.videoAdapter);

        // ── Recherche : titre + chaîne, temps réel ──
        search.addTextChangedListener(new SearchTextWatcher(this, 1));

        // The true flag is handed to EmissionsListBuilder along with the activity.
        this.loadEntries(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Returning to the screen rebinds the current videos without reloading any data.
        if (videoAdapter != null) videoAdapter.notifyDataSetChanged();
    }

    /**
     * Each call shows the progress bar and launches a new builder coroutine. The job is not
     * stored, so repeated calls are not cancelled by loadJob.
     */
    public final void loadEntries(boolean openFirstCategory) {
        this.setLoading(true);
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new EmissionsListBuilder(this, openFirstCategory).build(continuation));
    }

    public final void setLoading(boolean loading) {
        // Ending the loading state leaves the status hidden; applySearchFilter decides whether it
        // shows again.
        this.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) this.status.setVisibility(View.GONE);
    }
}
