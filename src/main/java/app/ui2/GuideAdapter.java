/*
 * Binds the program guide list. Each row shows a channel number, logo and name, plus a timeline
 * filled with one chip per program overlapping the guide window. The rows and the window start and
 * length are read from the activity at bind time, so the activity must refresh the adapter after
 * changing them. Each chip reports focus and clicks back to the activity with its row and program.
 */
package app.ui2;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.lorromex.samiptv.GuideActivity;
import com.lorromex.samiptv.TimelineLayout;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GuideAdapter extends RecyclerView.Adapter {
    public final GuideActivity activity;

    public GuideAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.activity.rows.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GuideViewHolder guideViewHolder = (GuideViewHolder) viewHolder;
        GuideActivity guideActivity = this.activity;
        GuideRow guideRow = guideActivity.rows.get(position);
        // The number shown is the 1-based list position.
        guideViewHolder.numberText.setText(String.valueOf(position + 1));
        guideViewHolder.channelName.setText(guideRow.entry.title);
        Glide.with(guideViewHolder.logo).load(StringsKt.isBlank(guideRow.entry.image) ? null : guideRow.entry.image).into(guideViewHolder.logo);
        long windowStart = guideActivity.windowStart;
        long windowEnd = guideActivity.windowLength + windowStart;
        TimelineLayout timelineLayout = guideViewHolder.timeline;
        timelineLayout.setWindowStart(windowStart);
        timelineLayout.setWindowEnd(windowEnd);
        // Holders are recycled, so chips left from a previously bound row must be removed first.
        timelineLayout.removeAllViews();

        ArrayList<Program> visiblePrograms = new ArrayList<>();
        for (Object item : guideRow.programs) {
            // Keeps any program that overlaps the window: it must end after the start and begin
            // before the end. Example, window 10:00–13:00: a 9:30–10:30 show is kept, while a
            // 9:00–10:00 show is dropped because its end equals the start.
            if (((Program) item).endTime > this.activity.windowStart && ((Program) item).startTime < windowEnd) {
                visiblePrograms.add((Program) item);
            }
        }

        long now = System.currentTimeMillis();

        if (visiblePrograms.isEmpty()) {
            // With nothing overlapping, one placeholder chip spans the whole window, so the row
            // still has a focusable item.
            TextView emptyChip = createProgramView(guideRow, null, windowStart, windowEnd, now);

            timelineLayout.addView(emptyChip);
        } else {
            for (Program program : visiblePrograms) {
                // Chips carry the program's full start and end, even where these reach past the
                // window edges.
                TextView chip = createProgramView(guideRow, program, program.startTime, program.endTime, now);
                timelineLayout.addView(chip);
            }
        }
        timelineLayout.requestLayout();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(2131558467, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(rowView, "inflate(...)");
        return new GuideViewHolder(rowView);
    }

    /**
     * Builds one focusable, clickable chip. The program is null for the placeholder, whose text
     * then comes from a string resource. Start and end are stored as a Pair in the view tag.
     */
    public final TextView createProgramView(final GuideRow row, final Program program, final long startTime, final long endTime, final long now) {
        final TextView chip = new TextView(activity);

        chip.setText(program != null && program.title != null ? program.title : activity.getString(2131820630));
        chip.setTextColor(Color.WHITE);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        chip.setMaxLines(1);
        chip.setEllipsize(TextUtils.TruncateAt.END);
        chip.setGravity(Gravity.CENTER_VERTICAL);

        // Converts ten density-independent pixels to pixels; for example, density 2.0 gives 20 px
        // of padding on each side.
        int pad = (int) (10 * chip.getResources().getDisplayMetrics().density);
        chip.setPadding(pad, 0, pad, 0);

        chip.setBackgroundResource(2131230827);

        // The activated state marks an airing chip. A real program decides through isAiringAt; the
        // placeholder is airing when now lies inside its window, with both ends inclusive.
        boolean isAiring = (program != null && program.isAiringAt(now))
                || (program == null && startTime <= now && now <= endTime);
        chip.setActivated(isAiring);

        chip.setFocusable(true);


        chip.setClickable(true);

        chip.setTag(new Pair<>(startTime, endTime));
        chip.setOnFocusChangeListener(new GuideFocusListener(activity, row, program));
        chip.setOnClickListener(new ItemClickListener(program, activity, row, 1));
        return chip;
    }
}
