/*
 * Builds six children in code in a fixed top-to-bottom order, all hidden at first, and shows or
 * hides each one as its content is set. Text goes through show, which hides a text view whose text
 * is null or empty. The picture and the icon-font glyph hide each other when either is set to
 * something, and the action button's visibility follows the last call to setEmptyActionListener or
 * setEmptyActionText.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What an empty list shows: a picture (or an icon-font glyph), a line of text, a description,
 * a further description, and an action button; each part shows once it is set.
 */
public class RimetListEmptyView extends android.widget.LinearLayout {
    private ImageView imageView;
    private TextView iconView;
    private TextView contentView;
    private TextView descriptionView;
    private TextView extendedView;
    private Button actionButton;

    public RimetListEmptyView(Context context) {
        super(context);
        init(context);
    }

    public RimetListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RimetListEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        iconView = new TextView(context);
        // The glyph is text, so this size is in scaled pixels: 48sp.
        iconView.setTextSize(48);
        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        descriptionView = new TextView(context);
        descriptionView.setGravity(Gravity.CENTER);
        extendedView = new TextView(context);
        extendedView.setGravity(Gravity.CENTER);
        actionButton = new Button(context);
        // A fixed id lets callers find the button with findViewById.
        actionButton.setId(com.alibaba.android.rimet.R.id.btn_empty_action);
        // The order of this array is the order on screen. Each child gets
        // LinearLayout.LayoutParams, which setBtnMarginTop later casts to.
        for (View child : new View[]{imageView, iconView, contentView, descriptionView, extendedView, actionButton}) {
            child.setVisibility(GONE);
            addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        // Visibility follows the text on every call, so setting empty text hides a view that was
        // showing.
        view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setBtnMarginTop(int marginTop) {
        ((LinearLayout.LayoutParams) actionButton.getLayoutParams()).topMargin = marginTop;
        actionButton.requestLayout();
    }

    /** The action button runs the listener; it shows once it has a listener or a text. */
    public void setEmptyActionListener(OnClickListener listener) {
        actionButton.setOnClickListener(listener);
        // A null listener hides the button even if text was set before, and setting text
        // afterwards shows it again whatever the listener is.
        actionButton.setVisibility(listener != null ? VISIBLE : GONE);
    }

    public void setEmptyActionText(int textResId) {
        actionButton.setText(textResId);
        actionButton.setVisibility(VISIBLE);
    }

    public void setEmptyActionBackgroundResource(int resId) {
        actionButton.setBackgroundResource(resId);
    }

    public void setEmptyDescription(String description) {
        show(descriptionView, description);
    }

    public void setEmptyDescription(int textResId) {
        // 0 means no text and hides the description.
        show(descriptionView, textResId == 0 ? null : getContext().getText(textResId));
    }

    public void setExtendedDescription(int textResId) {
        show(extendedView, textResId == 0 ? null : getContext().getText(textResId));
    }

    /** An icon-font glyph (a string resource) in place of the picture; 0 hides it. */
    public void setEmptyIconFontResource(int textResId) {
        show(iconView, textResId == 0 ? null : getContext().getText(textResId));
        // Only a non-zero glyph hides the picture; passing 0 hides the glyph and leaves the
        // picture as it was.
        if (textResId != 0) {
            imageView.setVisibility(GONE);
        }
    }

    public void setEmptyImageResource(int resId) {
        imageView.setImageResource(resId);
        imageView.setVisibility(resId == 0 ? GONE : VISIBLE);
        // Mirrors the glyph rule: a picture hides the glyph, while 0 hides only the picture.
        if (resId != 0) {
            iconView.setVisibility(GONE);
        }
    }

    public void setEmptyImage(android.graphics.drawable.Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(drawable == null ? GONE : VISIBLE);
        if (drawable != null) {
            iconView.setVisibility(GONE);
        }
    }

    public void setEmptyTextContentColor(int color) {
        contentView.setTextColor(color);
    }

    /** The text: a string resource (Integer) or the text itself. */
    public void setEmptyTextContent(Object content) {
        // An Integer is read as a string resource id, with 0 hiding the text. Any other object is
        // shown through toString, which drops spans, so spanned text must go through
        // setEmptyTextContentSpanStringBuilder.
        if (content instanceof Integer) {
            int resId = (Integer) content;
            show(contentView, resId == 0 ? null : getContext().getText(resId));
        } else {
            show(contentView, content == null ? null : content.toString());
        }
    }

    public void setEmptyTextContentSpanStringBuilder(SpannableStringBuilder text) {
        show(contentView, text);
    }
}
