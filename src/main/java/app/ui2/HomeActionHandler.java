package app.ui2;

import android.content.Context;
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
 * One class serves three home-screen callbacks. $type picks the branch, so each creator must pass
 * the matching type and argument class.
 */
public final class HomeActionHandler implements Function1<Object, Unit> {
    public final int $type;
    public final HomeActivity activity;

    public HomeActionHandler(HomeActivity p01, int type) {
        this.$type = type;
        this.activity = p01;
    }

    @Override
    public final Unit invoke(Object p) {
        // No branch checks the type of p before casting it, so a payload that does not match the
        // chosen type throws ClassCastException.
        switch (this.$type) {
            case 0:
                final Section2 r = (Section2) p;
                final HomeActivity this$0 = this.activity;
                Intrinsics.checkNotNullParameter(r, "r");
                // Opens the section screen, passing the section id as the "id" extra.
                this$0.startActivity(new Intent((Context) this$0, RubriqueActivity.class).putExtra("id", r.id)); return Unit.INSTANCE;

            case 1:
                final VideoItem it6 = (VideoItem) p;
                final HomeActivity this$02 = this.activity;
                Intrinsics.checkNotNullParameter(it6, "it");
                com.lorromex.samiptv.HomeActivity activity2 = this$02;
                Intrinsics.checkNotNullParameter(activity2, "activity");
                // When youtubeId is blank, the item plays through playVideos by key.
                // Otherwise it is wrapped in one Video and played through playYouTube from index
                // 0.
                if (StringsKt.isBlank(it6.youtubeId)) { ActivationService.playVideo(activity2, CollectionsKt.listOf(it6.key), CollectionsKt.listOf(it6.title), 0, false, it6.audio, CollectionsKt.listOf(it6.image), null, it6.audio, it6.section, true, null, false); } else { ActivationService.playYouTube(activity2, CollectionsKt.listOf(new Video(it6.youtubeId, it6.title, it6.section, 0L)), 0, false, it6.section, true); }; return Unit.INSTANCE;

            default:
                final VideoItem it = (VideoItem) p;
                final HomeActivity this$03 = this.activity;
                Intrinsics.checkNotNullParameter(it, "item");
                String string = this$03.getString(R.string.fav_added);
                String string2 = this$03.getString(R.string.fav_remove);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                ActivityActionHandler confirm = new ActivityActionHandler(this$03, it, 1);
                // The dialog title is the item title. Confirming runs ActivityActionHandler type 1 on
                // this item.
                ActivationService.confirm(this$03, it.title, string, string2, false, null, confirm); return Unit.INSTANCE;

        }
    }
}
