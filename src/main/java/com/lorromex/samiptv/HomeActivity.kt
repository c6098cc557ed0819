/*
 * Builds the home screen once the session is ready. It shows category cards filtered to the active
 * profile, a featured event banner, grouped rubrique rails, a "continue watching" rail and the
 * profile avatar. onSessionReady inflates the layout and wires every view. onResume refreshes
 * content and starts the two tickers on uiHandler, and onPause removes them. Whether
 * continueAdapter and bgFront are initialized tells onResume if onSessionReady has already run, so
 * that refresh work is skipped before the layout exists.
 */
package com.lorromex.samiptv

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.BackAction
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import app.data.PlaybackProgress
import store.RubriqueLoader
import tasks.BannerEntranceTask
import app.ui2.ActionClickListener
import app.ui2.PrefsStore
import app.ui2.ContentAdapter
import app.ui2.BaseActivity
import app.ui2.ActivationService
import app.ui2.HomeActionHandler
import app.ui2.HomeFocusListener
import app.ui2.HomeLayoutRunnable
import app.ui2.HomeListProvider
import app.ui2.HomeMenuClickListener
import app.ui2.HomeEventsRefreshTask
import app.ui2.HomeTicker
import app.ui2.HomeTouchListener
import app.ui2.Message
import app.ui2.NewBadgeUpdater
import app.ui2.NouveautesAdapter
import app.ui2.ProfileStore
import app.ui2.Rubrique
import app.ui2.RubriquesChangeJob
import app.ui2.Theme
import app.ui2.UpdateChecker
import java.text.SimpleDateFormat
import java.util.Locale

class HomeActivity : BaseActivity() {
		/**
		 * Full list of ten themes. onSessionReady hides the card of every theme here that is not
		 * in items().
		 */
		val categories = listOf(
			Theme("live", R.id.home_tab_live, R.drawable.home_live, R.string.home_tab_live),
			Theme("vod", R.id.home_tab_vod, R.drawable.home_vod, R.string.home_tab_vod),
			Theme("series", R.id.home_tab_series, R.drawable.home_series, R.string.home_tab_series),
			Theme("emissions", R.id.home_tab_emissions, R.drawable.home_emissions, R.string.home_tab_emissions),
			Theme("musique", R.id.home_tab_musique, R.drawable.home_musique, R.string.home_tab_musique),
			Theme("quran", R.id.home_tab_quran, R.drawable.home_quran, R.string.home_tab_quran),
			Theme("radio", R.id.home_tab_radio, R.drawable.home_radio, R.string.home_tab_radio),
			Theme("podcasts", R.id.home_tab_podcasts, R.drawable.home_podcasts, R.string.home_tab_podcasts),
			Theme("cuisine", R.id.home_tab_cuisine, R.drawable.home_cuisine, R.string.home_tab_cuisine),
			Theme("academy", R.id.home_tab_academy, R.drawable.home_academy, R.string.home_tab_academy)
		)

		/**
		 * HomeListProvider is the lazy initializer, so items() is computed once per activity
		 * instance. A profile change is therefore picked up only through the recreate() in
		 * onResume.
		 */
		val itemsProvider = lazy(HomeListProvider(this, 0))
		@Suppress("UNCHECKED_CAST")
		fun items(): List<Theme> = itemsProvider.value as List<Theme>
		// Badge des messages non lus.
		fun updateMessageBadge() {
			// A missing or null "seen" set falls back to empty, so every message then counts as
			// unread.
			val seen = getSharedPreferences("samiptv_messages", MODE_PRIVATE).getStringSet("seen", emptySet()) ?: emptySet()
			// Counts messages whose id is not in the seen set. For example, messages a, b and c
			// with seen = {b} gives 2.
			val unread = messages.count { it.id !in seen }
			val badge = findViewById<android.widget.TextView>(R.id.msg_badge)
			findViewById<android.view.View>(R.id.msg_button).setBackgroundResource(
				if (unread > 0) R.drawable.msg_button_bg else R.drawable.icon_btn_bg)
			badge.visibility = if (unread > 0) VISIBLE else GONE
			// The text is capped at "9+" for 10 or more unread. With 0 unread the text is "0", but
			// the badge is already hidden.
			badge.text = if (unread > 9) "9+" else unread.toString()
		}

