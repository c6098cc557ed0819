package app.ui2;

import com.lorromex.samiptv.QuranActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Mode 0 selects the reciter whose id matches the tapped category. Any other mode plays the
 * selected reciter's surahs, starting at the tapped one.
 */
public final class QuranCallback implements m2.l_2 {
    public final int mode;
    public final QuranActivity activity;

    public QuranCallback(QuranActivity quranActivity, int mode) {
        this.mode = mode;
        this.activity = quranActivity;
    }

    @Override
    public final Object b(Object value) {
        switch (this.mode) {
            case 0:
                Category category = (Category) value;
                n2.g_2.e(category, "cat");
                QuranActivity quranActivity = this.activity;
                Iterator it = quranActivity.reciters.iterator();
                Object found = null;
                while (true) {
                    if (it.hasNext()) {
                        Object element = it.next();
                        if (n2.g_2.a(((Reciter) element).id, category.id)) {
                            found = element;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                Reciter recByCat = (Reciter) found;
                // When no reciter matches, the current selection is left unchanged.
                if (recByCat != null) {
                    quranActivity.selectReciter(recByCat);
                }
                return b2.f_2.c;
            default:
                int surahNumber = ((Number) value).intValue();
                QuranActivity quranActivity2 = this.activity;
                Reciter reciter = quranActivity2.selectedReciter;
                // Nothing plays until a reciter has been selected.
                if (reciter != null) {
                    List<Integer> surahs = reciter.surahs;
                    int startIndex = surahs.indexOf(Integer.valueOf(surahNumber));
                    // A surah number the reciter lacks starts playback from the reciter's first
                    // surah.
                    if (startIndex < 0) startIndex = 0;

                    List urls = new ArrayList(c2.i.Q(surahs));
                    for (Iterator it2 = surahs.iterator(); it2.hasNext(); ) {
                        int recitationSurah = ((Number) it2.next()).intValue();
                        // server address without its trailing slashes
                        String server = reciter.server;
                        int end = server.length();
                        // Trailing slashes are stripped so that joining with "/" never yields
                        // "//".
                        while (end > 0 && server.charAt(end - 1) == '/') {
                            end--;
                        }
                        String recitationLabel = server.substring(0, end);
                        // surah number left-padded with zeros to three digits
                        String number = String.valueOf(recitationSurah);
                        StringBuilder paddedSurah = new StringBuilder(3);
                        // Pads to three digits: 7 becomes "007", while 114 stays "114".
                        for (int pad = 3 - number.length(); pad > 0; pad--) {
                            paddedSurah.append('0');
                        }
                        paddedSurah.append(number);
                        // For example, server "a/r/" with surah 7 gives "a/r/007.mp3".
                        urls.add(recitationLabel + "/" + paddedSurah + ".mp3");
                    }

                    List titles = new ArrayList(c2.i.Q(surahs));
                    Iterator it4 = surahs.iterator();
                    while (it4.hasNext()) {
                        // surahNames is zero-based, so surah n is read from index n - 1.
                        titles.add("سورة " + QuranData.surahNames.get(((Number) it4.next()).intValue() - 1) + " - " + reciter.name);
                    }
                    ActivationService.playVideo(quranActivity2, urls, titles, startIndex, false, true, null, null, false, null, false, null, false, 8128);
                }
                return b2.f_2.c;
        }
    }
}
