/*
 * Handles a click on one settings row, chosen by the index fixed at construction. Depending on the
 * row it navigates, shows an information dialog, or asks for confirmation or a PIN before running
 * a SettingsAction. Other rows open a single-choice list whose callback saves the pick, or launch
 * an update check in the activity's lifecycle coroutine scope. Rows 3, 4 and 5 open the same PIN
 * dialog with a kind 0 PrefsCallback and differ only in the SettingsAction they run next: 3, 4 or
 * 1. Any Throwable is rethrown unchanged, including checked ones.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.lorromex.samiptv.ProfilesActivity;
import com.lorromex.samiptv.SettingsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Dispatches every settings row to its handler by [index]. */
public final class SettingsClickListener implements View.OnClickListener {
    public final int index;
    public final SettingsActivity activity;
    public SettingsClickListener(SettingsActivity activity, int index) {
        this.index = index; this.activity = activity;
    }
    @Override public void onClick(View v) {
        try {
            // The position a chooser starts on; it stays 0 unless row 8 finds the current player.
            int selected = 0;
            SettingsActivity A = activity;
            switch (index) {
                case 0:
                    // Row 0 restarts at the profiles screen in a fresh task and finishes settings.
                    A.startActivity(new Intent(A, ProfilesActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    A.finish();
                    return;
                case 1: {
                    String title = A.getString(2131820585);
                    // getPackageInfo declares a checked exception, which the catch below rethrows.
                    // versionName can be null, so an empty string is put into the message instead.
                    String versionName = A.getPackageManager().getPackageInfo(A.getPackageName(), 0).versionName;
                    String message = A.getString(2131820884, versionName == null ? "" : versionName);
                    ConfirmDialog dialog = new ConfirmDialog(A);
                    dialog.showTitle(title);
                    dialog.setBodyText(message);
                    ConfirmDialog.showPositiveButtonRes(dialog, 2131820613, null, 6);
                    dialog.show();
                    return;
                }
                case 2:
                    // Row 2 only asks for confirmation; the sign-out itself is SettingsAction
                    // index 2, passed to confirm as its action.
                    ActivationService.confirm(A, A.getString(2131820599), A.getString(2131820597),
                            A.getString(2131820598), true, A.getString(2131820596), new SettingsAction(A, 2));
                    return;
                case 3: {
                    PrefsStore settings = A.getSettings();
                    // The action is not run here but handed to the PrefsCallback behind the PIN
                    // dialog.
                    SettingsAction action = new SettingsAction(A, 3);
                    String title = A.getString(2131820767);
                    ActivationService.showPinDialog(A, title, new PrefsCallback(settings, 0, action), null);
                    return;
                }
                case 4: {
                    PrefsStore settings = A.getSettings();
                    SettingsAction action = new SettingsAction(A, 4);
                    String title = A.getString(2131820767);
                    ActivationService.showPinDialog(A, title, new PrefsCallback(settings, 0, action), null);
                    return;
                }
                case 5: {
                    PrefsStore settings = A.getSettings();
                    SettingsAction action = new SettingsAction(A, 1);
                    String title = A.getString(2131820767);
                    ActivationService.showPinDialog(A, title, new PrefsCallback(settings, 0, action), null);
                    return;
                }
                case 6: {
                    // Names keep the list order, so a position picked in the chooser is also the
                    // index into cityNameArray that PrefsCallback kind 8 receives.
                    Iterable cities = WeatherFetcher.INSTANCE.getCITIES();
                    ArrayList<String> cityNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cities, 10));
                    for (City city : (Iterable<City>) cities) {
                        cityNames.add(city.name);
                    }
                    String[] cityNameArray = cityNames.toArray(new String[0]);
                    // If the current city is not in the list, the result is negative and the
                    // chooser starts on the first entry, because selected is still 0.
                    int found = ArraysKt.indexOf(cityNameArray, A.getSettings().getWeatherCity());
                    int current = found >= 0 ? found : selected;
                    String title = A.getString(2131820867);
                    ActivationService.chooseOne(A, title, ArraysKt.toList(cityNameArray), current,
                            new PrefsCallback(A, 8, cityNameArray));
                    return;
                }
                case 7: {
                    String title = A.getString(2131820777);
                    int[] modes = A.labelIds;
                    ArrayList<String> labels = new ArrayList<>(modes.length);
                    for (int mode : modes) {
                        labels.add(A.getString(mode));
                    }
                    // The chooser starts on the stored "mode" (default 0), so the order of
                    // labelIds must match the stored mode values.
                    ActivationService.chooseOne(A, title, labels,
                            A.getSharedPreferences("samiptv_player", Context.MODE_PRIVATE).getInt("mode", 0),
                            (Function1<Integer, Unit>) mode -> {
                                // The chosen index is the mode: 0 auto, 1 always, 2 never.
                                A.getSharedPreferences("samiptv_player", Context.MODE_PRIVATE).edit().putInt("mode", mode).apply();
                                // The UI is refreshed after the new mode is saved, so the row
                                // shows it.
                                A.refreshUi();
                                return Unit.INSTANCE;
                            });
                    return;
                }
                case 8: {
                    // With no player choices, row 8 shows an information dialog instead of a
                    // chooser.
                    List choices = ExternalPlayer.choices(A);
                    if (!choices.isEmpty()) {
                        Iterator iterator = choices.iterator();
                        int position = 0;
                        while (true) {
                            if (!iterator.hasNext()) {
                                position = -1;
                                break;
                            }
                            // Entries are matched by packageName. Example: for choices [p1, p2,
                            // p3] with p2 current, position is 1; if nothing matches, selected
                            // stays 0 and the first entry is preselected.
                            if (Intrinsics.areEqual(((AppEntry) iterator.next()).packageName, ExternalPlayer.currentKey(A))) {
                                break;
                            }
                            position++;
                        }
                        if (position >= 0) {
                            selected = position;
                        }
                        String title = A.getString(2131820772);
                        ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(choices, 10));
                        Iterator labelIterator = choices.iterator();
                        while (labelIterator.hasNext()) {
                            labels.add(((AppEntry) labelIterator.next()).label);
                        }
                        // PrefsCallback kind 7 receives the same choices list, so the picked
                        // position maps back to the matching AppEntry.
                        ActivationService.chooseOne(A, title, labels, selected, new PrefsCallback(A, 7, choices));
                        return;
                    }
                    String title = A.getString(2131820772);
                    String message = A.getString(2131820782);
                    ConfirmDialog dialog = new ConfirmDialog(A);
                    dialog.showTitle(title);
                    dialog.setBodyText(message);
                    ConfirmDialog.showPositiveButtonRes(dialog, 2131820613, null, 6);
                    dialog.show();
                    return;
                }
                case 9: {
                    String title = A.getString(2131820776);
                    // From API 31 the SoC manufacturer and model are used and trimmed in case
                    // either is empty; older devices report Build.HARDWARE.
                    String soc = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            ? StringsKt.trim(Build.SOC_MANUFACTURER + " " + Build.SOC_MODEL).toString() : Build.HARDWARE;
                    String device = Build.MANUFACTURER + " " + Build.MODEL;
                    // Each codec shows a check mark or a cross. For AC3 and E-AC3, a missing
                    // decoder also adds an arrow and the name of another player.
                    String hevc = ExternalPlayer.isDecoderSupported("video/hevc") ? "\u2713" : "\u2717";
                    String ac3 = ExternalPlayer.isDecoderSupported("audio/ac3") ? "\u2713" : "\u2717 \u2192 Acme Player";
                    // The condition is negated with its branches swapped, so the result matches
                    // the ac3 line.
                    String eac3 = !ExternalPlayer.isDecoderSupported("audio/eac3") ? "\u2717 \u2192 Acme Player" : "\u2713";
                    String message = A.getString(2131820774, Build.VERSION.RELEASE, device, soc, hevc, ac3, eac3);
                    ConfirmDialog dialog = new ConfirmDialog(A);
                    dialog.showTitle(title);
                    dialog.setBodyText(message);
                    ConfirmDialog.showPositiveButtonRes(dialog, 2131820613, null, 6);
                    dialog.show();
                    return;
                }
                default: {
                    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(A);
                    // The static flag is set before the coroutine is launched, so it is already
                    // true when the check starts.
                    ActivationService.manualUpdateCheck = true;
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (s, continuation) -> new UpdateChecker(A, scope, false).check(continuation));
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original Throwable unchanged; see sneakyThrow below.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