		lateinit var headerTitle: TextView
		lateinit var headerSubtitle: TextView
		// ── Reprise en cours ──
		lateinit var continueAdapter: NouveautesAdapter
		/**
		 * Stays empty until assigned elsewhere. An empty list makes the unread count 0 and hides
		 * the badge.
		 */
		var messages: List<Message> = emptyList()
		/**
		 * Both formats use a fixed French locale, so day and month names are French whatever the
		 * device language.
		 */
		val timeFormat = SimpleDateFormat("HH:mm", Locale.FRANCE)
		val dateFormat = SimpleDateFormat("EEEE d MMMM", Locale.FRANCE)

		/**
		 * Posted on uiHandler in onResume and removed in onPause.
		 */
		val clockTask = HomeTicker(this, 1)

		/**
		 * Starts at home_live. If the first theme's background is home_live, the first
		 * updateBackground call returns early and the layout's own image stays.
		 */
		var currentBgRes: Int = R.drawable.home_live

		/**
		 * Main-looper handler, so the posted tickers run on the UI thread.
		 */
		val uiHandler = Handler(Looper.getMainLooper())

		/**
		 * Posted 5 s after each resume and removed in onPause.
		 */
		val carouselTask = HomeTicker(this, 0)

		/**
		 * onResume compares this with the stored weather city to decide whether weatherStamp is
		 * reset.
		 */
		var lastWeatherCity: String? = null
		override fun onSessionReady() {
			// Must run before every findViewById below, which would otherwise return null.
			setContentView(R.layout.home)
			bgFront = findViewById(R.id.bg_front)
			bgBack = findViewById(R.id.bg_back)
			headerTitle = findViewById(R.id.header_title)
			headerSubtitle = findViewById(R.id.header_subtitle)
			overlayText = findViewById(R.id.overlay_text)

			// Registered with the activity as lifecycle owner, so the callback is dropped when the
			// activity is destroyed.
			onBackPressedDispatcher.addCallback(this, BackAction(this, 1))
			// The index passed to the listeners is the position in items(), not in categories.
			items().forEachIndexed { index, theme ->
				val card = findViewById<android.view.View>(theme.cardId)
				// Clips card content to the card's background outline.
				card.clipToOutline = true
				card.setOnFocusChangeListener(HomeFocusListener(this, index, theme))
				card.setOnTouchListener(HomeTouchListener(this, index, theme))
			}

			// Cache les cartes non incluses dans les rubriques du profil actif.
			for (theme in categories) findViewById<android.view.View>(theme.cardId).visibility = if (theme in items()) VISIBLE else GONE
			// Masque un groupe d'onglets entier si aucune de ses cartes n'est visible
			val groupCardIds = listOf(R.id.home_tab_live, R.id.home_tab_quran)
			// Runs after per-card visibility is set. Each column whose children are all hidden is
			// itself hidden, so no empty column takes space.
			for (cardId in groupCardIds) {
				val column = findViewById<android.view.View>(cardId).parent as android.view.ViewGroup
				column.visibility = if ((0 until column.childCount).any { column.getChildAt(it).visibility == VISIBLE }) VISIBLE else GONE
			}
			// Badge "nouveau" sur les cartes marquées comme nouvelles.
			val newItems = items().filter { it.key in ActivationService.loadStringSet(this, "new") }
			// Cards that are not FrameLayouts are skipped, because the badge relies on FrameLayout
			// gravity.
			for (theme in newItems) {
				val card = findViewById<android.view.View>(theme.cardId) as? android.widget.FrameLayout ?: continue
				val badge = android.widget.TextView(this).apply {
					setText(R.string.badge_new)
					setTextColor(0xFFFFFFFF.toInt())
					textSize = 9f
					setTypeface(typeface, android.graphics.Typeface.BOLD)
					setBackgroundResource(R.drawable.sync_badge)
					// 6 dp horizontal padding with vertical padding at a quarter of it. At density
					// 2.0 this gives 12 px and 3 px.
					val padH = (6 * resources.displayMetrics.density).toInt()
					val padV = padH / 4
					setPadding(padH, padV, padH, padV)
				}
				val lp = android.widget.FrameLayout.LayoutParams(
					android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
					android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
					android.view.Gravity.TOP or android.view.Gravity.END
				)
				// 8 dp inset from the card's top-end corner.
				val margin = (8 * resources.displayMetrics.density).toInt()
				lp.setMargins(margin, margin, margin, margin)
				card.addView(badge, lp)
			}
			// Each card gets a HomeMenuClickListener with its own number. The profile, settings,
			// message and top buttons are wired the same way below.
			findViewById<android.view.View>(R.id.home_tab_live).setOnClickListener(HomeMenuClickListener(this, 2))
			// Focus et fond sur la première rubrique.
			findViewById<android.view.View>(items().first().cardId).requestFocus()
			// Shows the first visible theme's background to match the card that just got focus.
			updateBackground(items().first())
			findViewById<android.view.View>(R.id.home_tab_vod).setOnClickListener(HomeMenuClickListener(this, 3))
			findViewById<android.view.View>(R.id.home_tab_series).setOnClickListener(HomeMenuClickListener(this, 4))
			findViewById<android.view.View>(R.id.home_tab_quran).setOnClickListener(HomeMenuClickListener(this, 5))
			findViewById<android.view.View>(R.id.home_tab_emissions).setOnClickListener(HomeMenuClickListener(this, 6))
			findViewById<android.view.View>(R.id.home_tab_musique).setOnClickListener(HomeMenuClickListener(this, 7))
			findViewById<android.view.View>(R.id.home_tab_cuisine).setOnClickListener(HomeMenuClickListener(this, 8))
			findViewById<android.view.View>(R.id.home_tab_academy).setOnClickListener(HomeMenuClickListener(this, 9))
			findViewById<android.view.View>(R.id.home_tab_radio).setOnClickListener(HomeMenuClickListener(this, 10))
			findViewById<android.view.View>(R.id.home_tab_podcasts).setOnClickListener(HomeMenuClickListener(this, 11))
			// Builds the rubrique rails before the banner is placed.
			buildCategoryRows()

			// Uses animate = true for the first display only.
			updateFeatured(animate = true)
			// Assigned only here, so onResume uses its initialization as a sign that
			// onSessionReady has completed. The rail stays empty until refreshContinueWatching
			// fills it.
			continueAdapter = NouveautesAdapter(HomeActionHandler(this, 1), HomeActionHandler(this, 2))
			findViewById<RecyclerView>(R.id.continue_rail).apply {
				layoutManager = LinearLayoutManager(this@HomeActivity, LinearLayoutManager.HORIZONTAL, false)
				adapter = continueAdapter
			}
			// Bouton messages caché si la fonction est désactivée.
			if (!ActivationService.isEnabled(this, "messages")) {
				(findViewById<android.view.View>(R.id.msg_button).parent as android.view.View).visibility = GONE
			}
			findViewById<android.view.View>(R.id.msg_button).setOnClickListener(HomeMenuClickListener(this, 12))
			findViewById<android.view.View>(R.id.profile_button).setOnClickListener(HomeMenuClickListener(this, 13))
			findViewById<android.view.View>(R.id.btn_home_top).setOnClickListener(HomeMenuClickListener(this, 0))
			// Vérification lancée une seule fois par processus.
			val scope = lifecycleScope
			// The shared flag is set before the launch, so later HomeActivity instances in the
			// same process skip the check.
			if (!ActivationService.updateCheckStarted) { ActivationService.updateCheckStarted = true; scope.launch { UpdateChecker(this@HomeActivity, scope, true).check() } }

			findViewById<android.view.View>(R.id.btn_settings).setOnClickListener(HomeMenuClickListener(this, 1))
			val profile = ProfileStore.getCurrentProfile(this)
			findViewById<TextView>(R.id.profile_avatar).apply {
				text = profile.name.take(1).uppercase()
				background = GradientDrawable().apply {
					shape = GradientDrawable.OVAL
					val profileColor = profile.color
					// The first gradient colour lies halfway between the profile colour and white.
					// For example, rgb(200,0,0) gives rgb(227,127,127) fading to rgb(200,0,0).
					colors = intArrayOf(Color.rgb((Color.red(profileColor) + 255) / 2, (Color.green(profileColor) + 255) / 2, (Color.blue(profileColor) + 255) / 2), profileColor)
				}
			}
			// The profile revision at build time. onResume recreates the screen when the stored
			// value differs.
			profileRev = getSharedPreferences("samiptv_profiles", MODE_PRIVATE).getLong("rev", 0)
		}

