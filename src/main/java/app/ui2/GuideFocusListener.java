/*
 * Fills the activity's detail panel when a guide chip gains focus. It shows the channel logo, a
 * title, a subtitle with the time range, the description, and a live indicator with a progress bar
 * for a program airing now. Losing focus changes nothing, so the panel keeps the details of the
 * last focused chip.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorromex.samiptv.GuideActivity;

import kotlin.text.StringsKt;

public final class GuideFocusListener implements View.OnFocusChangeListener {
    public final GuideActivity activity;
    public final GuideRow row;
    public final Program program;

    public GuideFocusListener(GuideActivity activity, GuideRow row, Program program) {
        this.activity = activity;
        this.row = row;
        this.program = program;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            GuideActivity guideActivity = this.activity;
            Glide.with(guideActivity).load(StringsKt.isBlank(this.row.entry.image) ? null : this.row.entry.image).placeholder(2131231000).into((ImageView) guideActivity.findViewById(2131361994));
            // The title falls back to the channel name when there is no program or it has no
            // title. The subtitle adds the formatted start–end range only for a real program.
            long now = System.currentTimeMillis();
            ((TextView) guideActivity.findViewById(2131361997)).setText(this.program != null && this.program.title != null ? this.program.title : this.row.entry.title);
            ((TextView) guideActivity.findViewById(2131361995)).setText(program == null ? this.row.entry.title : this.row.entry.title + "  •  " + guideActivity.timeFormat.format(Long.valueOf(program.startTime)) + " – " + guideActivity.timeFormat.format(Long.valueOf(program.endTime)));
            TextView descriptionView = (TextView) guideActivity.findViewById(2131361989);
            // Defaults to empty when there is no program or no description, so text from the
            // previously focused chip is always replaced.
            String description = "";
            if (program != null) {
                String programDescription = program.description;
                if (programDescription != null) {
                    description = programDescription;
                }
            }
            descriptionView.setText(description);
            boolean airing = program != null && program.isAiringAt(now);
            guideActivity.findViewById(2131361992).setVisibility(airing ? View.VISIBLE : View.GONE);
            ProgressBar progressBar = (ProgressBar) guideActivity.findViewById(2131361998);
            // INVISIBLE rather than GONE keeps the bar's space reserved, unlike the live indicator
            // above.
            progressBar.setVisibility(airing ? View.VISIBLE : View.INVISIBLE);
            if (airing && program != null) {
                // Example: for a 60-minute program that started 15 minutes ago, 15 × 1000 / 60
                // gives 250. Multiplying before dividing keeps integer precision.
                long start = program.startTime;
                // Avancement du programme en cours, sur 1000
                progressBar.setProgress((int) (((now - start) * 1000) / (program.endTime - start)));
            }
        }
    }
}
