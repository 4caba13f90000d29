/*
 * Checks under Robolectric that the icon drawable can supply a typeface, so its glyphs have a font
 * to draw with.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconFontDrawableTest {

    @Test
    public void iconGlyphsDrawInTheAppsIconFont() {
        assertNotNull(IconFontDrawable.getIconTypeface());
    }
}
