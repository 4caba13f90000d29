// Stand-in for the PDF SDK's layout helper: sizes in pixels, fresh view ids and the pen-width seek bar's plain drawables.
package com.almetix.iapppdf.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;

public final class SPLayoutUtil {
    private SPLayoutUtil() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** A grey track that fills blue up to the progress. */
    public static Drawable getSeekBarProgress(Context context) {
        Drawable track = new ColorDrawable(Color.LTGRAY);
        Drawable progress = new ClipDrawable(new ColorDrawable(0xFF1E88E5), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{track, progress});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        return layers;
    }

    /** A round blue thumb. */
    public static Drawable getSeekBarThumb(Context context) {
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setColor(0xFF1E88E5);
        int size = dip2px(context, 20f);
        thumb.setSize(size, size);
        return thumb;
    }
}
