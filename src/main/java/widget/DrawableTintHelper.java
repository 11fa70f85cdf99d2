/*
 * Turns a TintInfo into a color filter on a drawable for the given state, and clears the filter
 * when neither tint value is set.
 */
package widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class DrawableTintHelper {
    public static void tintDrawable(Drawable drawable, TintInfo tint, int[] state) {
        if (tint.hasTintList || tint.hasTintMode) {
            ColorStateList list = tint.hasTintList ? tint.tintList : null;
            // With only a mode set the list stays null and the filter is removed; with only a list
            // set the mode falls back to SRC_IN.
            PorterDuff.Mode mode = tint.hasTintMode ? tint.tintMode : PorterDuff.Mode.SRC_IN;
            drawable.setColorFilter(list == null ? null
                    : new PorterDuffColorFilter(list.getColorForState(state, list.getDefaultColor()), mode));
        } else {
            drawable.clearColorFilter();
        }
    }
}
