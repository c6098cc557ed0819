/*
 * Builds the category sidebar for the emissions screen. It loads the catalog's channels into the
 * activity, adds fixed entries, adds one entry per section or channel, and ends with an add-source
 * entry. Keys use prefixes such as __all__, sec: and ch: to mark each entry's kind. Finally it
 * either opens the first entry or ends loading and applies the search filter.
 */
package app.ui2

import com.lorromex.samiptv.EmissionsActivity
import com.lorromex.samiptv.R

class EmissionsListBuilder(
    private val activity: EmissionsActivity,
    private val openFirstCategory: Boolean
) {

    suspend fun build() {
        activity.allEntries = EmissionsRepository.loadChannels(activity, activity.catalog)
        val catalog = activity.catalog
        val entries = activity.allEntries as List<Channel>
        val cats = mutableListOf<Category>()
        // Academy mode gets no catch-all entry. Its label depends on the catalog, and any unlisted
        // catalog falls back to the web TV label.
        if (activity.mode != "academy") {
            val catLabelRes = when (catalog) {
                EmissionsRepository.EMISSIONS     -> R.string.emi_cat_emissions
                EmissionsRepository.CUISINE       -> R.string.emi_cat_recettes
                EmissionsRepository.PODCASTS      -> R.string.emi_cat_podcasts
                EmissionsRepository.MUSIQUE       -> R.string.emi_cat_musique
                EmissionsRepository.KIDS_SONGS    -> R.string.emi_cat_tele
                else                              -> R.string.emi_cat_webtv
            }
            cats.add(Category("__all__", activity.getString(catLabelRes)))
        }
        if (catalog.queue) {
            cats.add(Category("__shuffle__", activity.getString(R.string.emissions_hits)))
        }
        if (catalog == EmissionsRepository.PODCASTS) {
            cats.add(Category("__audio__", activity.getString(R.string.podcasts_audio_only)))
        }

        // groupBy keeps sections in the order they first appear, so the list follows the loaded
        // channel order.
        val grouped = entries.groupBy { it.section }
        for ((section, channels) in grouped) {
            // Flat catalogs show each named section as a single entry and list channels only when
            // they have no section. Other catalogs show a section header followed by every
            // channel, indented.
            if (catalog.flat) {
                if (section.isNotBlank()) {
                    cats.add(Category("sec:$section", section))
                } else {
                    for (ch in channels) {
                        // A blank id falls back to the handle; for example, id "" with handle
                        // "abc" gives "ch:abc".
                        cats.add(Category("ch:${ch.id.ifBlank { ch.handle }}", ch.name))
                    }
                }
            } else {
                if (section.isNotBlank()) {
                    cats.add(Category("sec:$section", section))
                }
                for (ch in channels) {
                    cats.add(Category("ch:${ch.id.ifBlank { ch.handle }}", "    • ${ch.name}"))
                }
            }
        }

        // « + Ajouter une source » : ses chaînes à soi, derrière le code PIN parental.
        cats.add(Category("__add__", activity.getString(R.string.emissions_add_source)))

        activity.catAdapter.setItems(cats)

        // With openFirstCategory, opening the first category takes over. An empty list ends loading here and
        // applies the filter directly.
        if (openFirstCategory && cats.isNotEmpty()) {
            activity.onCategoryClick(cats.first())
        } else {
            activity.setLoading(false)
            EmissionsActivity.applySearchFilter(activity)
        }
    }
}
