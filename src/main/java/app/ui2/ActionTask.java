/*
 * Runs one of five UI actions, chosen by kind when invoke is called, and returns Unit each time.
 * Kind 0 marks messages as seen in shared preferences. Kinds 1 and 2 edit a shared set of checked
 * category ids and then refresh the check icons. Kind 3 toggles one section of a stored profile
 * and rebuilds the settings screen without losing the focused position. Kind 4 posts profile work
 * to the window, and any other kind shows a progress dialog and starts a download job that the
 * dialog's button can cancel.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorromex.samiptv.ProfileSettingsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleCoroutineScope;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * target, payload and extra hold different types for each kind; invoke casts them, so a caller
 * that passes the wrong types for its kind gets a ClassCastException.
 */
public final class ActionTask implements Function0 {
    public final int kind;
    public final Object payload;
    public final Object extra;
    public final Object target;

    public ActionTask(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Context context = (Activity) this.target;
                Intrinsics.checkNotNullParameter(context, "c");
                List<Message> list = (List) this.payload;
                Intrinsics.checkNotNullParameter(list, "list");
                // The messages preferences file stores the seen message ids as one string set
                // under the key "seen".
                SharedPreferences preferences = context.getSharedPreferences("samiptv_messages", Context.MODE_PRIVATE);
                Set emptySet = SetsKt.emptySet();
                Set<String> storedSet = preferences.getStringSet("seen", emptySet);
                // The stored set is copied before it is edited, because SharedPreferences does not
                // allow the returned set to be modified; the null check falls back to the empty
                // set.
                Set<String> mutableSet = new LinkedHashSet<String>(storedSet != null ? storedSet : emptySet);
                // collectionSizeOrDefault returns the list's size here, so the id list is created
                // at full size.
                ArrayList<String> messageIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (Message messageItem : list) {
                    messageIds.add(messageItem.id);
                }
                // Duplicates collapse in the set: seen {a, b} plus messages [b, c] gives {a, b,
                // c}.
                mutableSet.addAll(messageIds);
                // apply writes in the background; the whole merged set replaces the old value.
                context.getSharedPreferences("samiptv_messages", Context.MODE_PRIVATE).edit().putStringSet("seen", mutableSet).apply();
                ((HomeListProvider) this.extra).invoke();
                return Unit.INSTANCE;
            case 1:
                Set<String> checkedIds = (Set) this.target;
                List<Category> allCategories = (List) this.payload;
                // Only the sizes are compared, so the set counts as fully checked whenever its
                // size matches the category count. With 3 categories and 3 checked ids it is
                // cleared; with 2 checked ids, all 3 ids are added.
                if (checkedIds.size() == allCategories.size()) {
                    checkedIds.clear();
                } else {
                    ArrayList<String> allIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allCategories, 10));
                    for (Category category : allCategories) {
                        allIds.add(category.id);
                    }
                    checkedIds.addAll(allIds);
                }
                // The icons are refreshed after the set has changed, so they show the new state.
                ProfileSettingsActivity.updateCheckIcons((ArrayList) this.extra, checkedIds);
                return Unit.INSTANCE;
            case 2:
                Set<String> checked = (Set) this.target;
                Category toggled = (Category) this.payload;
                // remove returns false when the id was absent, and the id is then added. This
                // toggles membership in one lookup.
                if (!checked.remove(toggled.id)) {
                    checked.add(toggled.id);
                }
                ProfileSettingsActivity.updateCheckIcons((ArrayList) this.extra, checked);
                return Unit.INSTANCE;
            case 3:
                ProfileSettingsActivity settings = (ProfileSettingsActivity) this.target;
                Profile profile = (Profile) this.payload;
                // The profile is read again from the store by id rather than taken from payload,
                // so the toggle applies to the latest saved state. If no profile is found, nothing
                // changes.
                Profile stored = ProfileStore.findProfile(settings, profile.id);
                if (stored != null) {
                    Set sections = stored.sections;
                    // A null sections means every section. It is expanded from
                    // ProfileStore.SECTIONS before the toggle.
                    if (sections == null) {
                        Iterable sectionPairs = ProfileStore.SECTIONS;
                        ArrayList sectionKeys = new ArrayList(CollectionsKt.collectionSizeOrDefault(sectionPairs, 10));
                        Iterator it = sectionPairs.iterator();
                        while (it.hasNext()) {
                            sectionKeys.add((String) ((Pair) it.next()).getFirst());
                        }
                        sections = CollectionsKt.toSet(sectionKeys);
                    }
                    // The copy keeps the stored profile's set, or the expanded default,
                    // unmodified.
                    Set newSections = new LinkedHashSet<>(sections);
                    String section = (String) this.extra;
                    if (!newSections.remove(section)) {
                        newSections.add(section);
                    }
                    // Only sections differs in the saved profile; cats, pin and known are carried
                    // over from the stored one.
                    ProfileStore.updateProfile(settings, Profile.copy(stored, newSections, null, null, null, 239));
                    LinearLayout details = (LinearLayout) settings.findViewById(2131362079);
                    View currentFocus = settings.getCurrentFocus();
                    ArrayList<View> focusablesBefore = new ArrayList<>();
                    details.addFocusables(focusablesBefore, View.FOCUS_DOWN);
                    // The focus position is captured as an index among the focusables before the views
                    // are rebuilt. It is restored by the same index afterwards.
                    int focusIndex = focusablesBefore.indexOf(currentFocus);
                    // Both views are rebuilt before the new focusables are collected, so the index
                    // is looked up in the refreshed layout.
                    settings.showProfileDetails();
                    settings.populateProfileList(false);
                    ArrayList<View> focusablesAfter = new ArrayList<>();
                    details.addFocusables(focusablesAfter, View.FOCUS_DOWN);
                    // getOrNull returns null when focusIndex is -1 (focus was outside the details)
                    // or past the end of the new list, and then no focus is requested. Focus on
                    // the third focusable, index 2, moves to the third one after the rebuild.
                    View view = CollectionsKt.getOrNull(focusablesAfter, focusIndex);
                    if (view != null) {
                        view.requestFocus();
                    }
                }
                return Unit.INSTANCE;
            case 4:
                Activity activity = (Activity) this.target;
                ProfileEntryGuard playbackCheckAction = (ProfileEntryGuard) this.payload;
                Profile targetProfile = (Profile) this.extra;
                // Posting to the decor view runs the runnable later on the UI thread, after this
                // invoke has returned.
                activity.getWindow().getDecorView().post(new tasks.ProfileRunnable(playbackCheckAction, activity, targetProfile, 3));
                return Unit.INSTANCE;
            default:
                Activity host = (Activity) this.target;
                Ref.ObjectRef<Job> jobRef = new Ref.ObjectRef<>();
                // 24 dp is converted to pixels: at density 2.0 that is 48 px, and the content gets
                // 24 px on each side.
                int padding = (int) (24 * host.getResources().getDisplayMetrics().density);
                ProgressBar progressBar = new ProgressBar(host, null, android.R.attr.progressBarStyleHorizontal);
                // Progress values set on this bar are read against a maximum of 100.
                progressBar.setMax(100);
                TextView progressText = new TextView(host);
                progressText.setTextColor(ContextCompat.getColor(host, 2131099751));
                LinearLayout content = new LinearLayout(host);
                content.setOrientation(LinearLayout.VERTICAL);
                content.setPadding(padding / 2, 0, padding / 2, 0);
                content.addView(progressBar);
                content.addView(progressText);
                progressText.setGravity(Gravity.CENTER);
                ConfirmDialog confirmDialog = new ConfirmDialog(host);
                confirmDialog.showIcon(2131230996, 2131230812);
                confirmDialog.showBody(2131820892);
                confirmDialog.setContent(content);
                Dialog dialog = confirmDialog.dialog;
                // With back and outside touches disabled, the dialog does not close on its own;
                // the negative button is the control it offers to stop.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // The lambda reads jobRef when it runs, not when it is created, because the job is
                // launched only after the dialog is shown. An empty ref cancels nothing.
                Function0<Unit> dismissAction = () -> {
                    Job running = jobRef.element;
                    if (running != null) {
                        running.cancel((java.util.concurrent.CancellationException) null);
                    }
                    return Unit.INSTANCE;
                };
                confirmDialog.showNegativeButton(2131820612, dismissAction);
                confirmDialog.show();
                // The job gets the dialog, bar and text so it can report progress and close the
                // dialog itself.
                ApkDownloadJob job = new ApkDownloadJob(confirmDialog, host, (UpdateInfo) this.extra, progressBar, progressText);
                // launch with DEFAULT start schedules the job at once; its Job is stored in jobRef
                // so the button can cancel it.
                jobRef.element = BuildersKt.launch((LifecycleCoroutineScope) this.payload, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> job.invokeSuspend(continuation));
                return Unit.INSTANCE;
        }
    }
}
