/*
 * Static helpers that look up strings, colours, drawables and dimensions by resource id through
 * one shared context. The context is taken from Doraemon when the class loads, and fetched again
 * on first use if it was still null.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.alibaba.doraemon.Doraemon;

/**
 * The app's resources read through the application context that Doraemon holds.
 */
public final class ResourceUtils {
    public static Context context = Doraemon.getContext();
    public static Context appContext = context;
    public static Context activity = context;

    private ResourceUtils() {
    }

    /**
     * When context is null, all three fields are filled again together from Doraemon.
     */
    private static Context ctx() {
        if (context == null) {
            context = Doraemon.getContext();
            appContext = context;
            activity = context;
        }
        return context;
    }

    public static String getString(int id, Object... args) {
        // With no format arguments the plain getString is used, so a string that holds a percent
        // sign is not run through the formatter.
        return args == null || args.length == 0 ? ctx().getString(id) : ctx().getString(id, args);
    }

    /** An icon font's glyph, kept as a string resource. */
    public static String getIcon(int id) {
        return ctx().getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(ctx(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(ctx(), id);
    }

    /**
     * Returns whole pixels; getDimension below gives the float value without rounding.
     */
    public static int getDimensionPixelSize(int id) {
        return ctx().getResources().getDimensionPixelSize(id);
    }

    public static int getDimen(int id) {
        return getDimensionPixelSize(id);
    }

    public static int getDimenPx(int id) {
        return getDimensionPixelSize(id);
    }

    public static float getDimension(int id) {
        return ctx().getResources().getDimension(id);
    }
}
