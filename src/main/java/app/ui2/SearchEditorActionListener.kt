package app.ui2

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.lorromex.samiptv.OnlineBrowseActivity

/**
 * Starts a search on the IME search or done action, or on an Enter key press.
 * **/
class SearchEditorActionListener(
  val activity: OnlineBrowseActivity
) : TextView.OnEditorActionListener {

  override fun onEditorAction(
    textView: TextView?,
    actionId: Int,
    keyEvent: KeyEvent?
  ): Boolean {
    // A null keyEvent means no Enter; only key-down counts, so one press starts one search.
    val enter = keyEvent?.run { keyCode == KeyEvent.KEYCODE_ENTER && action == KeyEvent.ACTION_DOWN } ?: false
    if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE && !enter) return false
    val query = activity.search.text.toString().trim()
    // Queries under two characters still return true, consuming the action without searching.
    if (query.length < 2) return true
    
    val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(activity.search.windowToken, 0)
    activity.catAdapter.setSelectedId("__search__")
    // Cancel any running load before starting the search.
    activity.loadJob?.cancel()
    // OnlineListFetch kind 0 is the search by name (podcasts or radio stations, by mode).
    activity.loadEntries(true, OnlineListFetch(activity, query, 0))
    return true
  }
}
