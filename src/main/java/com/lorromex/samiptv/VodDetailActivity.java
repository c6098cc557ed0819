/*
 * Builds the detail screen for one video-on-demand entry once BaseActivity calls onSessionReady.
 * The "entry" intent extra is parsed from JSON into a ChannelEntry, which fills the title and
 * poster. The play and favorite buttons are wired through small listener classes, and a
 * VodDetailLoader coroutine fills the meta, plot and progress views. appendDetailLine builds
 * "label : value" lines and skips blank values. Any throwable, checked or not, is rethrown
 * unchanged through rethrowUnchecked.
 */
package com.lorromex.samiptv;

import util.ViewUtils;

import app.ui2.ActionClickListener;
import app.ui2.BaseActivity;
import app.ui2.ChannelEntry;
import app.ui2.ClickHandler;
import app.ui2.VodDetailLoader;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.bumptech.glide.Glide;

import org.json.JSONObject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class VodDetailActivity extends BaseActivity
{
    /**
     * The entry parsed from the intent, stored on the activity while onSessionReady runs.
     */
    public ChannelEntry entry;

    @Override
    public final void onSessionReady()
    {
        try
        {
            setContentView(R.layout.activity_vod_detail);
            // The "kids" extra picks both the background drawable and the number passed with it to
            // ViewUtils.setup.
            if (getIntent().getBooleanExtra("kids", false))
            {
                ViewUtils.setup(this, R.drawable.bg_kids_launch, 90);
            } else
            {
                ViewUtils.setup(this, R.drawable.bg_launch, 170);
            }
            // A missing extra becomes "{}", so optString returns an empty string for every field
            // instead of the parse failing.
            JSONObject json = new JSONObject(getIntent().getStringExtra("entry") != null ? getIntent().getStringExtra("entry") : "{}");
            ChannelEntry channelEntry = new ChannelEntry(json.optString("type"), json.optString("id"), json.optString("title"), json.optString("image"), json.optString("url"), json.optString("epg"));
            this.entry = channelEntry;

            final ImageView posterView = findViewById(R.id.vodDetailPoster);
            TextView plotView = findViewById(R.id.vodDetailPlot);
            TextView metaView = findViewById(R.id.vodDetailMeta);
            ProgressBar progressBar = findViewById(R.id.vodDetailProgress);
            View playBtn = findViewById(R.id.vodDetailPlay);
            Button favBtn = findViewById(R.id.vodDetailFavorite);

            TextView titleView = findViewById(R.id.vodDetailTitle);
            titleView.setText(channelEntry.title);

            loadPosterImage(posterView, entry.image);

            playBtn.setOnClickListener(new ClickHandler(this, 6));
            playBtn.requestFocus();
            // The label reflects the favorite state at the moment the screen is built.
            favBtn.setText(getStore().isFavorite(entry) ? R.string.remove_from_favorite : R.string.add_to_favorite);
            favBtn.setOnClickListener(new ActionClickListener(this, 17, favBtn));
            progressBar.setVisibility(View.VISIBLE);
            // The loader fills the info lines into the meta view and the plot into the plot view.
            VodDetailLoader loader = new VodDetailLoader(this, posterView, metaView, plotView, progressBar);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> loader.load(continuation));
        } catch (Throwable thrown)
        {
            // Malformed JSON or any other failure reaches the caller as-is and is not wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    public static final void appendDetailLine(VodDetailActivity activity, StringBuilder sb, String label, String value)
    {
        // Label "Year" with value "2020" appends "Year : 2020\n", while a blank value appends
        // nothing.
        if (!StringsKt.isBlank(value))
        {
            sb.append(label);
            sb.append(" : ");
            sb.append(value);
            sb.append('\n');
        }
    }

    public static void loadPosterImage(ImageView imageView, String url)
    {
        // A blank URL becomes a null model, so Glide shows the placeholder instead of trying to
        // load an empty string.
        if (StringsKt.isBlank(url))
        {
            url = null;
        }
        Glide.with(imageView).load(url).centerCrop().placeholder(R.drawable.default_bg).into(imageView);
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
    {
        // Because of generic erasure the cast is unchecked and the original throwable is thrown
        // as-is. The RuntimeException return type lets callers write "throw
        // rethrowUnchecked(...)", so the compiler treats the call as ending the method.
        throw (T) thrown;
    }
}
