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

/**
 * One callback covers five actions chosen by kind. The meaning of target, payload and extra
 * depends on kind.
 */
public final class ActionTask implements m2.a_2 {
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
    public final Object a() {
        switch (this.kind) {
            case 0:
                Context context = (Activity) this.target;
                n2.g_2.e(context, "c");
                List<MessageItem> list = (List) this.payload;
                n2.g_2.e(list, "list");
                // Marks every listed message as seen by merging its id into the stored "seen" set.
                // Duplicate ids collapse.
                SharedPreferences preferences = context.getSharedPreferences("samiptv_messages", 0);
                Set emptySet = c2.r_2.h;
                Set<String> storedSet = preferences.getStringSet("seen", emptySet);
                // The stored set is copied first, because the set returned by getStringSet must
                // not be modified in place.
                Set<String> mutableSet = new LinkedHashSet<String>(storedSet != null ? storedSet : emptySet);
                ArrayList<String> arrayList = new ArrayList<>(c2.i.Q(list));
                for (MessageItem messageItem : list) {
                    arrayList.add(messageItem.id);
                }
                mutableSet.addAll(arrayList);
                context.getSharedPreferences("samiptv_messages", 0).edit().putStringSet("seen", mutableSet).apply();
                ((HomeListProvider) this.extra).provideItems();
                return b2.f_2.c;
            case 1:
                Set<String> set = (Set) this.target;
                List<Category> list2 = (List) this.payload;
                // The select-all toggle decides by count only. Equal sizes clear the set;
                // otherwise every category id is added.
                if (set.size() == list2.size()) {
                    set.clear();
                } else {
                    ArrayList<String> arrayList2 = new ArrayList<>(c2.i.Q(list2));
                    for (Category category : list2) {
                        arrayList2.add(category.id);
                    }
                    set.addAll(arrayList2);
                }
                ProfileSettingsActivity.updateCheckIcons((ArrayList) this.extra, set);
                return b2.f_2.c;
            case 2:
                Set<String> set2 = (Set) this.target;
                Category category2 = (Category) this.payload;
                // A failed remove means the id was absent, so it is added. This toggles a single
                // id.
                if (!set2.remove(category2.id)) {
                    set2.add(category2.id);
                }
                ProfileSettingsActivity.updateCheckIcons((ArrayList) this.extra, set2);
                return b2.f_2.c;
            case 3:
                ProfileSettingsActivity c3 = (ProfileSettingsActivity) this.target;
                Profile profile = (Profile) this.payload;
                ContentRepository contentRepository = ContentRepository.INSTANCE;
                Profile findProfile = ContentRepository.findProfile(c3, profile.id);
                if (findProfile != null) {
                    Set sections = findProfile.sections;
                    // A null sections means every section. It is expanded from
                    // ContentRepository.CATEGORIES before the toggle.
                    if (sections == null) {
                        Iterable categories = ContentRepository.CATEGORIES;
                        ArrayList arrayList3 = new ArrayList(c2.i.Q(categories));
                        Iterator it = categories.iterator();
                        while (it.hasNext()) {
                            arrayList3.add((String) ((b2.b_2) it.next()).h);
                        }
                        sections = c2.g_2.k0(arrayList3);
                    }
                    Set mutableSet2 = new LinkedHashSet<>(sections);
                    String str = (String) this.extra;
                    if (!mutableSet2.remove(str)) {
                        mutableSet2.add(str);
                    }
                    ContentRepository contentRepository2 = ContentRepository.INSTANCE;
                    // Mask 239 keeps cats, pin and known and replaces only sections.
                    ContentRepository.updateProfile(c3, Profile.copy(findProfile, mutableSet2, null, null, null, 239));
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
                    View view = (View) c2.g_2.W(indexOf, arrayList5);
                    if (view != null) {
                        view.requestFocus();
                    }
                }
                return b2.f_2.c;
            case 4:
                Activity activity = (Activity) this.target;
                PlaybackCheckAction playbackCheckAction = (PlaybackCheckAction) this.payload;
                Profile profile2 = (Profile) this.extra;
                // Posting to the decor view runs the check on the UI thread after the current
                // work.
                activity.getWindow().getDecorView().post(new M.PlaybackRunnable(playbackCheckAction, activity, profile2, 3));
                return b2.f_2.c;
            default:
                Activity activity2 = (Activity) this.target;
                n2.m_2 jobRef = new n2.m_2();
                // 24 dp in pixels. Half of it pads each side; at density 2.0 that is 48 px, so 24
                // px per side.
                int i = (int) (24 * activity2.getResources().getDisplayMetrics().density);
                ProgressBar progressBar = new ProgressBar(activity2, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setMax(100);
                TextView textView = new TextView(activity2);
                textView.setTextColor(com.bumptech.glide.d_2.z(activity2, 2131099751));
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
                Z1.DismissAction dismissAction = new Z1.DismissAction(jobRef, 9);
                confirmDialog.showNegativeButton(2131820612, dismissAction);
                confirmDialog.show();
                FileOpenJob job = new FileOpenJob(confirmDialog, activity2, (UpdateInfo) this.extra, progressBar, textView, null);
                // DismissAction was given jobRef before the job existed. The job is stored into it
                // here, so the button sees it once assigned.
                jobRef.i = s2.z_2.l((androidx.lifecycle.p_2) this.payload, null, job, 3);
                return b2.f_2.c;
        }
    }
}
