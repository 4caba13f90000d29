/*
 * Builds a button's background drawable, text color list and size from a ButtonTheme and a
 * SizeSpec. The constructor stores both and calls init, which reads the theme into two rounded
 * GradientDrawables and a ColorStateList, then copies width and height from the size. The getters
 * return only those cached values, so after the public theme or size field is replaced, init must
 * run again.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

public final class ButtonBackground {

    public ButtonTheme theme;
    public SizeSpec size;

    protected ColorStateList textColors;
    protected Drawable background;
    protected int width;
    protected int height;

    public ButtonBackground(ButtonTheme theme, SizeSpec size) {
        this.theme = theme;
        this.size = size;
        init();
    }

    public final void init() {
        // Index 0 matches the pressed state, and index 1 is an empty set that matches any state.
        // State lists take the first matching entry, so pressed must come before the empty set.
        final int[][] colorState =
                new int[][]{
                        new int[] {android.R.attr.state_pressed},
                        new int[]{}
                };
        final GradientDrawable bd1;
        final GradientDrawable bd2;
        bd1 = new GradientDrawable();
        bd1.setCornerRadius(theme.getCornerRadius());
        bd1.setColor(theme.getFill());
        bd2 = new GradientDrawable();
        bd2.setCornerRadius(theme.getCornerRadius());
        bd2.setColor(theme.getPressedFill());
        // On 21 and above, the background is a RippleDrawable with no mask. Its ripple color is
        // the normal fill in every state, and its content is the pressed fill for all states; bd1
        // is used only on the older branch.
        if (Build.VERSION.SDK_INT >= 21) {
            final int[][] disabledColorState =
                    new int[][]{
                            new int[0]
                    };
            final int[] disabledColors = new int[]{theme.getFill()};
            final ColorStateList disabledColor = new ColorStateList(disabledColorState, disabledColors);
            StateListDrawable listDrawable = new StateListDrawable();
            listDrawable.addState(colorState[1], bd2);
            background = new RippleDrawable(disabledColor, listDrawable, null);
        } else {
            StateListDrawable listDrawable = new StateListDrawable();
            listDrawable.addState(colorState[0], bd1);
            listDrawable.addState(colorState[1], bd2);
            background = listDrawable;
        }
        // For example, a pressed button gets getPressedTextColor, and any other state falls
        // through to getTextColor.
        final int[] colors = new int[]{theme.getPressedTextColor(), theme.getTextColor()};
        textColors = new ColorStateList(colorState, colors);

        width = size.getWidth();
        height = size.getHeight();
    }

    public final Drawable getBackground() {
        return background;
    }

    public final ColorStateList getTextColors() {
        return textColors;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }
}