		/**
		 * Holds the new background and fades in over bgBack.
		 */
		lateinit var bgFront: ImageView  // fond actuellement affiché
		/**
		 * Receives bgFront's previous drawable before each fade.
		 */
		lateinit var bgBack: ImageView   // fond précédent, sous le front
		var overlayText: TextView? = null
		/**
		 * Not read or written in the code shown.
		 */
		var focusIndex = 0
		var weatherStamp = 0L
		var profileRev = 0L				// rév. profils connue ; recréer l'écran si elle change

		var messagesStamp = 0L

		override fun onPause() {
			super.onPause()
			// Stops both tickers while paused. onResume posts them again, so they are never queued
			// twice.
			uiHandler.removeCallbacks(carouselTask)
			uiHandler.removeCallbacks(clockTask)
		}

		override fun onResume() {
			super.onResume()
			// Profil changé : recréer l'accueil.
			if (this::continueAdapter.isInitialized && profileRev != 0L
				&& profileRev != getSharedPreferences("samiptv_profiles", MODE_PRIVATE).getLong("rev", 0)) {
				// Returns right after recreate() so this instance does not launch refresh jobs.
				recreate(); return
			}
			// Bandeau "Reprise" : rafraîchi à chaque retour.
			if (this::continueAdapter.isInitialized) refreshContinueWatching()
			// Each onResume launches these jobs in lifecycleScope, so they are cancelled if the
			// activity is destroyed.
			if (this::continueAdapter.isInitialized) lifecycleScope.launch { RubriquesChangeJob(this@HomeActivity).run() }
			if (this::continueAdapter.isInitialized) lifecycleScope.launch { HomeEventsRefreshTask(this@HomeActivity).run() }
			if (this::continueAdapter.isInitialized) {
				val updateHome = findViewById<android.view.View>(R.id.update_home)
				// Shown only when the "nouveautes" feature is enabled and the profile includes vod
				// or series.
				val showUpdateHome = ActivationService.isEnabled(this, "nouveautes") && (items().any { it.key == "vod" } || items().any { it.key == "series" })
				if (showUpdateHome) lifecycleScope.launch { NewBadgeUpdater(this@HomeActivity, updateHome).update() } else updateHome.visibility = GONE
			}
			// When the stored weather city differs from lastWeatherCity (the city last fetched), weatherStamp
			// is reset to 0 so the weather is fetched again.
			if (this::bgFront.isInitialized && lastWeatherCity != null && lastWeatherCity != getStore().getWeatherCity()) weatherStamp = 0L

			// Guarded because the views and tickers exist only after onSessionReady.
			if (this::bgFront.isInitialized) {
				// carouselTask first runs 5 s after resume and clockTask runs at once.
				// onPause removes both.
				uiHandler.postDelayed(carouselTask, 5000L)
				uiHandler.post(clockTask)
			}
		}

