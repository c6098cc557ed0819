/*
 * Sets a window background made of a drawable resource with a black dim layer over it. The private
 * constructor leaves the class as a holder for this static helper.
 */
package util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.core.content.ContextCompat;

/**
 * Screen backdrop shared by the full-screen activities.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Sets the window background to drawableRes with a black layer of dimAlpha (0-255) on top, so
     * the screen's text stays readable over the picture. 0 leaves the drawable as it is.
     */
    public static void setup(Activity activity, int drawableRes, int dimAlpha) {
        Drawable background = ContextCompat.getDrawable(activity, drawableRes);
        ColorDrawable dim = new ColorDrawable(Color.argb(dimAlpha, 0, 0, 0));
        // When no drawable comes back, the dim layer alone becomes the background, so with
        // dimAlpha 0 the window background is fully transparent.
        if (background == null) {
            activity.getWindow().setBackgroundDrawable(dim);
            return;
        }
        // LayerDrawable paints its layers in array order, so dim goes over background; dimAlpha
        // 128 darkens the picture by about half.
        activity.getWindow().setBackgroundDrawable(new LayerDrawable(new Drawable[]{background, dim}));
    }
}
