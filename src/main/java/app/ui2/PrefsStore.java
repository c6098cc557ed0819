/*
 * Wraps the app's private shared preferences with typed reads and writes for favorites, the
 * activation code, a device id, the weather city and the parental filter. Favorites are kept as a
 * JSON array string under a key built from the type and the current profile's suffix, so each
 * profile and type has its own list. getFavorites parses that string, toggleFavorite rewrites it,
 * and isFavorite searches it by entry key.
 */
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

public final class PrefsStore {

    public final SharedPreferences prefs;
    public final Context appContext;
    /**
     * Matched against category names, in any case ("Adultes XXX"); sex and sexy match only as whole words.
     */
    public static final Regex ADULT_PATTERN = new Regex("(xxx|adult|adulte|\\+ ?18|18 ?\\+|\\bsexy?\\b|porn|erotic|érotique|for adults)", RegexOption.IGNORE_CASE);

    public PrefsStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.prefs = context.getSharedPreferences("samiptv", Context.MODE_PRIVATE);
        this.appContext = context.getApplicationContext();
    }

    public static String deviceName() {
        // Trimming removes the edge space when manufacturer or model is empty.
        return StringsKt.trim((CharSequence) (Build.MANUFACTURER + " " + Build.MODEL)).toString();
    }

    public final String favoriteKey(String type) {
        Context context = this.appContext;
        Intrinsics.checkNotNullExpressionValue(context, "appContext");
        // For example type live gives fav_live followed by whatever suffix ProfileStore returns
        // for the current profile.
        return "fav_" + type + ProfileStore.getProfileSuffix(context);
    }

    public final ArrayList getFavorites(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        JSONArray stored = null;
        try {
            stored = new JSONArray(this.prefs.getString(favoriteKey(type), "[]"));
        } catch (Exception unused) {
            stored = new JSONArray();
        }
        IntRange range = RangesKt.until(0, stored.length());
        ArrayList favorites = new ArrayList();
        Iterator<Integer> it = range.iterator();
        while (it.hasNext()) {
            JSONObject json = stored.optJSONObject(it.next());
            ChannelEntry entry;
            // Elements that are not JSON objects are skipped; missing fields read as empty strings
            // through optString.
            if (json != null) {
                String entryType = json.optString("type");
                Intrinsics.checkNotNullExpressionValue(entryType, "optString(...)");
                String id = json.optString("id");
                String title = json.optString("title");
                Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                String image = json.optString("image");
                String url = json.optString("url");
                Intrinsics.checkNotNullExpressionValue(url, "optString(...)");
                String epg = json.optString("epg");
                entry = new ChannelEntry(entryType, id, title, image, url, epg);
            } else {
                entry = null;
            }
            if (entry != null) {
                favorites.add(entry);
            }
        }
        return favorites;
    }

    public final String getActivationCode() {
        return this.prefs.getString("code", null);
    }

    public final String getStbId() {
        SharedPreferences sharedPreferences = this.prefs;
        String stored = sharedPreferences.getString("stbid", null);
        if (stored != null) {
            return stored;
        }
        // Without a stored id, the platform Android ID is used; if it is null, blank or equal to
        // one fixed value, a random UUID with dashes removed is cut to 16 characters instead. The
        // result is uppercased and saved, so later calls return the same id.
        String androidId = Settings.Secure.getString(this.appContext.getContentResolver(), "android_id");
        if (androidId == null || StringsKt.isBlank(androidId) || androidId.equals("9774d56d682e549c")) {
            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
            androidId = StringsKt.take(StringsKt.replace(uuid, "-", "", false), 16);
        }
        String stbId = androidId.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(stbId, "toUpperCase(...)");
        sharedPreferences.edit().putString("stbid", stbId).apply();
        return stbId;
    }

    public final String getWeatherCity() {
        String city = this.prefs.getString("weather_city", "Tunis");
        // Also falls back to the default city if the stored value itself is null.
        return city == null ? "Tunis" : city;
    }

    public final boolean isFavorite(ChannelEntry entry) {
        Intrinsics.checkNotNullParameter(entry, "e");
        ArrayList favorites = getFavorites(entry.type);
        if (favorites.isEmpty()) {
            return false;
        }
        Iterator it = favorites.iterator();
        while (it.hasNext()) {
            if (Intrinsics.areEqual(((ChannelEntry) it.next()).getKey(), entry.getKey())) {
                return true;
            }
        }
        return false;
    }

    public final boolean isParentalBlocked(String categoryName) {
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        // Filtering is on unless the parental preference has been set to false; a name like
        // Adultes XXX is then blocked.
        return this.prefs.getBoolean("parental", true) && ADULT_PATTERN.containsMatchIn(categoryName);
    }

    public final boolean toggleFavorite(ChannelEntry entry) {
        Intrinsics.checkNotNullParameter(entry, "e");
        String type = entry.type;
        ArrayList favorites = (ArrayList) CollectionsKt.toMutableList((Iterable) getFavorites(type));
        // Drop every entry with the same key; the entry is added only if none was there
        int lastIndex = CollectionsKt.getLastIndex(favorites);
        int kept = 0;
        for (int index = 0; index <= lastIndex; index++) {
            Object item = favorites.get(index);
            if (!Intrinsics.areEqual(((ChannelEntry) item).getKey(), entry.getKey())) {
                if (kept != index) {
                    favorites.set(kept, item);
                }
                kept++;
            }
        }
        boolean removed;
        // kept counts entries with a different key, compacted to the front, so anything past it
        // matched and is removed. For example keys [a, b, a] toggling a leaves kept at 1 and trims
        // the list to [b].
        if (kept < favorites.size()) {
            for (int index = CollectionsKt.getLastIndex(favorites); index >= kept; index--) {
                favorites.remove(index);
            }
            removed = true;
        } else {
            removed = false;
        }
        if (!removed) {
            // A new favorite goes to the front of the list.
            favorites.add(0, entry);
        }
        JSONArray json = new JSONArray();
        Iterator it = favorites.iterator();
        while (it.hasNext()) {
            json.put(((ChannelEntry) it.next()).toJson());
        }
        this.prefs.edit().putString(favoriteKey(type), json.toString()).apply();
        // Returns true when the entry was added and false when it was removed.
        return !removed;
    }
}