		/**
		 * Bandeau d'événement : premier événement disponible (aucun pour un profil enfant),
		 * masqué s'il n'y en a pas.
		 */
		fun updateFeatured(animate: Boolean) {
			val banner = findViewById<android.view.View>(R.id.featured_banner)
			// A kids profile always gets an empty list, so the banner is hidden. Otherwise the
			// first loaded event is used.
			val event = (if (ProfileStore.getCurrentProfile(this).kids) emptyList() else ActivationService.loadEvents(this, true)).firstOrNull()
			if (event == null) {
				// Hides and scrolls only on an actual change, which avoids repeated scrolls when
				// there is still no event.
				if (banner.visibility != GONE) { banner.visibility = GONE; scrollToTop() }
				return
			}
			// Dégradé aux couleurs de l'événement.
			val density = resources.displayMetrics.density
			// The event colours become a left-to-right gradient.
			val gradient = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, (event.colors as List<Int>).toIntArray())
			// 18 dp corners, matched by clipToOutline so the cover image is clipped too.
			gradient.cornerRadius = 18 * density
			banner.background = gradient
			banner.clipToOutline = true
			// Image à gauche si fournie.
			val img = findViewById<android.widget.ImageView>(R.id.featured_cover)
			// A blank image clears the cover, so a previous event's picture does not remain.
			if (!event.image.isBlank()) Glide.with(this).load(event.image).centerCrop().into(img) else img.setImageDrawable(null)
			val badge = findViewById<TextView>(R.id.featured_badge)
			badge.text = event.icon
			badge.visibility = if (event.icon.isBlank()) GONE else VISIBLE
			findViewById<TextView>(R.id.featured_title).text = event.name
			findViewById<TextView>(R.id.featured_desc).apply {
				text = event.sub
				visibility = if (event.sub.isBlank()) GONE else VISIBLE
			}
			banner.setOnClickListener(ActionClickListener(this, 6, event))

