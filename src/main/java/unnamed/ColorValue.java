/*
 * A mutable color int with an optional name inherited from NamedObject; the two factories build
 * either an unnamed literal color or a named entry.
 */
package unnamed;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class ColorValue extends NamedObject {
    /**
     * Has no name, so NamedObject.nullIfUnnamed returns null for it.
     */
    public static ColorValue ofColor(@ColorInt int color) {
        return new ColorValue(null, color);
    }

    /**
     * The color starts as Color.BLACK and can be replaced later through the public field.
     */
    public static ColorValue ofName(@NonNull String name) {
        return new ColorValue(name, Color.BLACK);
    }

    /**
     * Shared and unnamed, and its color field is public and writable, so changing it affects every
     * user of this constant.
     */
    public static final ColorValue BLACK = ofColor(Color.BLACK);

    @ColorInt
    public int color;

    private ColorValue(@Nullable String name, @ColorInt int color) {
        super(name);
        this.color = color;
    }
}
