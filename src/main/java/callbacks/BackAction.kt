package callbacks

import android.app.Activity
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.ui2.ActionClickListener
import app.ui2.ButtonStyle
import app.ui2.ConfirmDialog
import com.lorromex.samiptv.R

/**
 * Back on the Home (kind 1) and Kids (kind 2) screens: both are the root of their task, so Back
 * asks whether to leave the app; confirming dismisses the dialog and opens GoodbyeActivity
 * (ActionClickListener type 5).
 */
class BackAction(private val activity: Activity, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            else -> {
                val dialog = ConfirmDialog(activity)
                dialog.showBody(R.string.home_exit_body)
                dialog.showPositiveButton(activity.getString(R.string.home_exit_quit), ButtonStyle.DANGER, null)
                dialog.dialog.findViewById<View>(R.id.dlg_btn_positive)!!
                    .setOnClickListener(ActionClickListener(dialog.dialog, 5, activity))
                dialog.showNegativeButton(R.string.home_exit_cancel, null)
                // Focus starts on "cancel", so a second Back press never quits by accident.
                dialog.preferNegative = true
                dialog.show()
            }
        }
    }
}
