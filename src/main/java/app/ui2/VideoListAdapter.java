package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import playback.ProgressSource;

public final class VideoListAdapter extends RecyclerView.Adapter {
    public final EmissionsCallback listener;
    public List items = c2.p_2.h;
    public boolean showPosition;

    public VideoListAdapter(EmissionsCallback emissionsCallback) {
        this.listener = emissionsCallback;
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder3 itemViewHolder3 = (ItemViewHolder3) holder;
        Video video = (Video) this.items.get(position);
        itemViewHolder3.title.setText(video.title);
        String subtitle;
        // With showPosition set, the subtitle shows a 1-based position instead of the age. For
        // example, position 0 of 12 items gives "1/12".
        if (this.showPosition) {
            Iterable parts = c2.h_2.O(new String[]{video.channel, (position + 1) + "/" + this.items.size()});
            ArrayList nonBlank = new ArrayList<>();
            // Blank parts are dropped so no separator is left hanging. A blank channel yields just
            // "1/12".
            for (Object part : parts) {
                if (!r2.g_2.d0((String) part)) {
                    nonBlank.add(part);
                }
            }
            subtitle = c2.g_2.Y(nonBlank, " · ", null, null, null, 62);
        } else {
            DurationFormat durationFormat = DurationFormat.INSTANCE;
            Iterable parts = c2.h_2.O(new String[]{video.channel, DurationFormat.formatAgo(video.published)});
            ArrayList nonBlank = new ArrayList<>();
            for (Object part : parts) {
                if (!r2.g_2.d0((String) part)) {
                    nonBlank.add(part);
                }
            }
            subtitle = c2.g_2.Y(nonBlank, " · ", null, null, null, 62);
        }
        itemViewHolder3.subtitle.setText(subtitle);
        Context context = itemViewHolder3.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Progress is looked up by the short video URL, so this key must match the one under which
        // progress is saved.
        float progressFraction = ProgressSource.progressOf(context, "https://youtu.be/" + video.id);
        // The bar is hidden when nothing has been watched. A fraction of 0.25 maps to 250 on a
        // 0–1000 scale.
        itemViewHolder3.progress.setVisibility(progressFraction > 0.0f ? 0 : 8);
        itemViewHolder3.progress.setProgress((int) (progressFraction * 1000));
        ((com.bumptech.glide.k_2) ((com.bumptech.glide.k_2) ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.e(itemViewHolder3.thumbnail)
                .n("https://i.ytimg.com/vi/" + video.id + "/hqdefault.jpg").k()).f(2131230989)).b()).A(itemViewHolder3.thumbnail);
        itemViewHolder3.itemView.setOnClickListener(new ActionClickListener(this, 16, video));
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558475, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new ItemViewHolder3(view);
    }
}
