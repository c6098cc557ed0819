/*
 * Supplies small one-argument functions, chosen by index, that turn map entries into "key=value"
 * text or derive values from a Reciter. Cases 3, 4 and 5 yield a reciter's preference rank, a
 * completeness flag and its name. Cases 1 and 2, and any index above 5, return false for every
 * item.
 */
package app.ui2;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/** Per-element mapping callbacks selected by [index]. */
public final class MappingFunction implements Function1<Object, Object> {
    public final int index;
    public MappingFunction(int index) { this.index = index; }
    @Override public Object invoke(Object item) {
        switch (index) {
            case 0: {
                Map.Entry entry = (Map.Entry) item;
                Object key = entry.getKey();
                Object value = entry.getValue();
                // String concatenation prints null keys or values as "null"; for example, the
                // entry ("lang", "en") becomes "lang=en".
                return key + "=" + value;
            }
            case 1:
                return Boolean.FALSE;
            case 2:
                return Boolean.FALSE;
            case 3: {
                Reciter reciter = (Reciter) item;
                // Position of the first preferred fragment contained in the name.
                Iterator iterator = Reciters.PREFERRED.iterator();
                int position = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        position = -1;
                        break;
                    }
                    // The match is case-sensitive because ignoreCase is false.
                    if (StringsKt.contains(reciter.name, (String) iterator.next(), false)) {
                        break;
                    }
                    position++;
                }
                // Example: with PREFERRED ["X", "Y"] and a name containing only "Y", the result is
                // 1. A name with no fragment gets Integer.MAX_VALUE, so it ranks after every
                // matched reciter in an ascending order.
                return position < 0 ? Integer.MAX_VALUE : position;
            }
            case 4: {
                Reciter reciter = (Reciter) item;
                // Exactly 114 surahs maps to 0 and any other count maps to 1, so in ascending
                // order complete reciters come first.
                return reciter.surahs.size() == 114 ? Integer.valueOf(0) : Integer.valueOf(1);
            }
            case 5: {
                Reciter reciter = (Reciter) item;
                return reciter.name;
            }
            default:
                return Boolean.FALSE;
        }
    }
}
