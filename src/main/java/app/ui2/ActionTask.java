package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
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
 * One callback covers five actions chosen by kind. The meaning of target, payload and extra
 * depends on kind.
 */
public final class ActionTask implements Function0 {
    public final int kind;
    public final Object payload;
    public final Object extra;
    public final Object target;

    public ActionTask(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
        this.extra = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Context context = (Activity) this.target;
                Intrinsics.checkNotNullParameter(context, "c");
                List<Message> list = (List) this.payload;
                Intrinsics.checkNotNullParameter(list, "list");
                // Marks every listed message as seen by merging its id into the stored "seen" set.
                // Duplicate ids collapse.
                SharedPreferences preferences = context.getSharedPreferences("samiptv_messages", 0);
                Set emptySet = SetsKt.emptySet();
                Set<String> storedSet = preferences.getStringSet("seen", emptySet);
                // The stored set is copied first, because the set returned by getStringSet must
                // not be modified in place.
                Set<String> mutableSet = new LinkedHashSet<String>(storedSet != null ? storedSet : emptySet);
                ArrayList<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (Message messageItem : list) {
                    arrayList.add(messageItem.id);
                }
                mutableSet.addAll(arrayList);
                context.getSharedPreferences("samiptv_messages", 0).edit().putStringSet("seen", mutableSet).apply();
                ((HomeListProvider) this.extra).invoke();
                return Unit.INSTANCE;
            case 1:
                Set<String> set = (Set) this.target;
                List<Category> list2 = (List) this.payload;
                // The select-all toggle decides by count only. Equal sizes clear the set;
                // otherwise every category id is added.
                if (set.size() == list2.size()) {
                    set.clear();
                } else {
                    ArrayList<String> arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list2, 10));
                    for (Category category : list2) {
                        arrayList2.add(category.id);
                    }
                    set.addAll(arrayList2);
                }
                ProfileSettingsActivity.updateCheckIcons((ArrayList) this.extra, set);
                return Unit.INSTANCE;
            case 2:
                Set<String> set2 = (Set) this.target;
                Category category2 = (Category) this.payload;
                // A failed remove means the id was absent, so it is added. This toggles a single
                // id.
                if (!set2.remove(category2.id)) {
                    set2.add(category2.id);
                }
                ProfileSettingsActivity.updateCheckIcons((ArrayList) this.extra, set2);
                return Unit.INSTANCE;
            case 3:
                ProfileSettingsActivity c3 = (ProfileSettingsActivity) this.target;
                Profile profile = (Profile) this.payload;
                ProfileStore contentRepository = ProfileStore.INSTANCE;
                Profile findProfile = ProfileStore.findProfile(c3, profile.id);
                if (findProfile != null) {
                    Set sections = findProfile.sections;
                    // A null sections means every section. It is expanded from
                    // ProfileStore.SECTIONS before the toggle.
                    if (sections == null) {
                        Iterable categories = ProfileStore.SECTIONS;
                        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(categories, 10));
                        Iterator it = categories.iterator();
                        while (it.hasNext()) {
                            arrayList3.add((String) ((Pair) it.next()).getFirst());
                        }
                        sections = CollectionsKt.toSet(arrayList3);
                    }
                    Set mutableSet2 = new LinkedHashSet<>(sections);
                    String str = (String) this.extra;
                    if (!mutableSet2.remove(str)) {
                        mutableSet2.add(str);
                    }
                    ProfileStore contentRepository2 = ProfileStore.INSTANCE;
                    // Mask 239 keeps cats, pin and known and replaces only sections.
                    ProfileStore.updateProfile(c3, Profile.copy(findProfile, mutableSet2, null, null, null, 239));
                    LinearLayout linearLayout = (LinearLayout) c3.findViewById(2131362079);
                    View currentFocus = c3.getCurrentFocus();
                    ArrayList<View> arrayList4 = new ArrayList<>();
                    linearLayout.addFocusables(arrayList4, 130);
                    // The focus position is captured as an index among the focusables (130 is
                    // View.FOCUS_DOWN) before the views are rebuilt. It is restored by the same
                    // index afterwards.
                    int indexOf = arrayList4.indexOf(currentFocus);
                    c3.showProfileDetails();
                    c3.populateProfileList(false);
                    ArrayList<View> arrayList5 = new ArrayList<>();
                    linearLayout.addFocusables(arrayList5, 130);
                    View view = (View) CollectionsKt.getOrNull(arrayList5, indexOf);
                    if (view != null) {
                        view.requestFocus();
                    }
                }
                return Unit.INSTANCE;
            case 4:
                Activity activity = (Activity) this.target;
                PlaybackCheckAction playbackCheckAction = (PlaybackCheckAction) this.payload;
                Profile profile2 = (Profile) this.extra;
                // Posting to the decor view runs the check on the UI thread after the current
                // work.
                activity.getWindow().getDecorView().post(new tasks.ProfileRunnable(playbackCheckAction, activity, profile2, 3));
                return Unit.INSTANCE;
            default:
                Activity activity2 = (Activity) this.target;
                Ref.ObjectRef<Job> jobRef = new Ref.ObjectRef<>();
                // 24 dp in pixels. Half of it pads each side; at density 2.0 that is 48 px, so 24
                // px per side.
                int i = (int) (24 * activity2.getResources().getDisplayMetrics().density);
                ProgressBar progressBar = new ProgressBar(activity2, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setMax(100);
                TextView textView = new TextView(activity2);
                textView.setTextColor(ContextCompat.getColor(activity2, 2131099751));
                LinearLayout linearLayout2 = new LinearLayout(activity2);
                linearLayout2.setOrientation(1);
                linearLayout2.setPadding(i / 2, 0, i / 2, 0);
                linearLayout2.addView(progressBar);
                linearLayout2.addView(textView);
                textView.setGravity(17);
                ConfirmDialog confirmDialog = new ConfirmDialog(activity2);
                confirmDialog.showIcon(2131230996, 2131230812);
                confirmDialog.showBody(2131820892);
                confirmDialog.setContent(linearLayout2);
                Dialog dialog = confirmDialog.dialog;
                // Back and outside touches are ignored, so the negative button is the only way
                // out.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                Function0<Unit> dismissAction = () -> {
                    Job running = jobRef.element;
                    if (running != null) {
                        running.cancel((java.util.concurrent.CancellationException) null);
                    }
                    return Unit.INSTANCE;
                };
                confirmDialog.showNegativeButton(2131820612, dismissAction);
                confirmDialog.show();
                FileOpenJob job = new FileOpenJob(confirmDialog, activity2, (UpdateInfo) this.extra, progressBar, textView);
                // DismissAction was given jobRef before the job existed. The job is stored into it
                // here, so the button sees it once assigned.
                jobRef.element = BuildersKt.launch((LifecycleCoroutineScope) this.payload, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> job.invokeSuspend(continuation));
                return Unit.INSTANCE;
        }
    }
}
