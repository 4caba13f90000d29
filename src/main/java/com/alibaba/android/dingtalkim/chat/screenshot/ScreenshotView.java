/*
 * Builds a frame that stacks a full-size image, a checkbox in the bottom-start corner and an edit
 * button in the bottom-end corner. The checkbox state is kept in checked. When a helper is set,
 * that state chooses which bitmap the helper gives the image. The view starts hidden, and the code
 * here never makes it visible.
 */
package com.alibaba.android.dingtalkim.chat.screenshot;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.rimet.R;

import unnamed.ScreenshotHelper;

/**
 * Shows a chat's long screenshot over the chat, with an option box and an edit button; hidden
 * until a screenshot is shown.
 */
public class ScreenshotView extends FrameLayout {

    /** Told when a screenshot is shown. */
    public interface Listener {
        void onShow();
    }

    /**
     * Mirrors the checkbox. The change listener writes it before asking the helper, so getBitmap
     * always receives the new state.
     */
    public boolean checked;
    public boolean editable;
    public final CheckBox checkBox;
    public final ImageView imageView;
    public ScreenshotHelper helper;
    public Listener listener;

    public ScreenshotView(Context context) {
        super(context);
        setVisibility(View.GONE);
        imageView = new ImageView(context);
        // FIT_START pins a tall screenshot to the top-left instead of centring it, so its start
        // stays in view.
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        checkBox = new CheckBox(context);
        checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            checked = isChecked;
            // With no helper set, a toggle only records the state. The image keeps its bitmap
            // until the box is toggled again after a helper is assigned.
            if (helper != null) {
                imageView.setImageBitmap(helper.getBitmap(checked));
            }
        });
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        Button edit = new Button(context);
        // The edit button gets a fixed id so it can be found by id later. No click handling is
        // attached in this constructor.
        edit.setId(R.id.btn_edit);
        edit.setText(R.string.dt_common_edit);
        addView(edit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }
}
