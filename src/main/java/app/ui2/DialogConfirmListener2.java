package app.ui2;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lorromex.samiptv.EmissionsActivity;

import java.util.ArrayList;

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
                    n2.g_2.h("catalog");
                    throw null;
                }
                ArrayList loadChannels = EmissionsRepository.loadChannels(emissionsActivity, catalog);
                ArrayList arrayList = new ArrayList();
                // Every channel with this id is dropped, not just the first. An unknown id leaves
                // the list as it was, but it is still saved and reloaded.
                for (Object obj2 : loadChannels) {
                    if (!n2.g_2.a(((Channel) obj2).id, (String) obj)) {
                        arrayList.add(obj2);
                    }
                }
                EmissionsRepository.saveChannels(emissionsActivity, catalog, arrayList);
                // Reloads after saving so the shown entries reflect the removal.
                emissionsActivity.loadEntries(true);
                break;
            default:
                int i3 = EmissionsActivity.DEFAULT_POSITION;
                String obj3 = ((EditText) obj).getText().toString();
                // Text that fails this check starts no load and sets no loading state.
                if (!r2.g_2.d0(obj3)) {
                    emissionsActivity.setLoading(true);
                    s2.z_2.l(androidx.lifecycle.H_2.b(emissionsActivity), null, new EmissionsCatalogLoadTask(emissionsActivity, obj3, null), 3);
                }
                break;
        }
    }
}
