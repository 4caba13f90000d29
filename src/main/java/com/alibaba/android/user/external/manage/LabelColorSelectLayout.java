/*
 * Draws one round dot per colour from ColorIndexHelper and rings the chosen one. A tap rings its
 * dot through setCurrentIndex and then gives the listener the colour value; setting the index from
 * code changes the ring without telling the listener.
 */
package com.alibaba.android.user.external.manage;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.ColorIndexHelper;

/** A row of colour dots; the chosen one is ringed, and the listener hears each choice. */
public class LabelColorSelectLayout extends LinearLayout {

    public interface ColorSelectListener {
        void onColorSelected(int color);
    }

    private final int[] colors;
    private ColorSelectListener listener;
    private int currentIndex = -1;

    public LabelColorSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        colors = ColorIndexHelper.colors(context);
        // Dots are 32 dp square with 8 dp margins on each side; at density 2 that is 64 px with 16
        // px margins.
        int size = Math.round(32 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < colors.length; i++) {
            final int index = i;
            View dot = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            addView(dot, params);
            dot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentIndex(index);
                    if (listener != null) {
                        listener.onColorSelected(colors[index]);
                    }
                }
            });
        }
        // The first colour starts chosen, before any listener can be set.
        setCurrentIndex(0);
    }

    public void setColorSelectListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        // Every dot gets a fresh drawable, which drops the old ring; an index outside the range
        // rings none.
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(colors[i]);
            if (i == currentIndex) {
                // A dark grey ring 3 dp wide, 6 px at density 2.
                dot.setStroke(Math.round(3 * getResources().getDisplayMetrics().density), 0xFF333333);
            }
            getChildAt(i).setBackground(dot);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
