package com.lorromex.samiptv;

import ui.WindowHelper;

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

import androidx.lifecycle.H_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b2.e;

import c2.p_2;

import com.bumptech.glide.b_2;
import com.bumptech.glide.k_2;

import h.l_2;

import n2.m_2;

import org.json.JSONException;
import org.json.JSONObject;

import s2.z_2;

/**
 * Shows one podcast, passed as JSON in the "entry" intent extra, with its cover, a favorite button
 * and an episode list loaded in the background.
 */
public final class PodcastActivity extends l_2 {

    public final e prefsStore = new e(
            new PrefsStoreFactory(this, 3));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast);

        WindowHelper.applyStyle(this, R.drawable.bg_podcast, 160);

        // Receive entry params
        String entryJson = getIntent().getStringExtra("entry");
        JSONObject obj;
        try {
            // A missing extra becomes "{}", so every field is optString's empty default. Malformed
            // JSON is rethrown unchecked and aborts onCreate.
            obj = new JSONObject(entryJson != null ? entryJson : "{}");
        } catch (JSONException ex) {
            throw sneakyThrow(ex);
        }
        ChannelEntry podcastEntry = new ChannelEntry(
                obj.optString("type"),
                obj.optString("id"),
                obj.optString("title"),
                obj.optString("image"),
                obj.optString("url"),
                obj.optString("epg"));

        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivCover = findViewById(R.id.iv_cover);

        tvTitle.setText(podcastEntry.title);
        ((k_2) ((k_2) b_2.b(this).c(this)
                .n(r2.g_2.d0(podcastEntry.image) ? null : podcastEntry.image)
                .k())
                .f(R.drawable.ic_podcast_placeholder))
                .A(ivCover);

        // Favorite button
        Button btnFav = findViewById(R.id.btn_favorite);
        btnFav.setText(((PrefsStore) prefsStore.a()).isFavorite(podcastEntry)
                ? R.string.in_favorites : R.string.add_favorite);
        btnFav.setOnClickListener(new ItemClickListener(this, podcastEntry, btnFav, 2));

        ProgressBar progress = findViewById(R.id.progress);
        TextView status = findViewById(R.id.status);
        RecyclerView rvContent = findViewById(R.id.rv_content);

        // episodes starts empty and channelCover starts as the entry's image. The same two
        // instances go to both the adapter callback and the loader.
        m_2 episodes = new m_2();
        episodes.i = p_2.h;

        m_2 channelCover = new m_2();
        channelCover.i = podcastEntry.image;

        ContentAdapter contentAdapter = new ContentAdapter(
                new DialogCallback(this, episodes, channelCover, 1));
        rvContent.setAdapter(contentAdapter);
        rvContent.setLayoutManager(new LinearLayoutManager(this));

        // Load episodes
        progress.setVisibility(View.VISIBLE);
        // The loader is handed the progress bar and the status view, which is shown before it
        // starts.
        z_2.l(H_2.b(this), null,
                new PodcastLoader(podcastEntry, channelCover, this,
                        ivCover, episodes, contentAdapter, status, rvContent, progress, null),
                3);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so any Throwable passes through. The return type only lets
        // callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }

    public static final int DEFAULT_VALUE = 0;
}
