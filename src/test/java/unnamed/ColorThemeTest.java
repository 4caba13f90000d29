/*
 * Checks the colour arithmetic of the theme classes. setColor changes only the text and
 * pressed-text colours, theme colours are fully opaque, and the inverted blue theme uses the same
 * colours when disabled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorThemeTest {

    @Test
    public void setColorChangesTextAndPressedTextOnly() {
        MutableBlueTheme theme = new MutableBlueTheme();
        int background = theme.getBackgroundColor();
        // Both values are read before setColor, so the asserts show they did not change.
        int disabledText = theme.getTextDisabledColor();

        theme.setColor(Color.RED);

        assertEquals(Color.RED, theme.getTextColor());
        // Red at 40% over white: (255, 153, 153), opaque.
        assertEquals(Color.rgb(255, 153, 153), theme.getTextPressedColor());
        assertEquals(background, theme.getBackgroundColor());
        assertEquals(disabledText, theme.getTextDisabledColor());
    }

    @Test
    public void themeColorsAreOpaqueOverWhite() {
        int fill = new RedThemeColors().getFill();
        // Alpha 0xFF means opaque, whatever the colours were blended from.
        assertEquals(0xFF, Color.alpha(fill));
        assertEquals(0xFF, Color.alpha(new BlueShape().getColor()));
    }

    @Test
    public void theInvertedBlueThemeKeepsTextAndIconColorsWhenDisabled() {
        InvertedBlueTheme theme = new InvertedBlueTheme();

        // The disabled text and icon colours equal the enabled ones.
        assertEquals(theme.getTextColor(), theme.getTextDisabledColor());
        assertEquals(theme.getIconColor(), theme.getIconDisabledColor());
    }
}
