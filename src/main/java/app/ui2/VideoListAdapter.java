/*
 * Binds a list of videos to rows showing a title, a subtitle, a watch-progress bar and a
 * thumbnail, and routes row clicks through ActionClickListener. items starts empty and is read by
 * position in getItemCount and onBindViewHolder. showPosition chooses whether the subtitle shows
 * the row's place in the list or the video's age.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.data.PlaybackProgress;

import com.bumptech.glide.Glide;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class VideoListAdapter extends RecyclerView.Adapter {
    public final EmissionsCallback listener;
    public List items = CollectionsKt.emptyList();
    public boolean showPosition;

    public VideoListAdapter(EmissionsCallback listener) {
        this.listener = listener;
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoRowViewHolder itemHolder = (VideoRowViewHolder) holder;
        Video video = (Video) this.items.get(position);
        itemHolder.title.setText(video.title);
        String subtitle;
        if (this.showPosition) {
            // Position is shown 1-based against the total, so the third of ten rows reads 3/10;
            // blank parts are dropped before joining, so a blank channel leaves just 3/10 with no
            // separator.
            Iterable parts = CollectionsKt.listOf(new String[]{video.channel, (position + 1) + "/" + this.items.size()});
            ArrayList nonBlank = new ArrayList<>();
            for (Object part : parts) {
                if (!StringsKt.isBlank((String) part)) {
                    nonBlank.add(part);
                }
            }
            subtitle = CollectionsKt.joinToString(nonBlank, " · ", "", "", -1, "...", null);
        } else {
            // Here the second part is the formatted publish age; if either part is blank only the
            // other remains.
            Iterable parts = CollectionsKt.listOf(new String[]{video.channel, EmissionsRepository.formatAgo(video.published)});
            ArrayList nonBlank = new ArrayList<>();
            for (Object part : parts) {
                if (!StringsKt.isBlank((String) part)) {
                    nonBlank.add(part);
                }
            }
            subtitle = CollectionsKt.joinToString(nonBlank, " · ", "", "", -1, "...", null);
        }
        itemHolder.subtitle.setText(subtitle);
        Context context = itemHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Saved progress is looked up under a short video link built from the id; a fraction above
        // zero shows the bar, scaled to thousandths, so 0.25 sets 250, while zero hides it.
        float progressFraction = PlaybackProgress.progress(context, "https://youtu.be/" + video.id);
        itemHolder.progress.setVisibility(progressFraction > 0.0f ? View.VISIBLE : View.GONE);
        itemHolder.progress.setProgress((int) (progressFraction * 1000));
        // The thumbnail is fetched by video id, center-cropped, with a placeholder until it
        // arrives and no fade-in.
        Glide.with(itemHolder.thumbnail)
                .load("https://i.ytimg.com/vi/" + video.id + "/hqdefault.jpg").centerCrop().placeholder(2131230989).dontAnimate().into(itemHolder.thumbnail);
        // The listener is set on every bind so a recycled row always carries its current video.
        itemHolder.itemView.setOnClickListener(new ActionClickListener(this, 16, video));
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated without attaching, so the RecyclerView adds the row itself while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558475, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new VideoRowViewHolder(view);
    }
}
