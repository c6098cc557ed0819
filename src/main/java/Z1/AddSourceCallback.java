package Z1;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.ui2.EmissionsDialogConfirmListener;

import com.lorromex.samiptv.EmissionsActivity;
import com.lorromex.samiptv.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Action run once the parental PIN has passed. Kind 1 asks for the channel or playlist to add to
 * the Emissions screen (URL, @handle, UC… or PL… id); OK hands the text to EmissionsDialogConfirmListener.
 */
public final class AddSourceCallback implements Function0<Unit> {
    public final EmissionsActivity activity;
    public final int kind;

    public AddSourceCallback(EmissionsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            default:
                EmissionsActivity activity = this.activity;
                EditText input = new EditText(activity);
                input.setSingleLine(true);
                input.setHint(R.string.emissions_add_hint);
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.emissions_add_title)
                        .setView(input)
                        .setPositiveButton(android.R.string.ok, new EmissionsDialogConfirmListener(input, activity))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return Unit.INSTANCE;
        }
    }
}
