package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alibaba.android.rimet.LauncherApplication;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

/**
 * Icons of menus and screens: icon-font glyphs as drawables, in the theme's icon colour or a
 * given one, and pictures loaded into image views by the app's image loader.
 */
public final class IconLoader {
    private IconLoader() {
    }

    /** The glyph of the string resource in the default icon colour. */
    public static Drawable getIconDrawable(int iconResId) {
        return loadIcon(iconResId, R.color.ui_common_theme_icon_bg_v2, false);
    }

    public static Drawable getIcon(int iconResId) {
        return getIconDrawable(iconResId);
    }

    /** The glyph in the colour resource; a colour state list when stateful is set. */
    public static Drawable loadIcon(int iconResId, int colorResId, boolean stateful) {
        LauncherApplication app = LauncherApplication.getInstance();
        String icon = app.getString(iconResId);
        if (stateful) {
            return new IconFontDrawable(icon, app.getResources().getColorStateList(colorResId));
        }
        return new IconFontDrawable(icon, app.getResources().getColor(colorResId));
    }

    /** Loads the picture at the address into the view. */
    public static void loadImage(String url, ImageView view) {
        if (view == null) {
            return;
        }
        ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(view, url, null);
    }
}
