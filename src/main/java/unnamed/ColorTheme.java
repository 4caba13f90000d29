package unnamed;

import android.support.annotation.ColorInt;
import android.support.annotation.Px;

/** The colours and sizes of a themed control in its normal, pressed and disabled states. */
public interface ColorTheme {
    @ColorInt
    int getBackgroundColor();

    @ColorInt
    int getPressedColor();

    @ColorInt
    int getDisabledColor();

    @ColorInt
    int getTextColor();

    @ColorInt
    int getTextPressedColor();

    @ColorInt
    int getTextDisabledColor();

    @ColorInt
    int getIconColor();

    @ColorInt
    int getIconPressedColor();

    @ColorInt
    int getIconDisabledColor();

    @Px
    int getStrokeWidth();

    int getElevation();

    @ColorInt
    int getDividerColor();

    @ColorInt
    int getRippleColor();

    void setColor(@ColorInt int color);
}
