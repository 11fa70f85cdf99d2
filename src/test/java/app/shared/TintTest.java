/*
 * Checks how DynamicHolder, built around an ImageView, applies tints and sources to the view's
 * drawable. A tint list kept before an image is set, a tint set on the view itself, and a style's
 * src attribute each affect the drawable differently.
 */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import widget.TintInfo;

@RunWith(RobolectricTestRunner.class)
public class TintTest {
    private final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
    private final DynamicHolder tint = new DynamicHolder(view);

    @Test
    public void imageResourceTakesTheKeptTint() {
        tint.setSupportImageTintList(ColorStateList.valueOf(Color.RED));
        tint.setImageResource(android.R.drawable.ic_menu_add);
        // The tint list kept earlier must be applied to the new drawable as a red SRC_IN filter.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), view.getDrawable().getColorFilter());
        // Resource id 0 clears the drawable.
        tint.setImageResource(0);
        assertNull(view.getDrawable());
    }

    @Test
    public void tintOnTheViewWinsWithACompatSlot() {
        // A TintInfo in the secondary slot lets the tint set later on the view itself take over.
        tint.secondary = new TintInfo();
        tint.setSupportImageTintList(ColorStateList.valueOf(Color.RED));
        tint.setImageResource(android.R.drawable.ic_menu_add);
        view.setImageTintList(ColorStateList.valueOf(Color.BLUE));
        tint.updateDrawableTint();
        // Blue, set on the view, wins over the red kept by the holder.
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN), view.getDrawable().getColorFilter());
    }

    @Test
    public void styleSrcOnlyFillsAnEmptyView() {
        // The style's src attribute fills the view while it has no drawable.
        tint.applyStyleAttributes(android.R.style.Widget_Material_ActionButton_Overflow);
        assertNotNull(view.getDrawable());

        ColorDrawable own = new ColorDrawable(Color.GREEN);
        view.setImageDrawable(own);
        tint.applyStyleAttributes(android.R.style.Widget_Material_ActionButton_Overflow);
        // The style does not replace a drawable that is already there.
        assertSame(own, view.getDrawable());
    }
}
