/*
 * Thin wrapper over a TypedArray built from an attribute set, an attribute array and a default
 * style resource; every read takes a position in that attribute array, not an attribute id.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class StyledAttributes {
    private final TypedArray array;

    private StyledAttributes(TypedArray array) {
        this.array = array;
    }

    public static StyledAttributes obtain(Context context, AttributeSet set, int[] attrs, int defStyleRes) {
        // The default style attribute is passed as 0, so only defStyleRes supplies defaults.
        return new StyledAttributes(context.obtainStyledAttributes(set, attrs, 0, defStyleRes));
    }

    public int getResourceId(int index, int defValue) {
        return array.getResourceId(index, defValue);
    }

    public boolean hasValue(int index) {
        return array.hasValue(index);
    }

    public ColorStateList getColorStateList(int index) {
        return array.getColorStateList(index);
    }

    public int getInt(int index, int defValue) {
        return array.getInt(index, defValue);
    }

    /**
     * Returns the TypedArray to the system; no read may follow this call.
     */
    public void recycle() {
        array.recycle();
    }
}
