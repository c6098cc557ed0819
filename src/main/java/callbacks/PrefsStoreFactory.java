package callbacks;

import android.content.Context;

import app.ui2.PrefsStore;

import kotlin.jvm.functions.Function0;

/**
 * Lazy factory of a screen's PrefsStore (kind 2: OnlineBrowseActivity, 3: PodcastActivity); every
 * kind builds the store on the screen's context.
 */
public final class PrefsStoreFactory implements Function0<PrefsStore> {
    public final Context context;
    public final int kind;

    public PrefsStoreFactory(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final PrefsStore invoke() {
        return new PrefsStore(this.context);
    }
}
