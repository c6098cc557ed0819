package com.lorromex.samiptv;

import app.ui2.ActionTask;
import app.ui2.Category;
import app.ui2.CategoryLoader;
import app.ui2.ClickHandler;
import app.ui2.ConfirmDialog;
import app.ui2.FixedHeightScrollView;
import app.ui2.PrefsCallback;
import app.ui2.Profile;
import app.ui2.ProfileActionTask;
import app.ui2.ProfileFocusListener;
import app.ui2.ProfileSettingsClickListener;
import app.ui2.ProfileStore;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Per-profile parental control: the profile list on the left, the selected profile's settings on
 * the right (allowed sections, PIN, categories of live/vod/series, delete).
 */
public final class ProfileSettingsActivity extends AppCompatActivity {
    /** The profile whose details are shown. */
    public String selectedProfileId = "main";
    /** Categories fetched once per section key ("live", "vod", "series") while the screen lives. */
    public final Map<String, List<Category>> categoryCache = new LinkedHashMap<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_settings);
        selectedProfileId = ProfileStore.getCurrentProfileId(this);
        populateProfileList(true);
        showProfileDetails();
    }

    /**
     * Rebuilds the list: child 0 is the add button, then one tile per profile (tile i is child
     * i + 1). With focusSelected the selected profile's tile takes focus.
     */
    public final void populateProfileList(boolean focusSelected) {
        LinearLayout list = findViewById(R.id.profileList);
        list.removeAllViews();
        TextView add = detailRow(getString(R.string.add_profile));
        add.setOnClickListener(new ClickHandler(this, 4));
        list.addView(add);
        for (Profile profile : ProfileStore.loadProfiles(this)) {
            LinearLayout tile = ProfilesActivity.profileTile(this, profile, LinearLayout.HORIZONTAL);
            tile.setGravity(Gravity.CENTER_VERTICAL);
            boolean selected = profile.id.equals(selectedProfileId);
            tile.setSelected(selected);
            tile.setOnClickListener(new ProfileSettingsClickListener(this, profile, 0));
            tile.setOnFocusChangeListener(new ProfileFocusListener(this, profile));
            list.addView(tile);
            if (focusSelected && selected) {
                tile.requestFocus();
            }
        }
    }

    /**
     * Fills the details pane for selectedProfileId. The system profiles "main" and "kids" cannot
     * be changed (ProfileStore keeps them as they are), so they show only a note.
     */
    public final void showProfileDetails() {
        LinearLayout details = findViewById(R.id.detailsContent);
        details.removeAllViews();
        Profile profile = ProfileStore.findProfile(this, selectedProfileId);
        if (profile == null) {
            return;
        }
        TextView title = new TextView(this);
        title.setText(profile.name);
        title.setTextSize(24);
        title.setTextColor(0xFFFFFFFF);
        details.addView(title);
        if (profile.isMainOrKids()) {
            TextView note = new TextView(this);
            note.setText(R.string.profile_system);
            note.setTextColor(0xFFAAB4CD);
            details.addView(note);
            return;
        }
        // Allowed sections: a null set allows them all.
        Set<String> allowed = profile.sections;
        for (Object item : ProfileStore.SECTIONS) {
            Pair section = (Pair) item;
            String key = (String) section.getFirst();
            TextView row = detailRow(getString(((Number) section.getSecond()).intValue()));
            row.setCompoundDrawablesWithIntrinsicBounds(allowed == null || allowed.contains(key) ? 2131231029 : 2131231028, 0, 0, 0);
            row.setOnClickListener(new ClickHandler(new ActionTask(this, profile, key, 3), 3));
            details.addView(row);
        }
        TextView pinRow = detailRow(getString(profile.pin == null ? R.string.profile_pin : R.string.profile_remove_pin));
        pinRow.setOnClickListener(new ProfileSettingsClickListener(this, profile, 1));
        details.addView(pinRow);
        // "TV ✓  Films 3  Séries ✓": ✓ when a section's categories are not restricted.
        PrefsCallback label = new PrefsCallback(profile, 3, this);
        StringBuilder summary = new StringBuilder(getString(R.string.profile_section_mode));
        summary.append(" : ").append(label.invoke(new Pair("live", R.string.tab_tv)))
                .append("  ").append(label.invoke(new Pair("vod", R.string.tab_vod)))
                .append("  ").append(label.invoke(new Pair("series", R.string.tab_series)));
        TextView catsRow = detailRow(summary.toString());
        catsRow.setOnClickListener(new ProfileSettingsClickListener(this, profile, 2));
        details.addView(catsRow);
        TextView deleteRow = detailRow(getString(R.string.profile_delete));
        deleteRow.setOnClickListener(new ProfileSettingsClickListener(this, profile, 3));
        details.addView(deleteRow);
    }

    /**
     * The category picker of one section of profile profileId. The categories are fetched first when
     * not cached (CategoryLoader calls back here). Checked are the allowed ones, plus the ones
     * not known when the choice was saved.
     */
    public final void showSelectionDialog(String profileId, String key, String title) {
        List<Category> categories = categoryCache.get(key);
        if (categories == null) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new CategoryLoader(key, this, profileId, title).load(continuation));
            return;
        }
        Profile profile = ProfileStore.findProfile(this, profileId);
        if (profile == null) {
            return;
        }
        Set<String> allowed = profile.cats.get(key);
        Set<String> known = profile.known.get(key);
        LinkedHashSet<String> checked = new LinkedHashSet<>();
        for (Category category : categories) {
            if (allowed == null || allowed.contains(category.id) || (known != null && !known.contains(category.id))) {
                checked.add(category.id);
            }
        }
        ArrayList<ImageView> icons = new ArrayList<>();
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        TextView allRow = detailRow(getString(R.string.profile_select_all));
        allRow.setOnClickListener(new ClickHandler(new ActionTask(checked, categories, icons, 1), 3));
        rows.addView(allRow);
        for (Category category : categories) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setFocusable(true);
            row.setClickable(true);
            row.setBackgroundResource(R.drawable.bg_profile_tile);
            ImageView icon = new ImageView(this);
            icon.setTag(category.id);
            icons.add(icon);
            row.addView(icon);
            TextView name = detailRow(category.name);
            name.setFocusable(false);
            name.setBackground(null);
            row.addView(name);
            row.setOnClickListener(new ClickHandler(new ActionTask(checked, category, icons, 2), 3));
            rows.addView(row);
        }
        updateCheckIcons(icons, checked);
        FixedHeightScrollView scroll = new FixedHeightScrollView(this, (int) (getResources().getDisplayMetrics().heightPixels * 0.5f), 1);
        scroll.addView(rows);
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.showTitle(title);
        dialog.setContent(scroll);
        ConfirmDialog.showPositiveButtonRes(dialog, R.string.profile_save, new ProfileActionTask(this, profileId, checked, categories, key), 0);
        dialog.showNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    /** Each icon (tagged with its category id) shows checked or not. */
    public static void updateCheckIcons(ArrayList icons, Set checked) {
        for (Object item : icons) {
            ImageView icon = (ImageView) item;
            icon.setImageResource(checked.contains(icon.getTag()) ? 2131231029 : 2131231028);
        }
    }

    private TextView detailRow(String text) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextSize(18);
        row.setTextColor(0xFFFFFFFF);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setFocusable(true);
        row.setClickable(true);
        row.setBackgroundResource(R.drawable.bg_profile_tile);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setCompoundDrawablePadding(pad);
        return row;
    }
}
