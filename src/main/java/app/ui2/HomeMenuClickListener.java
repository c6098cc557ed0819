/*
 * Routes taps on home menu entries. Every type except 12 starts an activity, some with a "mode"
 * extra that tells the target what to show. Type 12 builds and shows a messages dialog. That
 * dialog lists every message as a card, puts a new badge on messages whose id is not in the stored
 * "seen" set, and wraps the cards in a scroll view capped at half the screen height. The dialog's
 * state holds an ActionTask built from the activity, the message list and a type-1
 * HomeListProvider; this is the field that SourceDismissListener runs on dismissal.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorromex.samiptv.AcademyActivity;
import com.lorromex.samiptv.BrowseActivity;
import com.lorromex.samiptv.EmissionsActivity;
import com.lorromex.samiptv.HomeActivity;
import com.lorromex.samiptv.NouveautesActivity;
import com.lorromex.samiptv.OnlineBrowseActivity;
import com.lorromex.samiptv.QuranActivity;
import com.lorromex.samiptv.R;
import com.lorromex.samiptv.SettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.bumptech.glide.Glide;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One listener serves every home menu entry. type selects the destination, and any value above 12
 * opens settings.
 */
public final class HomeMenuClickListener implements View.OnClickListener {
    /**
     * Negative values also fall to the default branch and open settings.
     */
    public final int type;
    /**
     * Serves as the Context for every intent and view built here, and as the source of messages
     * and strings.
     */
    public final HomeActivity activity;

    public HomeMenuClickListener(HomeActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                activity.startActivity(new Intent(activity, NouveautesActivity.class));
            return;

            case 1:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
            return;

            case 2:
                // Cases 2 to 4 open the same browse screen and differ only in the mode extra:
                // live, vod or series.
                Intent liveIntent = new Intent(activity, BrowseActivity.class)
                        .putExtra("mode", "live");
                activity.startActivity(liveIntent);
            return;

            case 3:
                Intent vodIntent = new Intent(activity, BrowseActivity.class)
                        .putExtra("mode", "vod");
                activity.startActivity(vodIntent);
            return;

            case 4:
                Intent seriesIntent = new Intent(activity, BrowseActivity.class)
                        .putExtra("mode", "series");
                activity.startActivity(seriesIntent);
            return;

            case 5:
                Intent quranIntent = new Intent(activity, QuranActivity.class);
                activity.startActivity(quranIntent);
            return;

            case 6:
                // Case 6 opens emissions with no mode extra. Cases 7, 8 and 11 send musique,
                // cuisine and podcasts to the same screen.
                activity.startActivity(new Intent(activity, EmissionsActivity.class));
            return;

            case 7:
                activity.startActivity(new Intent(activity, EmissionsActivity.class).putExtra("mode", "musique"));
            return;

            case 8:
                activity.startActivity(new Intent(activity, EmissionsActivity.class).putExtra("mode", "cuisine"));
            return;

            case 9:
                activity.startActivity(new Intent(activity, AcademyActivity.class));
            return;

            case 10:
                // Radio is the only entry that goes to OnlineBrowseActivity.
                Intent radioIntent = new Intent(activity, OnlineBrowseActivity.class)
                        .putExtra("mode", "radio");
                activity.startActivity(radioIntent);
            return;

            case 11:
                Intent podcastsIntent = new Intent(activity, EmissionsActivity.class)
                        .putExtra("mode", "podcasts");
                activity.startActivity(podcastsIntent);
            return;

            case 12:
                // The message list is read once and used for the unread filter, the cards and the
                // ActionTask.
                List messages = activity.getMessages();
                // Type 1 of HomeListProvider calls updateMessageBadge on the activity. It is
                // handed to the ActionTask here rather than run now.
                HomeListProvider buildContent = new HomeListProvider(activity, 1);
                Intrinsics.checkNotNullParameter(messages, "list");
                // Seen ids are kept under "seen" in the private "samiptv_messages" preferences.
                // An empty set stands in both when the key is absent and when the stored set is null.
                SharedPreferences prefs = activity.getSharedPreferences("samiptv_messages", Context.MODE_PRIVATE);
                Set readIds = prefs.getStringSet("seen", SetsKt.emptySet());
                if (readIds == null) readIds = SetsKt.emptySet();
                ArrayList unreadItems = new ArrayList();
                // A message counts as unread when its id is not in the seen set. For example, seen
                // {a} with messages a and b gives unread [b].
                for (Object item : messages) {
                    if (!readIds.contains(((Message) item).id)) {
                        unreadItems.add(item);
                    }
                }
                // updatedList is sized from unreadItems, and then each unread id is
                // appended. The set built from it decides which cards get the badge.
                List<String> updatedList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(unreadItems, 10));
                for (Message msg : (ArrayList<Message>) unreadItems) {
                    updatedList.add(msg.id);
                }
                // Duplicate ids collapse into one entry of the set.
                Set newIds = CollectionsKt.toSet(updatedList);

                // The icon, title string and subtitle are set the same way whether or not there
                // are messages.
                final ConfirmDialog dialog = new ConfirmDialog(activity);
                dialog.showIcon(R.drawable.ic_msgs, R.drawable.bg_ring_green);
                dialog.showBody(R.string.msgs_title);
                dialog.showSubtitle(R.string.msgs_body);

