/*
 * Serves as the single-argument result callback for several dialogs, and mode decides how the
 * stored context, text and callback objects are read. Mode 0 confirms a PIN and saves it. Mode 1
 * turns an episode list into a playlist and plays from the picked index. Mode 2 opens a selection
 * dialog for the chosen option, and mode 3 creates a profile with the entered PIN. Because each
 * field's type changes with mode, constructor arguments must fit the mode.
 */
package app.ui2;

import android.app.Activity;
import android.widget.Toast;

import com.lorromex.samiptv.PodcastActivity;
import com.lorromex.samiptv.ProfileSettingsActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class DialogCallback implements Function1 {
    public final int mode;
    public final Object context;
    public final Object text;
    public final Object callback;

    /**
     * Fixes mode 3: context is the activity, text is the new profile's name and callback is the
     * action run after the profile is added.
     */
    public DialogCallback(Activity context, String text, Function0 callback) {
        this.mode = 3;
        this.context = context;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        boolean result = false;
        Object callback = this.callback;
        Object text = this.text;
        Object context = this.context;
        switch (this.mode) {
            case 0:
                String enteredCode = (String) value;
                Intrinsics.checkNotNullParameter(enteredCode, "p2");
                String expectedCode = (String) text;
                // Returns Boolean true only on a match; a mismatch saves nothing and returns
                // false.
                if (enteredCode.equals(expectedCode)) {
                    PrefsStore store = (PrefsStore) callback;
                    store.getClass();
                    Intrinsics.checkNotNullParameter(expectedCode, "v");
                    // apply updates the in-memory preferences at once and writes them to disk
                    // asynchronously.
                    store.prefs.edit().putString("pin", expectedCode).apply();
                    Toast.makeText((Activity) context, 2131820763, Toast.LENGTH_SHORT).show();
                    result = true;
                }
                return result;
            case 1:
                int selectedIndex = (Integer) value;
                Ref.ObjectRef episodesRef = (Ref.ObjectRef) callback;
                Iterable episodes = (Iterable) episodesRef.element;
                // All three lists are built from the same episode list in the same order, so index
                // i in urls, titles and images always describes episode i.
                ArrayList urls = new ArrayList(CollectionsKt.collectionSizeOrDefault(episodes, 10));
                for (Episode episode : (Iterable<Episode>) episodes) {
                    urls.add(episode.url);
                }
                Iterable episodesForTitles = (Iterable) episodesRef.element;
                ArrayList titles = new ArrayList(CollectionsKt.collectionSizeOrDefault(episodesForTitles, 10));
                for (Episode episode : (Iterable<Episode>) episodesForTitles) {
                    String title = episode.title;
                    Intrinsics.checkNotNullParameter(title, "<this>");
                    Intrinsics.checkNotNullParameter(title, "missingDelimiterValue");
                    // Keeps only the first line of a title, so "Episode 4\nNotes" becomes "Episode
                    // 4"; a title with no newline stays whole.
                    int newlineIndex = StringsKt.indexOf(title, '\n', 0, false);
                    if (newlineIndex != -1) {
                        title = title.substring(0, newlineIndex);
                        Intrinsics.checkNotNullExpressionValue(title, "substring(...)");
                    }
                    titles.add(title);
                }
                Iterable episodesForImages = (Iterable) episodesRef.element;
                ArrayList images = new ArrayList(CollectionsKt.collectionSizeOrDefault(episodesForImages, 10));
                for (Episode episode : (Iterable<Episode>) episodesForImages) {
                    String imageUrl = episode.image;
                    // A blank episode image falls back to the value held in the context reference,
                    // so every playlist entry still gets an image string.
                    if (StringsKt.isBlank(imageUrl)) {
                        imageUrl = (String) ((Ref.ObjectRef) context).element;
                    }
                    images.add(imageUrl);
                }
                PodcastActivity podcastActivity = (PodcastActivity) text;
                String kind = podcastActivity.getString(2131820786);
                Intrinsics.checkNotNullExpressionValue(kind, "getString(...)");
                ActivationService.playVideo(podcastActivity, urls, titles, selectedIndex, false, true, images, null, true, kind, false, null, false);
                return Unit.INSTANCE;
            case 2:
                int selectedIndex2 = (Integer) value;
                List options = (List) context;
                // Each option is a Pair of a key and a string resource id, and the id is resolved
                // to its text before the dialog opens.
                String optionKey = (String) ((Pair) options.get(selectedIndex2)).getFirst();
                int optionTitleResId = ((Number) ((Pair) options.get(selectedIndex2)).getSecond()).intValue();
                ProfileSettingsActivity settingsActivity = (ProfileSettingsActivity) callback;
                String optionTitle = settingsActivity.getString(optionTitleResId);
                Intrinsics.checkNotNullExpressionValue(optionTitle, "getString(...)");
                settingsActivity.showSelectionDialog((String) text, optionKey, optionTitle);
                return Unit.INSTANCE;
            default:
                String pin = (String) value;
                Intrinsics.checkNotNullParameter(pin, "code");
                ProfileStore.addProfile((Activity) context, (String) text, false, pin);
                ((Function0) callback).invoke();
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes mode 2: the activity goes into callback, the name into text and the option list into
     * context.
     */
    public DialogCallback(ProfileSettingsActivity activity, String name, List options) {
        this.mode = 2;
        this.callback = activity;
        this.text = name;
        this.context = options;
    }

    /**
     * The parameter order (text, callback, context) differs from the field order used by the other
     * constructors.
     */
    public DialogCallback(Object text, Object callback, Object context, int mode) {
        this.mode = mode;
        this.text = text;
        this.callback = callback;
        this.context = context;
    }
}
