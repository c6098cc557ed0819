/*
 * Shows a single podcast. The entry arrives as a JSON string in the "entry" intent extra, and
 * onCreate uses it to fill the title, the cover and a favorite button. It then launches a
 * coroutine in the lifecycle scope that loads the episodes into a list. Two Ref.ObjectRef holders,
 * one for the episode list and one for the channel cover, are handed to both the adapter's
 * DialogCallback and the PodcastLoader, so either can read or replace the current value after
 * onCreate returns.
 */
package com.lorromex.samiptv;

import util.ViewUtils;

import callbacks.PrefsStoreFactory;

import app.ui2.ChannelEntry;
import app.ui2.ContentAdapter;
import app.ui2.DialogCallback;
import app.ui2.ItemClickListener;
import app.ui2.PodcastLoader;
import app.ui2.PrefsStore;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import com.bumptech.glide.Glide;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PodcastActivity extends AppCompatActivity {

    /**
     * The store is created on first use and is read here only for the button's starting label.
     */
    public final Lazy prefsStore = LazyKt.lazy(
            new PrefsStoreFactory(this, 3));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast);

        ViewUtils.setup(this, R.drawable.bg_podcast, 160);

        // Receive entry params
        String entryJson = getIntent().getStringExtra("entry");
        JSONObject json;
        try {
            // A missing extra is parsed as "{}", and optString returns "" for absent keys, so
            // every field of the entry is empty rather than null.
            json = new JSONObject(entryJson != null ? entryJson : "{}");
        } catch (JSONException ex) {
            // Malformed JSON is rethrown unchecked, so onCreate fails instead of showing an empty
            // screen.
            throw sneakyThrow(ex);
        }
        ChannelEntry podcastEntry = new ChannelEntry(
                json.optString("type"),
                json.optString("id"),
                json.optString("title"),
                json.optString("image"),
                json.optString("url"),
                json.optString("epg"));

        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivCover = findViewById(R.id.iv_cover);

        tvTitle.setText(podcastEntry.title);
        Glide.with(this)
                .load(StringsKt.isBlank(podcastEntry.image) ? null : podcastEntry.image)
                .centerCrop()
                .placeholder(R.drawable.ic_podcast_placeholder)
                .into(ivCover);

        // Favorite button
        Button btnFav = findViewById(R.id.btn_favorite);
        // The label reflects the favorite state when the screen opens; later updates are left to
        // ItemClickListener, which receives the button.
        btnFav.setText(((PrefsStore) prefsStore.getValue()).isFavorite(podcastEntry)
                ? R.string.in_favorites : R.string.add_favorite);
        btnFav.setOnClickListener(new ItemClickListener(this, podcastEntry, btnFav, 2));

        ProgressBar progress = findViewById(R.id.progress);
        TextView status = findViewById(R.id.status);
        RecyclerView rvContent = findViewById(R.id.rv_content);

        // A mutable holder that the callback and the loader can share. It starts as an empty list,
        // so a tap before loading finishes sees no episodes.
        Ref.ObjectRef episodes = new Ref.ObjectRef();
        episodes.element = CollectionsKt.emptyList();

        // The cover starts as the entry's image, and the loader receives the same holder.
        Ref.ObjectRef channelCover = new Ref.ObjectRef();
        channelCover.element = podcastEntry.image;

        ContentAdapter contentAdapter = new ContentAdapter(
                new DialogCallback(this, episodes, channelCover, 1));
        rvContent.setAdapter(contentAdapter);
        rvContent.setLayoutManager(new LinearLayoutManager(this));

        // Load episodes
        progress.setVisibility(View.VISIBLE);
        // The spinner was made visible just before launch. Launching in the lifecycle scope
        // cancels the loading when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new PodcastLoader(podcastEntry, channelCover, this,
                        ivCover, episodes, contentAdapter, status, rvContent, progress).invoke(continuation));
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original exception propagates unchanged. The
        // RuntimeException return type only lets callers write throw, so the compiler treats json
        // as assigned after the catch.
        throw (T) thrown;
    }
}
