package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes the "samiptv" preferences file. Favorites are stored as a JSON array string per
 * type and per profile.
 */
public final class PrefsStore {

    public final SharedPreferences prefs;
    public final Context appContext;
    /**
     * Matched against category names; sex and sexy match only as whole words.
     */
    public static final Regex ADULT_PATTERN = new Regex("(xxx|adult|adulte|\\+ ?18|18 ?\\+|\\bsexy?\\b|porn|erotic|érotique|for adults)", RegexOption.IGNORE_CASE);

    public PrefsStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.prefs = context.getSharedPreferences("samiptv", 0);
        this.appContext = context.getApplicationContext();
    }

    public static String deviceName() {
        return StringsKt.trim((CharSequence) (Build.MANUFACTURER + " " + Build.MODEL)).toString();
    }

    /**
     * The key depends on both the type and the current profile suffix, so each profile keeps
     * separate favorites.
     */
    public final String favoriteKey(String str) {
        ProfileStore profileStore = ProfileStore.INSTANCE;
        Context context = this.appContext;
        Intrinsics.checkNotNullExpressionValue(context, "appContext");
        return "fav_" + str + ProfileStore.getProfileSuffix(context);
    }

    public final ArrayList getFavorites(String str) {
        Intrinsics.checkNotNullParameter(str, "type");
        JSONArray jSONArray = null;
        // Missing or unparsable data gives an empty list instead of an error.
        try {
            jSONArray = new JSONArray(this.prefs.getString(favoriteKey(str), "[]"));
        } catch (Exception unused) {
            jSONArray = new JSONArray();
        }
        IntRange range = RangesKt.until(0, jSONArray.length());
        ArrayList arrayList = new ArrayList();
        Iterator<Integer> it = range.iterator();
        while (it.hasNext()) {
            JSONObject jSONObjectOptJSONObject = jSONArray.optJSONObject(it.next());
            ChannelEntry channelInfo;
            // Entries that are not JSON objects are skipped.
            if (jSONObjectOptJSONObject != null) {
                String type = jSONObjectOptJSONObject.optString("type");
                Intrinsics.checkNotNullExpressionValue(type, "optString(...)");
                String id = jSONObjectOptJSONObject.optString("id");
                String title = jSONObjectOptJSONObject.optString("title");
                Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                String image = jSONObjectOptJSONObject.optString("image");
                String url = jSONObjectOptJSONObject.optString("url");
                Intrinsics.checkNotNullExpressionValue(url, "optString(...)");
                String epg = jSONObjectOptJSONObject.optString("epg");
                channelInfo = new ChannelEntry(type, id, title, image, url, epg);
            } else {
                channelInfo = null;
            }
            if (channelInfo != null) {
                arrayList.add(channelInfo);
            }
        }
        return arrayList;
    }

    public final String getActivationCode() {
        return this.prefs.getString("code", null);
    }

    /**
     * A stored id always wins. Otherwise android_id is used, or, when it is null, blank or equal
     * to the fixed value below, a value derived from a random UUID. The result is saved, so later
     * calls return the same id.
     */
    public final String getStbId() {
        SharedPreferences sharedPreferences = this.prefs;
        String string = sharedPreferences.getString("stbid", null);
        if (string != null) {
            return string;
        }
        String string2 = Settings.Secure.getString(this.appContext.getContentResolver(), "android_id");
        if (string2 == null || StringsKt.isBlank(string2) || string2.equals("9774d56d682e549c")) {
            String string3 = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(string3, "toString(...)");
            string2 = StringsKt.take(StringsKt.replace(string3, "-", "", false), 16);
        }
        // Locale.ROOT keeps the casing independent of the device language.
        String upperCase = string2.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        sharedPreferences.edit().putString("stbid", upperCase).apply();
        return upperCase;
    }

    public final String getWeatherCity() {
        // Falls back to "Tunis" when the key is unset or holds null.
        String string = this.prefs.getString("weather_city", "Tunis");
        return string == null ? "Tunis" : string;
    }

    public final boolean isFavorite(ChannelEntry channelInfo) {
        Intrinsics.checkNotNullParameter(channelInfo, "e");
        ArrayList favorites = getFavorites(channelInfo.type);
        if (favorites.isEmpty()) {
            return false;
        }
        Iterator it = favorites.iterator();
        while (it.hasNext()) {
            if (Intrinsics.areEqual(((ChannelEntry) it.next()).getKey(), channelInfo.getKey())) {
                return true;
            }
        }
        return false;
    }

    public final boolean isParentalBlocked(String str) {
        Intrinsics.checkNotNullParameter(str, "categoryName");
        // Filtering stays on unless "parental" was stored as false.
        return this.prefs.getBoolean("parental", true) && ADULT_PATTERN.containsMatchIn(str);
    }

    /**
     * Removes every entry with this key if any exists; otherwise adds the entry at the front.
     * Returns true when added. Example: toggling A on [A,B,A] gives [B], and toggling C then gives
     * [C,B].
     */
    public final boolean toggleFavorite(ChannelEntry channelInfo) {
        Intrinsics.checkNotNullParameter(channelInfo, "e");
        String str = channelInfo.type;
        ArrayList favorites = (ArrayList) CollectionsKt.toMutableList((Iterable) getFavorites(str));
        // Drop every entry with the same key; the entry is added only if none was there
        int lastIndex = CollectionsKt.getLastIndex(favorites);
        int kept = 0;
        for (int index = 0; index <= lastIndex; index++) {
            Object item = favorites.get(index);
            if (!Intrinsics.areEqual(((ChannelEntry) item).getKey(), channelInfo.getKey())) {
                if (kept != index) {
                    favorites.set(kept, item);
                }
                kept++;
            }
        }
        boolean removed;
        // kept below size means at least one match; the tail from kept on is trimmed from the end.
        if (kept < favorites.size()) {
            for (int index = CollectionsKt.getLastIndex(favorites); index >= kept; index--) {
                favorites.remove(index);
            }
            removed = true;
        } else {
            removed = false;
        }
        if (!removed) {
            favorites.add(0, channelInfo);
        }
        JSONArray jSONArray = new JSONArray();
        Iterator it = favorites.iterator();
        while (it.hasNext()) {
            jSONArray.put(((ChannelEntry) it.next()).toJson());
        }
        this.prefs.edit().putString(favoriteKey(str), jSONArray.toString()).apply();
        return !removed;
    }
}
