/*
 * Builds a styled confirm dialog from the dialog_confirm layout, with the root sized to the screen
 * width. Its icon, title, subtitle, body, custom content and two buttons are each made visible and
 * filled by a matching method. Callers configure the parts they need and then call show(), which
 * hides an empty button row, picks the initially focused button and animates the icon. Button
 * presses go to DialogButtonListener with index 0 for positive and 1 for negative, and
 * positiveAction and negativeAction hold the callbacks those buttons were given.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorromex.samiptv.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialog {
    public final Activity activity;
    public final Dialog dialog;
    public Function0 negativeAction;
    public Function0 positiveAction;
    /**
     * When true and the negative button is visible, show() focuses the negative button instead of
     * the positive one.
     */
    public boolean preferNegative;
    public final View root;
    public ActionTask state;

    public ConfirmDialog(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        Dialog dlg = new Dialog(activity);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_confirm);
        Window win = dlg.getWindow();
        if (win != null) {
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The transparent drawable removes the default window background, and 0.82 strongly
            // dims the screen behind the dialog.
            win.setDimAmount(0.82f);
        }
        this.dialog = dlg;
        this.root = dlg.findViewById(R.id.dlg_root);
        // Width example: screenWidthDp 360 gives 328, which is below 460, so the root is 328dp
        // wide; at 960 it is capped at 460dp. The result is then converted to pixels.
        int availableDp = activity.getResources().getConfiguration().screenWidthDp - 32;
        ViewGroup.LayoutParams layoutParams = this.root.getLayoutParams();
        // At most 460dp wide, with a 16dp margin on each side
        layoutParams.width = dp(Math.min(460, availableDp));
        this.root.setLayoutParams(layoutParams);
        // The dialog's dismiss listener fires on any dismissal, including back or cancel, not only
        // on dismiss().
        dlg.setOnDismissListener(new SourceDismissListener(this));
    }

    /**
     * Static helper that always uses the GRADIENT style. Bit 4 of mask drops the callback: mask 4
     * shows the button with a null action, while mask 0 keeps actionCallback.
     */
    public static void showPositiveButtonRes(ConfirmDialog confirmDialog, int labelResId, Function0 actionCallback, int mask) {
        ButtonStyle style = ButtonStyle.GRADIENT;
        Function0 onClick = (mask & 4) != 0 ? null : actionCallback;
        String label = confirmDialog.activity.getString(labelResId);
        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        confirmDialog.showPositiveButton(label, style, onClick);
    }

    /**
     * Converts dp to pixels by truncation, e.g. 10dp at density 2.75 is 27.5, returned as 27.
     */
    public final int dp(int dp) {
        return (int) (dp * this.activity.getResources().getDisplayMetrics().density);
    }

    /**
     * bg is a drawable resource set as the image view's background.
     */
    public final void showIcon(int resId, int bg) {
        ImageView icon = (ImageView) this.dialog.findViewById(R.id.dlg_icon);
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(resId);
        icon.setBackgroundResource(bg);
    }

    public final void showSubtitle(int resId) {
        String text = this.activity.getString(resId);
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        TextView subtitle = (TextView) this.dialog.findViewById(R.id.dlg_subtitle);
        subtitle.setVisibility(View.VISIBLE);
        subtitle.setText(text);
    }

    public final void setBodyText(CharSequence text) {
        Intrinsics.checkNotNullParameter(text, "text");
        ((TextView) this.dialog.findViewById(R.id.dlg_body)).setText(text);
    }

    public final void showBody(int resId) {
        String text = this.activity.getString(resId);
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        setBodyText(text);
    }

    public final void showTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "text");
        TextView titleView = (TextView) this.dialog.findViewById(R.id.dlg_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public final void setContent(ViewGroup content) {
        FrameLayout area = (FrameLayout) this.dialog.findViewById(R.id.dlg_content_area);
        area.setVisibility(View.VISIBLE);
        // Existing children are removed first, so each call replaces the previous content rather
        // than adding to it.
        area.removeAllViews();
        area.addView(content);
    }

    /**
     * DANGER selects the solid danger background and any other style selects btn_bg. The callback
     * is stored before the listener is attached, and updateButtons then rechecks the spacer.
     */
    public final void showPositiveButton(String label, ButtonStyle style, Function0 onClick) {
        Intrinsics.checkNotNullParameter(style, "style");
        this.positiveAction = onClick;
        Button button = (Button) this.dialog.findViewById(R.id.dlg_btn_positive);
        button.setVisibility(View.VISIBLE);
        button.setText(label);
        button.setBackgroundResource(style == ButtonStyle.DANGER ? R.drawable.btn_solid_danger : R.drawable.btn_bg);
        button.setOnClickListener(new DialogButtonListener(this, 0));
        updateButtons();
    }

    /**
     * Works like the positive button but has no style choice; the callback goes to negativeAction.
     */
    public final void showNegativeButton(int labelResId, Function0 onClick) {
        String label = this.activity.getString(labelResId);
        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        this.negativeAction = onClick;
        Button button = (Button) this.dialog.findViewById(R.id.dlg_btn_negative);
        button.setVisibility(View.VISIBLE);
        button.setText(label);
        button.setOnClickListener(new DialogButtonListener(this, 1));
        updateButtons();
    }

    // The spacer between the buttons is only shown when both buttons are visible
    public final void updateButtons() {
        boolean bothVisible = true;
        if (this.dialog.findViewById(R.id.dlg_btn_positive).getVisibility() != View.VISIBLE || this.dialog.findViewById(R.id.dlg_btn_negative).getVisibility() != View.VISIBLE) {
            bothVisible = false;
        }
        this.dialog.findViewById(R.id.dlg_btn_spacer).setVisibility(bothVisible ? View.VISIBLE : View.GONE);
    }

    public final void show() {
        Button focusTarget;
        // Nothing is shown for a finishing activity, and none of the focus or animation steps run.
        if (this.activity.isFinishing()) {
            return;
        }
        Button primary = (Button) this.dialog.findViewById(R.id.dlg_btn_positive);
        Button secondary = (Button) this.dialog.findViewById(R.id.dlg_btn_negative);
        // With neither button visible, the whole button row is hidden.
        if (!(primary.getVisibility() == View.VISIBLE || secondary.getVisibility() == View.VISIBLE)) {
            this.dialog.findViewById(R.id.dlg_btn_row).setVisibility(View.GONE);
        }
        this.dialog.show();
        // The negative button gets focus when preferNegative is set and it is visible, or when the
        // positive button is hidden; otherwise the positive button does.
        if ((!this.preferNegative || secondary.getVisibility() != View.VISIBLE) && primary.getVisibility() == View.VISIBLE) {
            focusTarget = primary;
        } else {
            focusTarget = secondary;
        }
        FrameLayout contentArea = (FrameLayout) this.dialog.findViewById(R.id.dlg_content_area);
        // Focus is moved only if nothing inside the custom content already holds it, so an input
        // placed there keeps focus.
        if (contentArea.findFocus() == null) {
            focusTarget.requestFocus();
        }
        ImageView icon = (ImageView) this.dialog.findViewById(R.id.dlg_icon);
        if (icon.getVisibility() == View.VISIBLE) {
            // The icon starts at 40% size and overshoots back to full size over 420ms.
            icon.setScaleX(0.4f);
            icon.setScaleY(0.4f);
            icon.animate().scaleX(1.0f).scaleY(1.0f).setDuration(420).setInterpolator(new OvershootInterpolator(2.2f)).start();
        }
    }

    public final void dismiss() {
        this.dialog.dismiss();
    }
}
