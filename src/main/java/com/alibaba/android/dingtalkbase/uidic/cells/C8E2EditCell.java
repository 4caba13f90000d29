package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

/** An edit cell with an image (a button) on its left and an optional title before the text. */
public class C8E2EditCell extends C8E1EditCell {
    private final ImageView leftImage;
    private final TextView title;

    public C8E2EditCell(Context context) {
        super(context);
        leftImage = new ImageView(context);
        title = new TextView(context);
        title.setVisibility(GONE);
        addView(leftImage, 0);
        addView(title, 1);
    }

    /** The left image; the list it sits in is not needed here. */
    public void setLeftImage(int resId, Object tint, AbsListView list) {
        leftImage.setImageResource(resId);
    }

    public void setLeftImageSize(ImageSize size) {
        int px = Math.round(16 * getResources().getDisplayMetrics().density);
        leftImage.setLayoutParams(new LayoutParams(px, px));
    }

    public void setLeftImageOnClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setTitle(String text) {
        title.setText(text);
        title.setVisibility(text == null ? GONE : VISIBLE);
    }
}
