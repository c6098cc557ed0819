/*
 * Predicate for searching channel lists: an entry matches when its id equals the decimal text of
 * number or its normalized title equals query. Both which branches run identical logic.
 */
package app.ui2;

import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ChannelMatchFilter implements Function1 {
    public final int which;
    public final int number;
    public final String query;

    /**
     * Constructor order is number, which, query, unlike the field order.
     */
    public ChannelMatchFilter(int number, int which, String query) {
        this.which = which;
        this.number = number;
        this.query = query;
    }

    // Matches by channel number, or by the lower-cased, whitespace-collapsed and trimmed title.
    @Override
    public final Object invoke(Object item) {
        int which = this.which;
        int number = this.number;
        String query = this.query;
        switch (which) {
            case 0:
                ChannelEntry channelEntry = (ChannelEntry) item;
                Intrinsics.checkNotNullParameter(channelEntry, "it");
                // query is compared as given, so it must already be lower-case, single-spaced and
                // trimmed; the title ' Sport   One ' normalizes to 'sport one' and matches only
                // that exact query. A number of 5 matches an id of '5' but not '05'.
                return Boolean.valueOf(Intrinsics.areEqual(channelEntry.id, String.valueOf(number)) || Intrinsics.areEqual(StringsKt.trim((CharSequence) Pattern.compile("\\s+").matcher(channelEntry.title.toLowerCase(Locale.ROOT)).replaceAll(" ")).toString(), query));
            default:
                ChannelEntry it = (ChannelEntry) item;
                Intrinsics.checkNotNullParameter(it, "it");
                return Boolean.valueOf(Intrinsics.areEqual(it.id, String.valueOf(number)) || Intrinsics.areEqual(StringsKt.trim((CharSequence) Pattern.compile("\\s+").matcher(it.title.toLowerCase(Locale.ROOT)).replaceAll(" ")).toString(), query));
        }
    }
}
