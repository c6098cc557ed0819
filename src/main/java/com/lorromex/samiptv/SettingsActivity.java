/*
 * Shows account, device, profile and app details, and attaches a SettingsClickListener with a
 * numeric action to each row. onCreate fills the fields it sets once (activation code, expiry
 * text, host, STB id, version and profile avatar), registers the listeners, then calls refreshUi.
 * refreshUi rewrites the rows tied to preferences: the parental toggle, weather city, player mode,
 * player app and device model. Settings come from a lazily created PrefsStore that getSettings
 * returns.
 */
package com.lorromex.samiptv;

import app.ui2.ActivationService;
import app.ui2.ExternalPlayer;
import app.ui2.PrefsStore;
import app.ui2.Profile;
import app.ui2.ProfileStore;
import app.ui2.SettingsAction;
import app.ui2.SettingsClickListener;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import kotlin.text.MatchResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import kotlin.text.StringsKt;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;

public final class SettingsActivity extends AppCompatActivity {
    /**
     * Built on the first getSettings call.
     */
    public final Lazy prefsProvider;
    /**
     * Indexed by ExternalPlayer.mode(this): 0, 1 and 2 give auto, always and never, and any other
     * value is out of range.
     */
    public final int[] labelIds;

    public SettingsActivity() {
        prefsProvider = LazyKt.lazy(new SettingsAction(this, 0));
        labelIds = new int[]{R.string.fmt_auto, R.string.fmt_always, R.string.fmt_never};
    }

    public final PrefsStore getSettings() {
        return (PrefsStore) this.prefsProvider.getValue();
    }

    public final void refreshUi() {
        // Parental control counts as on when the preference has never been set; the label, colour
        // and lock icon all follow this one value.
        boolean on = getSettings().prefs.getBoolean("parental", true);
        TextView parentalRow = findViewById(R.id.settings_parental);
        parentalRow.setText(on ? R.string.parental_on : R.string.parental_off);
        parentalRow.setTextColor(on ? -8851286 : -5589811);
        ((ImageView) findViewById(R.id.settings_lock)).setImageDrawable(ContextCompat.getDrawable(this, on ? R.drawable.ic_lock_closed : R.drawable.ic_lock_open));
        ((TextView) findViewById(R.id.settings_weather)).setText(getSettings().getWeatherCity());
        TextView playerModeRow = findViewById(R.id.settings_tmdb);
        playerModeRow.setText(this.labelIds[ExternalPlayer.mode(this)]);
        ((TextView) findViewById(R.id.settings_quality)).setText(ExternalPlayer.label(this, ExternalPlayer.currentKey(this)));
        ((TextView) findViewById(R.id.set_device)).setText(Build.MODEL);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_settings);
            // The stored activation code comes first and "last_code" is the fallback; "—" is shown
            // when both are missing.
            String code = getSettings().getActivationCode();
            if (code == null) {
                code = getSettings().prefs.getString("last_code", null);
            }
            TextView codeView = (TextView) findViewById(R.id.set_code);
            // Puts two spaces between characters, so "AB12" is shown as "A  B  1  2".
            String joined = code != null ? CollectionsKt.joinToString(StringsKt.toList(code), "  ", "", "", -1, "...", null) : null;
            if (joined == null) {
                joined = "—";
            }
            codeView.setText(joined);
            TextView setExpires = (TextView) findViewById(R.id.set_expires);
            String remoteVersion = ActivationService.remoteVersion;
            // A missing or blank value shows "—". Otherwise the first run of 1–4 digits,
            // separator, 1–2 digits, separator and 2–4 digits is shown, or the whole trimmed text
            // if there is no such run.
            if (remoteVersion == null || StringsKt.isBlank(remoteVersion)) {
                remoteVersion = "—";
            } else {
                Regex datePattern = new Regex("\\d{1,4}[-/.]\\d{1,2}[-/.]\\d{2,4}");
                MatchResult match = datePattern.find(remoteVersion, 0);
                remoteVersion = match != null ? match.getValue() : StringsKt.trim((CharSequence) remoteVersion).toString();
            }
            setExpires.setText(remoteVersion);
            ((TextView) findViewById(R.id.set_host)).setText(PrefsStore.deviceName());
            ((TextView) findViewById(R.id.set_stb)).setText(getSettings().getStbId());
            ((TextView) findViewById(R.id.about_name)).setText(R.string.brand);
            // getPackageInfo throws a checked exception, which the catch rethrows; a null
            // versionName leaves just "v ".
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.about_version)).setText("v ".concat(versionName == null ? "" : versionName));

            Profile profile = ProfileStore.getCurrentProfile(this);
            TextView profileAvatar = findViewById(R.id.set_profile_avatar);
            String profileName = profile.name;
            // Kids profiles show a star; others show the name's first character in upper case, and
            // an empty name gives an empty string.
            String avatarText = profile.kids ? "★" : StringsKt.take(profileName, 1).toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(avatarText, "toUpperCase(...)");
            profileAvatar.setText(avatarText);
            GradientDrawable avatarBg = new GradientDrawable();
            avatarBg.setShape(GradientDrawable.OVAL);
            avatarBg.setColor(profile.color);
            profileAvatar.setBackground(avatarBg);
            ((TextView) findViewById(R.id.set_profile_name)).setText(getString(R.string.settings_profile_sub, profileName));
            findViewById(R.id.set_profile_row).setOnClickListener(new SettingsClickListener(this, 0));

            View.OnClickListener manageProfilesClick = new SettingsClickListener(this, 3);
            findViewById(R.id.set_profile_logout).setOnClickListener(manageProfilesClick);

            View passwordRow = findViewById(R.id.settings_password);
            passwordRow.setOnClickListener(new SettingsClickListener(this, 5));
            // This row gets the initial focus.
            passwordRow.requestFocus();
            // Like the weather, player-mode and player-app rows, this row holds the value it
            // changes: settings_parental (on/off) is toggled by action 4.
            View.OnClickListener parentalClick = new SettingsClickListener(this, 4);
            findViewById(R.id.settings_parental_row).setOnClickListener(parentalClick);

            View.OnClickListener weatherClick = new SettingsClickListener(this, 6);
            findViewById(R.id.settings_weather_row).setOnClickListener(weatherClick);

            View.OnClickListener playerModeClick = new SettingsClickListener(this, 7);
            findViewById(R.id.settings_tmdb_row).setOnClickListener(playerModeClick);

            View.OnClickListener playerAppClick = new SettingsClickListener(this, 8);
            findViewById(R.id.settings_quality_row).setOnClickListener(playerAppClick);

            View.OnClickListener deviceInfoClick = new SettingsClickListener(this, 9);
            findViewById(R.id.settings_wifi).setOnClickListener(deviceInfoClick);

            View.OnClickListener updateCheckClick = new SettingsClickListener(this, 10);
            findViewById(R.id.settings_logout).setOnClickListener(updateCheckClick);

            View.OnClickListener aboutClick = new SettingsClickListener(this, 1);
            findViewById(R.id.settings_permissions).setOnClickListener(aboutClick);

            View.OnClickListener updateClick = new SettingsClickListener(this, 2);
            findViewById(R.id.settings_update).setOnClickListener(updateClick);

            // Runs last, after setContentView, because refreshUi looks up views from the layout.
            refreshUi();
        } catch (Throwable thrown) {
            // Checked exceptions from onCreate, such as the one getPackageInfo declares, leave
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
