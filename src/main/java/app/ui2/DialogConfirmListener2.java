package app.ui2;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lorromex.samiptv.EmissionsActivity;

import java.util.ArrayList;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Positive-button handler for two dialogs. Mode 0 holds a channel id to remove, and mode 1 holds
 * the EditText whose text loads a catalog. The type of value follows the constructor used.
 */
public final class DialogConfirmListener2 implements DialogInterface.OnClickListener {
    public final int mode;
    public final EmissionsActivity activity;
    public final Object value;

    public DialogConfirmListener2(EmissionsActivity emissionsActivity, String str) {
        this.mode = 0;
        this.activity = emissionsActivity;
        this.value = str;
    }

    public DialogConfirmListener2(EditText editText, EmissionsActivity emissionsActivity) {
        this.mode = 1;
        this.value = editText;
        this.activity = emissionsActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        EmissionsActivity emissionsActivity = this.activity;
        Object obj = this.value;
        switch (this.mode) {
            case 0:
                int i2 = EmissionsActivity.DEFAULT_POSITION;
                EmissionsRepository emissionsRepository = EmissionsRepository.INSTANCE;
                Catalog catalog = emissionsActivity.catalog;
                if (catalog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("catalog");
                    throw null;
                }
                ArrayList loadChannels = EmissionsRepository.loadUserChannels(emissionsActivity, catalog);
                ArrayList arrayList = new ArrayList();
                // Every channel with this id is dropped, not just the first. An unknown id leaves
                // the list as it was, but it is still saved and reloaded.
                for (Object obj2 : loadChannels) {
                    if (!Intrinsics.areEqual(((Channel) obj2).id, (String) obj)) {
                        arrayList.add(obj2);
                    }
                }
                EmissionsRepository.saveUserChannels(emissionsActivity, catalog, arrayList);
                // Reloads after saving so the shown entries reflect the removal.
                emissionsActivity.loadEntries(true);
                break;
            default:
                int i3 = EmissionsActivity.DEFAULT_POSITION;
                String obj3 = ((EditText) obj).getText().toString();
                // Text that fails this check starts no load and sets no loading state.
                if (!StringsKt.isBlank(obj3)) {
                    emissionsActivity.setLoading(true);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(emissionsActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new EmissionsCatalogLoadTask(emissionsActivity, obj3).run(continuation));
                }
                break;
        }
    }
}