                // With no messages, the empty-state string goes into the title slot and no scroll
                // view or cards are built.
                if (messages.isEmpty()) {
                    String msgEmpty = activity.getString(R.string.msgs_empty);
                    Intrinsics.checkNotNullExpressionValue(msgEmpty, "getString(...)");
                    dialog.showTitle(msgEmpty);
                } else {
                    LinearLayout container = new LinearLayout(activity);
                    container.setOrientation(LinearLayout.VERTICAL);

                    // Cards follow the order of the message list, read and unread alike.
                    for (Message m : (List<Message>) messages) {
                        // isNew only decides whether the badge is added. The rest of the card
                        // looks the same for read and unread messages.
                        boolean isNew = newIds.contains(m.id);
                        LinearLayout card = new LinearLayout(activity);
                        card.setOrientation(LinearLayout.VERTICAL);
                        card.setBackgroundResource(R.drawable.bg_msg_card);
                        card.setPadding(dialog.dp(14), dialog.dp(10), dialog.dp(14), dialog.dp(12));
                        // Cards are focusable so that focus can move from one card to the next
                        // inside the scroll view.
                        card.setFocusable(true);

                        LinearLayout header = new LinearLayout(activity);
                        header.setOrientation(LinearLayout.HORIZONTAL);
                        header.setGravity(Gravity.CENTER_VERTICAL);

                        // The badge is added first, so it sits to the left of the title in the
                        // horizontal header.
                        if (isNew) {
                            TextView newBadge = new TextView(activity);
                            newBadge.setText(R.string.msgs_new);
                            newBadge.setTextColor(0xFFFFFFFF);
                            // Sizes in sp, so text follows the user's
                            // font scale.
                            newBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0f);
                            newBadge.setTypeface(newBadge.getTypeface(), Typeface.BOLD);
                            newBadge.setBackgroundResource(R.drawable.bg_badge_new);
                            newBadge.setPadding(dialog.dp(7), dialog.dp(1), dialog.dp(7), dialog.dp(1));
                            // The badge wraps its text in both width and height.
                            LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            badgeParams.rightMargin = dialog.dp(8);
                            header.addView(newBadge, badgeParams);
                        }

                        TextView titleView = new TextView(activity);
                        titleView.setText(m.title);
                        titleView.setTextColor(0xFFFFFFFF);
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
                        // Width 0 with weight 1 lets the title take all the header space left
                        // after the badge and the date.
                        header.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

                        // The date, image and body are each added only when that field is not
                        // blank.
                        if (!StringsKt.isBlank(m.date)) {
                            TextView dateView = new TextView(activity);
                            dateView.setText(m.date);
                            dateView.setTextColor(0xFF96A0B9);
                            dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
                            header.addView(dateView);
                        }
                        // The header goes into the card before the image and body, so every card
                        // reads header, then image, then text.
                        card.addView(header);

                        if (!StringsKt.isBlank(m.image)) {
                            ImageView img = new ImageView(activity);
                            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // Clipping to the outline makes the image follow the shape of its
                            // background drawable.
                            img.setClipToOutline(true);
                            img.setBackgroundResource(R.drawable.bg_msg_img);
                            // Full width, and the height is fixed at 140.
                            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dialog.dp(140));
                            imgParams.topMargin = dialog.dp(8);
                            card.addView(img, imgParams);
                            // Glide gets the application context, so the image load is not tied to
                            // this activity's lifecycle.
                            Context ctx = activity.getApplicationContext();
                            Glide.with(ctx)
                                    .load(m.image).centerCrop().into(img);
                        }

                        if (!StringsKt.isBlank(m.text)) {
                            TextView textView = new TextView(activity);
                            textView.setText(m.text);
                            textView.setTextColor(0xFFD7DEF0);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                            // Text lines are spaced at 1.15 times the normal height, with no extra
                            // fixed spacing.
                            textView.setLineSpacing(0.0f, 1.15f);
                            textView.setPadding(0, dialog.dp(6), 0, 0);
                            card.addView(textView);
                        }

                        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The 8dp bottom margin separates consecutive cards.
                        cardParams.bottomMargin = dialog.dp(8);
                        container.addView(card, cardParams);
                    }

                    // Example: a display 1920 pixels high gives a maxHeight of 960.
                    int maxHeight = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.5f);
                    FixedHeightScrollView scrollView = new FixedHeightScrollView(activity, maxHeight, 0);
                    // The container is the scroll view's only child, which is what lets the whole
                    // list of cards scroll as one.
                    scrollView.addView(container);
                    scrollView.setVerticalScrollBarEnabled(false);
                    dialog.setContent(scrollView);
                }

                // The button is added after the content in both branches, so the empty dialog and
                // the list dialog share it.
                ConfirmDialog.showPositiveButtonRes(dialog, R.string.activ_ok, null, 6);
                // state is set before show(), so it is in place before the user can close the
                // dialog.
                dialog.state = new ActionTask(activity, messages, buildContent, 0);
                dialog.show();
            return;

            default:
                // Every unmatched type opens the same settings screen as case 1.
                Intent settingsIntent = new Intent(activity, SettingsActivity.class);
                activity.startActivity(settingsIntent);
            return;
        }
    }
}
