package app.ui2;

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

import handlers.ChoiceHandler;
import kotlin.jvm.internal.Intrinsics;

/** Dispatches every settings row to its handler by [index]. */
public final class SettingsClickListener implements View.OnClickListener {
    /**
     * The row index picks the action; any index outside 0–8, including negative ones, falls
     * through to the update check.
     */
    public final int index;
    public final SettingsActivity activity;
    public SettingsClickListener(SettingsActivity activity, int index) {
        this.index = index; this.activity = activity;
    }
    /**
     * Checked exceptions, such as the one getPackageInfo declares, are rethrown unchanged through
     * sneakyThrow instead of being wrapped.
     */
    @Override public void onClick(View v) {
        try {
            int selected = 0;
            SettingsActivity A = activity;
            switch (index) {
                case 0:
                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the profile
                    // screen cannot return here; finish() also ends this activity.
                    A.startActivity(new Intent(A, ProfilesActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    A.finish();
                    return;
                case 1: {
                    String title = A.getString(2131820585);
                    String versionName = A.getPackageManager().getPackageInfo(A.getPackageName(), 0).versionName;
                    // A null versionName is replaced by an empty string so the format does not
                    // print "null".
                    String message = A.getString(2131820884, versionName == null ? "" : versionName);
                    MessageDialog dialog = new MessageDialog(A);
                    dialog.setTitle(title);
                    dialog.setMessage(message);
                    MessageDialog.addButton(dialog, 2131820613, null, 6);
                    dialog.show();
                    return;
                }
                case 2:
                    ActivationService.confirm(A, A.getString(2131820599), A.getString(2131820597),
                            A.getString(2131820598), true, A.getString(2131820596), new SettingsAction(A, 2));
                    return;
                // Rows 3, 4 and 5 show the same PIN prompt and differ only in the SettingsAction
                // index passed on: 3, 4, and 1 for row 5.
                case 3: {
                    AppSettings settings = A.getSettings();
                    SettingsAction action = new SettingsAction(A, 3);
                    String title = A.getString(2131820767);
                    ActivationService.promptPin(A, title, new DialogCallback(settings, 0, action), null);
                    return;
                }
                case 4: {
                    AppSettings settings = A.getSettings();
                    SettingsAction action = new SettingsAction(A, 4);
                    String title = A.getString(2131820767);
                    ActivationService.promptPin(A, title, new DialogCallback(settings, 0, action), null);
                    return;
                }
                case 5: {
                    AppSettings settings = A.getSettings();
                    SettingsAction action = new SettingsAction(A, 1);
                    String title = A.getString(2131820767);
                    ActivationService.promptPin(A, title, new DialogCallback(settings, 0, action), null);
                    return;
                }
                case 6: {
                    Iterable languages = Languages.ALL;
                    ArrayList<String> codes = new ArrayList<>(c2.i.Q(languages));
                    for (Language language : (Iterable<Language>) languages) {
                        codes.add(language.code);
                    }
                    String[] codeArray = codes.toArray(new String[0]);
                    // If the current language is not in the list, the result is negative and the
                    // chooser starts on the first entry, because selected is still 0.
                    int found = c2.f_2.V(codeArray, A.getSettings().getLanguage());
                    int current = found >= 0 ? found : selected;
                    String title = A.getString(2131820867);
                    ActivationService.chooseOne(A, title, c2.f_2.W(codeArray), current,
                            new DialogCallback(A, 8, codeArray));
                    return;
                }
                case 7: {
                    String title = A.getString(2131820777);
                    int[] modes = A.playerModes;
                    ArrayList<String> labels = new ArrayList<>(modes.length);
                    for (int mode : modes) {
                        labels.add(A.getString(mode));
                    }
                    ActivationService.chooseOne(A, title, labels,
                            A.getSharedPreferences("samiptv_player", 0).getInt("mode", 0),
                            new ChoiceHandler(A, 5));
                    return;
                }
                case 8: {
                    List choices = com.bumptech.glide.c_2.M(A);
                    // With no choices, a message dialog is shown instead of an empty chooser.
                    if (!choices.isEmpty()) {
                        Iterator iterator = choices.iterator();
                        int position = 0;
                        // Finds the position of the first choice whose key equals the current one;
                        // with no match it is -1 and selected stays 0.
                        while (true) {
                            if (!iterator.hasNext()) {
                                position = -1;
                                break;
                            }
                            if (Intrinsics.areEqual(((Choice) iterator.next()).key, com.bumptech.glide.c_2.z(A))) {
                                break;
                            }
                            position++;
                        }
                        if (position >= 0) {
                            selected = position;
                        }
                        String title = A.getString(2131820772);
                        ArrayList labels = new ArrayList<>(c2.i.Q(choices));
                        Iterator labelIterator = choices.iterator();
                        while (labelIterator.hasNext()) {
                            labels.add(((Choice) labelIterator.next()).label);
                        }
                        ActivationService.chooseOne(A, title, labels, selected, new DialogCallback(A, 7, choices));
                        return;
                    }
                    String title = A.getString(2131820772);
                    String message = A.getString(2131820782);
                    MessageDialog dialog = new MessageDialog(A);
                    dialog.setTitle(title);
                    dialog.setMessage(message);
                    MessageDialog.addButton(dialog, 2131820613, null, 6);
                    dialog.show();
                    return;
                }
                case 9: {
                    String title = A.getString(2131820776);
                    // SOC_MANUFACTURER and SOC_MODEL exist only from API 31; older devices show
                    // Build.HARDWARE instead.
                    String soc = Build.VERSION.SDK_INT >= 31
                            ? r2.g_2.n0(Build.SOC_MANUFACTURER + " " + Build.SOC_MODEL).toString() : Build.HARDWARE;
                    String device = Build.MANUFACTURER + " " + Build.MODEL;
                    // Each codec shows a check mark when supported and a cross when not; for ac3
                    // and eac3 the cross also points to an external player.
                    String hevc = com.bumptech.glide.c_2.e("video/hevc") ? "\u2713" : "\u2717";
                    String ac3 = com.bumptech.glide.c_2.e("audio/ac3") ? "\u2713" : "\u2717 \u2192 Acme Player";
                    String eac3 = !com.bumptech.glide.c_2.e("audio/eac3") ? "\u2717 \u2192 Acme Player" : "\u2713";
                    String message = A.getString(2131820774, Build.VERSION.RELEASE, device, soc, hevc, ac3, eac3);
                    MessageDialog dialog = new MessageDialog(A);
                    dialog.setTitle(title);
                    dialog.setMessage(message);
                    MessageDialog.addButton(dialog, 2131820613, null, 6);
                    dialog.show();
                    return;
                }
                default: {
                    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(A);
                    // The flag is set before the task is launched, so it is already in place when
                    // the task runs.
                    ActivationService.manualUpdateCheck = true;
                    s2.z_2.l(scope, null, new UpdateCheckTask(A, scope, false, null), 3);
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased, so the throwable leaves unwrapped. The method never returns; the
     * return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
