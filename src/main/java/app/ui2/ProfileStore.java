/*
 * Keeps user profiles, their section and category restrictions, their PINs and the current profile
 * in one private SharedPreferences file. The whole list is stored as a JSON array string under
 * "list", and loadProfiles is the only read path. addProfile, updateProfile and deleteProfile each
 * load the full list, rebuild it and write it back through saveProfiles, which also stamps "rev"
 * with the save time. The current profile id is stored separately under "current". Nothing caches
 * the list, so every lookup re-reads and re-parses the stored JSON.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/** Profils utilisateur : contrôle parental (sections + catégories) + PIN + profil courant. */
public final class ProfileStore {

    public static final ProfileStore INSTANCE = new ProfileStore();

    /** Sections de l'application, avec l'id de ressource de leur libellé. */
    public static final List SECTIONS = CollectionsKt.listOf(new Pair[]{
            new Pair("live", 2131820729),
            new Pair("vod", 2131820897),
            new Pair("series", 2131820856),
            new Pair("emissions", 2131820615),
            new Pair("musique", 2131820734),
            new Pair("quran", 2131820719),
            new Pair("radio", 2131820836),
            new Pair("podcasts", 2131820786),
            new Pair("cuisine", 2131820606),
            new Pair("academy", 2131820571),
            new Pair("rubriques", 2131820855)});

    /** Couleurs attribuées aux profils, selon leur rang dans la liste. */
    public static final int[] COLORS = {-12814081, -1748852, -14106996, -6920976, -1017806, -14109476};

    private ProfileStore() {}

    @NotNull private static SharedPreferences prefs(@NotNull Context c) {
        return c.getSharedPreferences("samiptv_profiles", Context.MODE_PRIVATE);
    }

    /** Crée un profil (sans PIN pour un profil enfant), l'ajoute à la liste enregistrée et le retourne. */
    @NotNull public static Profile addProfile(@NotNull Context c, @NotNull String name, boolean kids, @Nullable String pin) {
        List<Profile> profiles = loadProfiles(c);
        // Ids are "p" plus the current time in milliseconds, which keeps them apart from the fixed
        // "main" and "kids" ids.
        String id = "p" + System.currentTimeMillis();
        // The name is trimmed, then cut to 16 characters: "  Grandmother's room " becomes
        // "Grandmother's ro".
        String label = StringsKt.take(StringsKt.trim((CharSequence) name).toString(), 16);
        // Colors cycle with the current list size: with seven profiles already stored, the new one
        // gets COLORS[1].
        int color = COLORS[profiles.size() % COLORS.length];
        Profile profile = new Profile(color, 176, id, label, kids ? null : pin, kids);
        saveProfiles(c, CollectionsKt.plus(profiles, profile));
        return profile;
    }