			// Up from these top-row cards moves focus to the banner. Ids not found in the layout
			// are skipped by the null-safe let.
			for (id in listOf(R.id.home_tab_live, R.id.home_tab_vod, R.id.home_tab_series, R.id.home_tab_emissions, R.id.home_tab_musique)) {
				findViewById<android.view.View?>(id)?.let { it.nextFocusUpId = R.id.featured_banner }
			}
			// Read before setting VISIBLE so the scroll happens only when the banner first
			// appears.
			val appearing = banner.visibility != VISIBLE
			banner.visibility = VISIBLE
			if (appearing) { scrollToTop() }
			// Posted so the entrance task runs after the banner has been laid out.
			if (animate) banner.post(BannerEntranceTask(banner, 3))
		}

		fun buildCategoryRows() {
			val container = findViewById<LinearLayout>(R.id.category_rows)
			// Clears earlier rows so rebuilding does not duplicate them.
			container.removeAllViews()
			val activation = PrefsStore(this)
			// Falls back to "last_code", then to an empty string, with spaces removed. For
			// example, "AB 12" becomes "AB12".
			val code = (activation.getActivationCode() ?: activation.prefs.getString("last_code", null) ?: "").replace(" ", "")
			val kidsProfile = ProfileStore.getCurrentProfile(this).kids
			val activeSections = ProfileStore.getCurrentProfile(this).sections
			// A null sections list allows everything. A non-null list without "rubriques" hides
			// every rubrique.
			val rubriques = if (activeSections != null && "rubriques" !in activeSections) emptyList<Rubrique>()
							else RubriqueLoader.load(this).filter {
								when {
									// A rubrique with a code list is shown only when the current
									// code is in it. An empty list means it is shown for every
									// code.
									it.codes.isNotEmpty() && code !in it.codes -> false
									kidsProfile && it.kidsHidden       -> false
									else -> true
								}
							}
			// RadioPreset masquée si aucune rubrique (pas de titre nu).
			container.visibility = if (rubriques.isEmpty()) GONE else VISIBLE
			scrollToTop()
			val density = resources.displayMetrics.density

			// Regroupe les rubriques par groupe : un titre et une barre horizontale par groupe.
			val groups = LinkedHashMap<String, MutableList<Rubrique>>()
			// LinkedHashMap keeps groups in first-seen order. Rubriques in groups A, B, A give
			// group A with two items, then B.
			for (rubrique in rubriques) groups.getOrPut(rubrique.group) { mutableListOf() }.add(rubrique)
			for ((groupName, groupRubriques) in groups) {
				val title = TextView(this).apply {
					text = groupName
					setTextColor(Color.WHITE)
					textSize = 15f
					setTypeface(typeface, android.graphics.Typeface.BOLD)
					setShadowLayer(6f, 0f, 2f, 0xCC000000.toInt())
					setPadding((8 * density).toInt(), (2 * density).toInt(), 0, 0)
				}
				container.addView(title)
				// One horizontal rail per group, with its own ContentAdapter over that group's
				// rubriques.
				val rail = RecyclerView(this).apply {
					layoutManager = LinearLayoutManager(this@HomeActivity, LinearLayoutManager.HORIZONTAL, false)
					clipToPadding = false
					overScrollMode = RecyclerView.OVER_SCROLL_NEVER
					adapter = ContentAdapter(groupRubriques, HomeActionHandler(this@HomeActivity, 0))
				}
				container.addView(rail)
			}
		}

		fun scrollToTop() {
			val root = findViewById<View>(R.id.home_root)
			// Posted so the runnable acts after pending layout changes.
			root.post(HomeLayoutRunnable(root, this, 1))
		}

		fun refreshContinueWatching() {
			// Keeps only history entries with a saved position above 0 ms.
			val inProgress = PlaybackProgress.history(this).filter {
				PlaybackProgress.positionMs(this, it.key) > 0
			}
			continueAdapter.items = inProgress
			// Rebinds the whole rail, since the list is replaced outright.
			continueAdapter.notifyDataSetChanged()
			// RadioPreset "Reprise" masquée si vide ou désactivée.
			findViewById<android.view.View>(R.id.continue_section).visibility =
				if (inProgress.isNotEmpty() && ActivationService.isEnabled(this, "continue")) VISIBLE else GONE
			scrollToTop()
		}

		fun updateBackground(theme: Theme) {
			// Skips the fade when the theme's background is the one already shown.
			if (theme.bg == currentBgRes) return // même fond : déjà affiché, rien à faire
			currentBgRes = theme.bg
			// L'image actuelle passe dessous ; le nouveau fond apparaît en fondu par-dessus.
			bgBack.setImageDrawable(bgFront.drawable)
			// Cancels any fade in progress so the new one restarts cleanly from alpha 0.
			bgFront.animate().cancel()
			bgFront.alpha = 0f
			bgFront.setImageResource(theme.bg)
			// Fades in over 500 ms.
			bgFront.animate().alpha(1f).setDuration(500).start()
		}
	}
