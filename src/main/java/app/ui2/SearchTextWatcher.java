/*
 * Re-runs a search filter on one of four activities after each edit of a text field, choosing the
 * activity and its filter by kind. kind 0 filters a BrowseActivity, 1 an EmissionsActivity, 2 an
 * OnlineBrowseActivity, and any other value a QuranActivity. The before-change and during-change
 * callbacks do nothing.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;

import com.lorromex.samiptv.BrowseActivity;
import com.lorromex.samiptv.EmissionsActivity;
import com.lorromex.samiptv.OnlineBrowseActivity;
import com.lorromex.samiptv.QuranActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final AppCompatActivity target;

    /**
     * kind must match the activity's class, because afterTextChanged casts target by kind and a
     * mismatch throws ClassCastException on the first edit.
     */
    public SearchTextWatcher(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    private final void beforeBrowseChange(int start, int count, int after, CharSequence s) {
    }

    private final void onBrowseChange(int start, int count, int after, CharSequence s) {
    }

    private final void beforeEmissionsChange(int start, int count, int after, CharSequence s) {
    }

    private final void onEmissionsChange(int start, int count, int after, CharSequence s) {
    }

    private final void beforeOnlineChange(int start, int count, int after, CharSequence s) {
    }

    private final void onOnlineChange(int start, int count, int after, CharSequence s) {
    }

    private final void beforeQuranChange(int start, int count, int after, CharSequence s) {
    }

    private final void onQuranChange(int start, int count, int after, CharSequence s) {
    }

    /**
     * Runs after each edit is applied, once per change, including deletions and programmatic
     * setText calls.
     */
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 0:
                ((BrowseActivity) this.target).filterEntries();
                break;
            case 1:
                // EmissionsActivity's filter is a static helper that takes the activity, unlike
                // the other three, which are instance calls.
                EmissionsActivity.applySearchFilter((EmissionsActivity) this.target);
                break;
            case 2:
                ((OnlineBrowseActivity) this.target).applyFilter();
                break;
            default:
                ((QuranActivity) this.target).filterSurahs();
                break;
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
        }
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
        }
    }
}
