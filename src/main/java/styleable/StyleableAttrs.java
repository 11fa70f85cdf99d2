package styleable;

public final class StyleableAttrs {
    // Ascending, as obtainStyledAttributes needs: index 1 is src, 2 tint, 3 tintMode.
    public static final int[] IMAGE_VIEW = {
            android.R.attr.background, android.R.attr.src, android.R.attr.tint, android.R.attr.tintMode
    };
}
