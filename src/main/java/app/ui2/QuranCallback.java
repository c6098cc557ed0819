/*
 * Serves as a callback for the Quran screen, with mode choosing what the argument means. Mode 0
 * takes a Category and selects the reciter whose id matches it. Any other mode takes a surah
 * number and plays every surah of the selected reciter as one playlist, starting at the chosen
 * one. It reads the activity's reciters and selectedReciter, so nothing plays until a reciter has
 * been selected.
 */
package app.ui2;

import com.lorromex.samiptv.QuranActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class QuranCallback implements Function1<Object, Object> {
    public final int mode;
    public final QuranActivity activity;

    public QuranCallback(QuranActivity quranActivity, int mode) {
        this.mode = mode;
        this.activity = quranActivity;
    }

    /**
     * A surah cell of the grid was clicked (PositionClickListener kind 0): plays from that surah.
     */
    public final void onItemSelected(int surahNumber) {
        invoke(Integer.valueOf(surahNumber));
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                // The id comparison is null-tolerant, and the first reciter in list order with a
                // matching id wins.
                Category category = (Category) value;
                Intrinsics.checkNotNullParameter(category, "cat");
                QuranActivity quranActivity = this.activity;
                Iterator it = quranActivity.reciters.iterator();
                Object found = null;
                while (true) {
                    if (it.hasNext()) {
                        Object element = it.next();
                        if (Intrinsics.areEqual(((Reciter) element).id, category.id)) {
                            found = element;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                Reciter matched = (Reciter) found;
                // With no reciter matching the category, the current selection stays as it was.
                if (matched != null) {
                    quranActivity.selectReciter(matched);
                }
                return Unit.INSTANCE;
            default:
                int surahNumber = ((Number) value).intValue();
                QuranActivity activity = this.activity;
                Reciter reciter = activity.selectedReciter;
                // Without a selected reciter the click does nothing.
                if (reciter != null) {
                    List<Integer> surahs = reciter.surahs;
                    int startIndex = surahs.indexOf(Integer.valueOf(surahNumber));
                    // A surah the reciter lacks falls back to the first entry of the playlist.
                    if (startIndex < 0) startIndex = 0;

                    List urls = new ArrayList(CollectionsKt.collectionSizeOrDefault(surahs, 10));
                    for (Iterator urlIterator = surahs.iterator(); urlIterator.hasNext(); ) {
                        int surah = ((Number) urlIterator.next()).intValue();
                        // server address without its trailing slashes
                        String server = reciter.server;
                        int end = server.length();
                        // Removes every trailing slash so exactly one separator is added; "a//"
                        // becomes "a".
                        while (end > 0 && server.charAt(end - 1) == '/') {
                            end--;
                        }
                        String serverBase = server.substring(0, end);
                        // surah number left-padded with zeros to three digits
                        String number = String.valueOf(surah);
                        StringBuilder paddedSurah = new StringBuilder(3);
                        // Pads to three digits, so surah 7 gives "a/007.mp3"; numbers of three or
                        // more digits stay as they are.
                        for (int pad = 3 - number.length(); pad > 0; pad--) {
                            paddedSurah.append('0');
                        }
                        paddedSurah.append(number);
                        urls.add(serverBase + "/" + paddedSurah + ".mp3");
                    }

                    List titles = new ArrayList(CollectionsKt.collectionSizeOrDefault(surahs, 10));
                    Iterator titleIterator = surahs.iterator();
                    while (titleIterator.hasNext()) {
                        // surahNames is indexed from 0 while surah numbers start at 1, so surah 1
                        // reads entry 0; each title pairs the surah name with the reciter's name.
                        titles.add("سورة " + ReciterRepository.surahNames.get(((Number) titleIterator.next()).intValue() - 1) + " - " + reciter.name);
                    }
                    // URLs and titles follow the reciter's surah order, so startIndex points to
                    // the same surah in both lists.
                    ActivationService.playVideo(activity, urls, titles, startIndex, false, true, null, null, false, null, false, null, false);
                }
                return Unit.INSTANCE;
        }
    }
}
