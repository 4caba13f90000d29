package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/** Rounded-rectangle and state drawables for the template widgets. */
public final class ShapeFactory {
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private ShapeFactory() {
    }

    /** A filled rounded rectangle of the given size with a stroke of the given width and color. */
    public static GradientDrawable createDrawable(int strokeWidth, int strokeColor, int radius, int fillColor, int width, int height) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        drawable.setSize(width, height);
        return drawable;
    }

    /** Shows {@code on} in the given state and {@code off} otherwise. */
    public static Drawable createStateDrawable(Drawable on, Drawable off, int[] stateSet) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(stateSet, on);
        drawable.addState(new int[0], off);
        return drawable;
    }
}
