/*
 * A horizontal row of an image and a title. 12dp of padding surrounds the cell and separates the
 * image from the title, converted to pixels with the display density; at density 2 that padding is
 * 24px.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

/** A cell of an image on the left and a title. */
public class C3I1ImageCell extends Cell {
    private final ImageView leftImage;
    private final TextView title;

    public C3I1ImageCell(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Rounded to the nearest pixel; at density 1.5, 12dp becomes 18px.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        leftImage = new ImageView(context);
        title = new TextView(context);
        title.setPadding(padding, 0, 0, 0);
        addView(leftImage);
        addView(title);
    }

    public void setLeftImage(int resId, Object tint, Object list) {
        leftImage.setImageResource(resId);
    }

    public void setLeftImageSize(ImageSize size) {
        int px = Math.round(16 * getResources().getDisplayMetrics().density);
        // Every ImageSize gives a 16dp square; at density 3 that is 48px. New params replace any
        // earlier size.
        leftImage.setLayoutParams(new LayoutParams(px, px));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** The background and title colours; -1 keeps one as it is. */
    public void setColors(int background, int titleColor) {
        // -1 is also opaque white (0xFFFFFFFF) as an int, so passing white keeps the current
        // colour.
        if (background != -1) {
            setBackgroundColor(background);
        }
        if (titleColor != -1) {
            title.setTextColor(titleColor);
        }
    }
}
