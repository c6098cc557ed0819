package app.ui2;

import android.content.Context;
import android.content.Intent;

import com.lorromex.samiptv.HomeActivity;
import com.lorromex.samiptv.R;
import com.lorromex.samiptv.RubriqueActivity;

/**
 * One class serves three home-screen callbacks. $type picks the branch, so each creator must pass
 * the matching type and argument class.
 */
public final class HomeActionHandler implements m2.l_2 {
    public final int $type;
    public final HomeActivity activity;

    public HomeActionHandler(HomeActivity p01, int type) {
        this.$type = type;
        this.activity = p01;
    }

    @Override
    public final Object b(Object p) {
        // No branch checks the type of p before casting it, so a payload that does not match the
        // chosen type throws ClassCastException.
        switch (this.$type) {
            case 0:
                final Section2 r = (Section2) p;
                final HomeActivity this$0 = this.activity;
                n2.g_2.e(r, "r");
                // Opens the section screen, passing the section id as the "id" extra.
                this$0.startActivity(new Intent((Context) this$0, RubriqueActivity.class).putExtra("id", r.id)); return b2.f_2.c;

            case 1:
                final VideoItem it6 = (VideoItem) p;
                final HomeActivity this$02 = this.activity;
                n2.g_2.e(it6, "it");
                com.lorromex.samiptv.HomeActivity activity2 = this$02;
                n2.g_2.e(activity2, "activity");
                // When r2.g_2.d0 holds for youtubeId, the item plays through playVideos by key.
                // Otherwise it is wrapped in one Video and played through playYouTube from index
                // 0.
                if (r2.g_2.d0(it6.youtubeId)) { ActivationService.playVideos(activity2, android.support.v4.media.session.b_2.v(it6.key), android.support.v4.media.session.b_2.v(it6.title), 0, false, it6.audio, android.support.v4.media.session.b_2.v(it6.image), null, it6.audio, it6.section, true, null, false, 6272); } else { ActivationService.playYouTube(activity2, android.support.v4.media.session.b_2.v(new Video(it6.youtubeId, it6.title, it6.section, 0L)), 0, false, it6.section, true); }; return b2.f_2.c;

            default:
                final VideoItem it = (VideoItem) p;
                final HomeActivity this$03 = this.activity;
                n2.g_2.e(it, "item");
                String string = this$03.getString(R.string.fav_added);
                String string2 = this$03.getString(R.string.fav_remove);
                n2.g_2.d(string2, "getString(...)");
                ItemDialogAction confirm = new ItemDialogAction(this$03, it, 1);
                // The dialog title is the item title. Confirming runs ItemDialogAction type 1 on
                // this item.
                ActivationService.showDialogOptional(this$03, it.title, string, string2, false, confirm, 48); return b2.f_2.c;

        }
    }
}
