/*
 * Serves as a one-argument callback for the emissions screen, with mode choosing the action: 0
 * offers to remove a user channel named by a category, 1 forwards a category click to the
 * activity, and any other mode plays a video. Channel removal looks the channel up among the user
 * channels loaded from the activity's catalog and asks for confirmation in a dialog. Playback
 * reads the activity's catalog and, for a flat catalog, its video adapter; each must be set before
 * invoke, or it throws. Every mode returns Unit.
 */
package app.ui2;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorromex.samiptv.EmissionsActivity;
import com.lorromex.samiptv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EmissionsCallback implements Function1 {
    public final int mode;
    public final EmissionsActivity activity;

    public EmissionsCallback(EmissionsActivity emissionsActivity, int mode) {
        this.mode = mode;
        this.activity = emissionsActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        EmissionsActivity emissionsActivity = this.activity;
        switch (this.mode) {
            case 0:
                Category category = (Category) obj;
                Intrinsics.checkNotNullParameter(category, "it");
                emissionsActivity.getClass();
                String categoryId = category.id;
                // Only categories whose id starts with ch: stand for a channel; for example id
                // ch:42 gives channel id 42, and any other id does nothing.
                if (StringsKt.startsWith(categoryId, "ch:", false)) {
                    String channelId = StringsKt.removePrefix(categoryId, "ch:");
                    Catalog catalog = emissionsActivity.catalog;
                    if (catalog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("catalog");
                        throw null;
                    }
                    ArrayList userChannels = EmissionsRepository.loadUserChannels(emissionsActivity, catalog);
                    if (userChannels.isEmpty()) {
                        break;
                    } else {
                        Iterator it = userChannels.iterator();
                        while (it.hasNext()) {
                            // The dialog shows only if a loaded channel has exactly that id; the
                            // label is trimmed and loses a leading bullet prefix, so a name like "
                            // • News " is shown as News.
                            if (Intrinsics.areEqual(((Channel) it.next()).id, channelId)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(emissionsActivity);
                                builder.setMessage(emissionsActivity.getString(R.string.emissions_remove_channel, StringsKt.removePrefix(StringsKt.trim((CharSequence) category.name).toString(), "• ")));
                                // Confirming hands the channel id, taken from after "ch:", to
                                // EmissionsDialogConfirmListener, which saves the channel list without it.
                                builder.setPositiveButton(android.R.string.ok, new EmissionsDialogConfirmListener(emissionsActivity, channelId)).setNegativeButton(android.R.string.cancel, null).create().show();
                                // Stop at the first match so only one dialog opens.
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            case 1:
                Category category2 = (Category) obj;
                Intrinsics.checkNotNullParameter(category2, "it");
                emissionsActivity.onCategoryClick(category2);
                break;
            default:
                Video video = (Video) obj;
                Intrinsics.checkNotNullParameter(video, "v");
                Catalog catalog2 = emissionsActivity.catalog;
                if (catalog2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("catalog");
                    throw null;
                }
                // In a flat catalog the whole adapter list is played from the clicked video; if
                // the video is not in the list, indexOf gives -1 and playback starts at index 0.
                if (catalog2.flat) {
                    VideoListAdapter videoListAdapter = emissionsActivity.videoAdapter;
                    if (videoListAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("videoAdapter");
                        throw null;
                    }
                    List<Video> videos = videoListAdapter.items;
                    int startIndex = videos.indexOf(video);
                    if (startIndex < 0) {
                        startIndex = 0;
                    }
                    EmissionsRepository.playVideos(emissionsActivity, videos, startIndex);
                } else {
                    // Otherwise only this video is opened, together with the screen title as its
                    // section.
                    EmissionsRepository.playVideo(emissionsActivity, video, ((TextView) emissionsActivity.findViewById(R.id.act_title)).getText().toString());
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
