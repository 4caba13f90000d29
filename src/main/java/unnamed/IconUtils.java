package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.LauncherApplication;

/**
 * View helpers of the sign-in and contact screens: null-safe visibility and text, and icon-font
 * drawables.
 */
public final class IconUtils {
    private IconUtils() {
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisibility(int visibility, View... views) {
        if (views != null) {
            for (View view : views) {
                setVisibility(view, visibility);
            }
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        setVisibility(view, visibility);
    }

    public static void setupIconView(View view, int visibility) {
        setVisibility(view, visibility);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /** The icon glyph of the string resource, in the colour resource, with the given size. */
    public static Drawable createIconDrawable(int iconResId, int colorResId, int width, int height) {
        LauncherApplication app = LauncherApplication.getInstance();
        IconFontDrawable drawable = new IconFontDrawable(app.getString(iconResId), app.getResources().getColor(colorResId));
        drawable.intrinsicWidth = width;
        drawable.intrinsicHeight = height;
        return drawable;
    }

    /** The grey round "clear" icon of clearable inputs. */
    public static Drawable getClearDrawable() {
        return new IconFontDrawable(LauncherApplication.getInstance().getString(R.string.icon_roundclose_fill), Color.GRAY);
    }
}
