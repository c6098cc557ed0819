package com.lorromex.samiptv

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View.GONE
import android.view.View.VISIBLE
import callbacks.BackAction
import app.ui2.RunActionClickListener
import app.ui2.BaseActivity
import app.ui2.ClickHandler
import app.ui2.KidsAction
import app.ui2.ActivationService
import app.ui2.FocusScaleListener

/**
 * Kids home screen: seven colour tiles. Live, films and series open BrowseActivity in kids mode;
 * cartoons, academy, songs and Quran open their own screens (KidsAction 4-7).
 */
class KidsActivity : BaseActivity() {
		override fun onSessionReady() {
			setContentView(R.layout.kids)
			onBackPressedDispatcher.addCallback(this, BackAction(this, 2))

			setupTile(R.id.kids_live,     0xFFFF5A6E.toInt(), 0xFFBE143C.toInt(), { openBrowse("live") })
			setupTile(R.id.kids_vod,      0xFFFFC846.toInt(), 0xFFD76E00.toInt(), { openBrowse("vod") })
			setupTile(R.id.kids_series,   0xFFAF6EFF.toInt(), 0xFF5A1EC8.toInt(), { openBrowse("series") })
			setupTile(R.id.kids_cartoons, 0xFFFF7A64.toInt(), 0xFFDC325A.toInt(), KidsAction(this, 4))
			setupTile(R.id.kids_academy,  0xFF3CD2BE.toInt(), 0xFF0A5F8C.toInt(), KidsAction(this, 5))
			setupTile(R.id.kids_songs,    0xFFFA5ADC.toInt(), 0xFF8C1EC8.toInt(), KidsAction(this, 6))
			setupTile(R.id.kids_quran,    0xFF28C882.toInt(), 0xFF006E46.toInt(), KidsAction(this, 7))
			// Masque les cartes désactivées pour le profil enfant.
			val idToKey = mapOf(
				R.id.kids_live to "live", R.id.kids_vod to "vod", R.id.kids_series to "series",
				R.id.kids_cartoons to "cartoons", R.id.kids_songs to "songs",
				R.id.kids_academy to "academy",
				R.id.kids_quran to "quran"
			)
			for ((id, key) in idToKey) {
				// Cards whose key is in the "kidsHidden" set are hidden. Cards not listed stay
				// visible.
				if (ActivationService.loadStringSet(this, "kidsHidden").contains(key)) findViewById<android.view.View>(id)!!.visibility = GONE
			}
			// Masque une rangée entière si aucune de ses cartes n'est visible.
			for (rowId in listOf(R.id.kids_live, R.id.kids_songs)) {
				val row = findViewById<android.view.View>(rowId).parent as android.view.ViewGroup
				row.visibility = if ((0 until row.childCount).any { row.getChildAt(it).visibility == VISIBLE }) VISIBLE else GONE
			}
			// Focus sur la première carte visible.
			idToKey.keys.map { findViewById<android.view.View>(it) }.firstOrNull { it.visibility == VISIBLE }?.requestFocus()

			findViewById<android.view.View>(R.id.kids_settings)!!.setOnClickListener(ClickHandler(this, 1))
		}

		fun setupTile(cardId: Int, topColor: Int, bottomColor: Int, action: () -> Unit) {
			val card = findViewById<android.view.View>(cardId)
			// Tiles fade from topColor at the top to bottomColor at the bottom.
			val gradient = GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM,
				intArrayOf(topColor, bottomColor)
			)
			// A radius of 26 dp, combined with clipToOutline, also clips the tile's content to the
			// rounded corners.
			gradient.cornerRadius = 26 * card.resources.displayMetrics.density
			card.background = gradient
			card.clipToOutline = true
			card.setOnClickListener(RunActionClickListener(0, action))
			card.setOnFocusChangeListener(FocusScaleListener(1))
		}

		fun openBrowse(mode: String) {
			startActivity(
				Intent(this, BrowseActivity::class.java)
				.putExtra("mode", mode)
				.putExtra("kids", true)
			)
		}
	}
