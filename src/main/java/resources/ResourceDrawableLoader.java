/*
 * Resolves a drawable resource id through the context's own getDrawable, so the context's current
 * theme applies.
 */
package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourceDrawableLoader {
    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
