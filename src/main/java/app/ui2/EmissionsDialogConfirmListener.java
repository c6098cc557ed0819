/*
 * Handles the positive button of two EmissionsActivity dialogs. Removal reads the user's stored
 * channels for the current catalog, writes them back without the chosen id and reloads the
 * entries. The code dialog turns on the loading state and starts a UserChannelAddTask in the
 * activity's lifecycle scope.
 */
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
public final class EmissionsDialogConfirmListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final EmissionsActivity activity;
    public final Object value;

    public EmissionsDialogConfirmListener(EmissionsActivity emissionsActivity, String channelId) {
        this.mode = 0;
        this.activity = emissionsActivity;
        this.value = channelId;
    }

    public EmissionsDialogConfirmListener(EditText editText, EmissionsActivity emissionsActivity) {
        this.mode = 1;
        this.value = editText;
        this.activity = emissionsActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        EmissionsActivity emissionsActivity = this.activity;
        Object value = this.value;
        // Only the two constructors set mode, to 0 or 1, so the default branch always gets an
        // EditText in value.
        switch (this.mode) {
            case 0:
                Catalog catalog = emissionsActivity.catalog;
                // A catalog that was never set throws Kotlin's uninitialized-property exception;
                // the throw null after it is never reached.
                if (catalog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("catalog");
                    throw null;
                }
                ArrayList userChannels = EmissionsRepository.loadUserChannels(emissionsActivity, catalog);
                ArrayList remaining = new ArrayList();
                // Every channel with this id is dropped, not just the first. An unknown id leaves
                // the list as it was, but it is still saved and reloaded.
                for (Object channel : userChannels) {
                    if (!Intrinsics.areEqual(((Channel) channel).id, value)) {
                        remaining.add(channel);
                    }
                }
                // The filtered list replaces the stored one for this catalog before anything is
                // redrawn.
                EmissionsRepository.saveUserChannels(emissionsActivity, catalog, remaining);
                // Reloads after saving so the shown entries reflect the removal.
                emissionsActivity.loadEntries(true);
                break;
            default:
                // The text is read at tap time, so whatever was typed up to the click is used.
                String code = ((EditText) value).getText().toString();
                // Text that fails this check starts no load and sets no loading state.
                if (!StringsKt.isBlank(code)) {
                    // The loading state is set before the launch returns, while the task itself
                    // runs later.
                    emissionsActivity.setLoading(true);
                    // lifecycleScope is cancelled when the activity is destroyed, which also
                    // cancels a UserChannelAddTask still running.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(emissionsActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new UserChannelAddTask(emissionsActivity, code).run(continuation));
                }
                break;
        }
    }
}
