package app.ui2;

import android.content.Intent;

import com.lorromex.samiptv.HomeActivity;
import com.lorromex.samiptv.R;
import com.lorromex.samiptv.RubriqueActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One class serves three home-screen callbacks. type picks the branch, so each creator must pass
 * the matching type and argument class.
 */
public final class HomeActionHandler implements Function1<Object, Unit> {
    public final int type;
    public final HomeActivity activity;

    public HomeActionHandler(HomeActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object arg) {
        // No branch checks the type of arg before casting it, so a payload that does not match the
        // chosen type throws ClassCastException.
        switch (this.type) {
            case 0:
                final Rubrique section = (Rubrique) arg;
                final HomeActivity home = this.activity;
                Intrinsics.checkNotNullParameter(section, "r");
                // Opens the section screen, passing the section id as the "id" extra.
                home.startActivity(new Intent(home, RubriqueActivity.class).putExtra("id", section.id)); return Unit.INSTANCE;

            case 1:
                final VideoItem video = (VideoItem) arg;
                final HomeActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(video, "it");
                Intrinsics.checkNotNullParameter(activity, "activity");
                // When youtubeId is blank, the item plays through playVideo by key.
                // Otherwise it is wrapped in one Video and played through playYouTube from index
                // 0.
                if (StringsKt.isBlank(video.youtubeId)) { ActivationService.playVideo(activity, CollectionsKt.listOf(video.key), CollectionsKt.listOf(video.title), 0, false, video.audio, CollectionsKt.listOf(video.image), null, video.audio, video.section, true, null, false); } else { ActivationService.playYouTube(activity, CollectionsKt.listOf(new Video(video.youtubeId, video.title, video.section, 0L)), 0, false, video.section, true); }; return Unit.INSTANCE;

            default:
                final VideoItem item = (VideoItem) arg;
                final HomeActivity host = this.activity;
                Intrinsics.checkNotNullParameter(item, "item");
                String body = host.getString(R.string.fav_added);
                String removeLabel = host.getString(R.string.fav_remove);
                Intrinsics.checkNotNullExpressionValue(removeLabel, "getString(...)");
                ActivityActionHandler confirm = new ActivityActionHandler(host, item, 1);
                // The dialog title is the item title. Confirming runs ActivityActionHandler type 1 on
                // this item.
                ActivationService.confirm(host, item.title, body, removeLabel, false, null, confirm); return Unit.INSTANCE;

        }
    }
}