    /** Retourne la liste des profils ; crée "Moi" + "Enfants" par défaut au 1er appel. */
    @NotNull public static List<Profile> loadProfiles(@NotNull Context c) {
        // A missing "list" key means nothing has been saved yet, so the two defaults are written
        // at once and later calls read them back instead of recreating them.
        String raw = prefs(c).getString("list", null);
        if (raw == null) {
            List<Profile> defaults = CollectionsKt.listOf(new Profile[]{
                    new Profile(COLORS[0], 240, "main", "Moi", null, false),
                    new Profile(-16856, 240, "kids", "Enfants", null, true)});
            saveProfiles(c, defaults);
            return defaults;
        }
        JSONArray arr;
        // Unparseable stored text is treated as an empty array, which then falls through to the
        // single "Moi" fallback below.
        try { arr = new JSONArray(raw); } catch (Exception e) { arr = new JSONArray(); }
        List<Profile> out = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            // Non-object entries are skipped. A missing "s" array gives null sections, which is
            // distinct from an empty set. A PIN is kept only if it is exactly four characters
            // long, so an absent "p", read by optString as "", becomes null.
            Profile p = o == null ? null : new Profile(
                    o.optString("id"), o.optString("n"), o.optInt("c"), o.optBoolean("k"),
                    o.optJSONArray("s") == null ? null : parseIdSet(o.optJSONArray("s")),
                    jsonToSetMap(o.optJSONObject("cats")),
                    o.optString("p").length() == 4 ? o.optString("p") : null,
                    jsonToSetMap(o.optJSONObject("known")));
            if (p != null) out.add(p);
        }
        // An empty result, for example from a stored "[]", yields an in-memory main profile only,
        // without the kids default and without writing anything back.
        return out.isEmpty() ? CollectionsKt.listOf(new Profile(COLORS[0], 240, "main", "Moi", null, false)) : out;
    }

    /** JSONArray d'ids → Set<String>. */
    @NotNull public static Set<String> parseIdSet(@NotNull JSONArray arr) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) ids.add(arr.optString(i));
        // Duplicate ids collapse in the set, and optString turns non-string entries into their
        // string form.
        return CollectionsKt.toSet(ids);
    }

    /** JSON {section: JSONArray d'ids} → Map ; objet absent → Map vide, tableau absent → Set vide. */
    @NotNull private static Map<String, Set<String>> jsonToSetMap(@Nullable JSONObject o) {
        if (o == null) return MapsKt.emptyMap();
        // LinkedHashMap keeps the key order given by the JSON object's iterator.
        Map<String, Set<String>> m = new LinkedHashMap<>();
        Iterator<String> keys = o.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            JSONArray a = o.optJSONArray(k);
            m.put(k, a == null ? SetsKt.emptySet() : parseIdSet(a));
        }
        return m;
    }

    /**
     * Writes the inverse of loadProfiles with the short keys id, n, c, k, p, s, cats and known. A
     * null PIN or null sections and empty maps are left out, and loadProfiles reads those absences
     * back as null or empty.
     */
    public static void saveProfiles(@NotNull Context c, @NotNull List<Profile> profiles) {
        try {
            JSONArray arr = new JSONArray();
            for (Profile p : profiles) {
                JSONObject o = new JSONObject()
                        .put("id", p.id).put("n", p.name).put("c", p.color).put("k", p.kids);
                if (p.pin != null) o.put("p", p.pin);
                if (p.sections != null) o.put("s", new JSONArray(CollectionsKt.toList(p.sections)));
                if (!p.cats.isEmpty()) {
                    JSONObject catsJson = new JSONObject();
                    for (Map.Entry<String, Set<String>> e : p.cats.entrySet()) catsJson.put(e.getKey(), new JSONArray(CollectionsKt.toList(e.getValue())));
                    o.put("cats", catsJson);
                }
                if (!p.known.isEmpty()) {
                    JSONObject knownJson = new JSONObject();
                    for (Map.Entry<String, Set<String>> e : p.known.entrySet()) knownJson.put(e.getKey(), new JSONArray(CollectionsKt.toList(e.getValue())));
                    o.put("known", knownJson);
                }
                arr.put(o);
            }
            // apply writes to disk in the background; rev changes on every save, whether or not
            // the list changed.
            prefs(c).edit().putString("list", arr.toString())
                    .putLong("rev", System.currentTimeMillis()).apply();
        } catch (Throwable t) {
            // JSONObject.put declares the checked JSONException; it is rethrown unwrapped, so the
            // method needs no throws clause.
            throw sneakyThrow(t);
        }
    }

    @NotNull public static String getCurrentProfileId(@NotNull Context c) {
        // Falls back to "main" both when no id has been stored and when getString returns null.
        String id = prefs(c).getString("current", "main");
        return id == null ? "main" : id;
    }

    @NotNull public static Profile getCurrentProfile(@NotNull Context c) {
        Profile p = findProfile(c, getCurrentProfileId(c));
        // An id that matches no stored profile falls back to the first profile; loadProfiles never
        // returns an empty list, so first does not throw.
        return p != null ? p : CollectionsKt.first(loadProfiles(c));
    }

    /** Préfixe d'isolation des données du profil : "" pour le principal, "_id" sinon. */
    @NotNull public static String getProfileSuffix(@NotNull Context c) {
        String id = getCurrentProfileId(c);
        // Example: current id "p1700" gives "_p1700", while "main" gives "", so the main profile's
        // data needs no suffix.
        return id.equals("main") ? "" : "_" + id;
    }

    @Nullable public static Profile findProfile(@NotNull Context c, @NotNull String id) {
        // Returns the first profile with a matching id, re-reading the stored list on each call.
        for (Profile p : loadProfiles(c)) if (p.id.equals(id)) return p;
        return null;
    }

    /** Remplace le profil de même id dans la liste enregistrée. */
    public static void updateProfile(@NotNull Context c, @NotNull Profile updated) {
        if (updated.isMainOrKids()) return; // profils système figés
        List<Profile> all = loadProfiles(c);
        List<Profile> next = new ArrayList<>();
        // An id not in the list leaves it as it was, because the loop only replaces matches and
        // never appends.
        for (Profile p : all) next.add(p.id.equals(updated.id) ? updated : p);
        saveProfiles(c, next);
    }

    public static void deleteProfile(@NotNull Context c, @NotNull String id) {
        if (id.equals("main") || id.equals("kids")) return; // profils système protégés
        List<Profile> all = loadProfiles(c);
        List<Profile> next = new ArrayList<>();
        for (Profile p : all) if (!p.id.equals(id)) next.add(p);
        saveProfiles(c, next);
        // If the deleted profile was the current one, the selection returns to "main" so it does
        // not point at the removed id.
        if (getCurrentProfileId(c).equals(id))
            c.getSharedPreferences("samiptv_profiles", Context.MODE_PRIVATE).edit().putString("current", "main").apply();
    }

    /** Filtre la liste de catégories selon le profil courant. */
    @NotNull public static List<Category> filterCategories(@NotNull Context c, @NotNull String section, @NotNull List<Category> cats) {
        Profile p = getCurrentProfile(c);
        Set<String> allowed = p.cats.get(section);
        if (allowed == null) return cats; // pas de contrôle sur cette section
        // Example: allowed {a}, known {a, b} and incoming a, b, c keeps a and c, because b is
        // known but not allowed and c is not in known. Without a known set, only allowed ids pass.
        Set<String> known = p.known.get(section);
        List<Category> out = new ArrayList<>();
        // catégories autorisées, plus celles absentes de la liste connue
        for (Category cat : cats) if (allowed.contains(cat.id) || (known != null && !known.contains(cat.id))) out.add(cat);
        return out;
    }

    /**
     * The generic cast is unchecked, so the compiler sees no checked exception while the original
     * Throwable is thrown as it is.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
