/*
 * Builds one horizontal row of image icon, glyph icon, stretching text and count badge, and its
 * setters switch parts on or off. At most one of the two icon views is visible after either icon
 * setter runs, because each setter hides the other.
 */
package com.alibaba.android.dingtalkui.popuplist;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

/** One row of a drop-down menu: its icon (a drawable or an icon-font glyph), its text and its unread count. */
public class DtDropMenuItemView extends android.widget.LinearLayout {
    private ImageView iconView;
    private TextView iconFontView;
    private TextView textView;
    private TextView redCountView;

    public DtDropMenuItemView(android.content.Context context) {
        super(context);
        init();
    }

    public DtDropMenuItemView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DtDropMenuItemView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp in pixels; at a density of 3 this is 36px on each side, and the text reuses it as
        // side padding.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        iconView = new ImageView(getContext());
        iconFontView = new IconFontTextView(getContext());
        textView = new TextView(getContext());
        textView.setPadding(padding, 0, padding, 0);
        redCountView = new TextView(getContext());
        addView(iconView);
        addView(iconFontView);
        // Width 0 with weight 1 gives the text all the space left over, which pushes the count to
        // the row's end.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(redCountView);
        // Both calls start the row with no icon and no badge: a value of 0 hides the image, the
        // glyph and the count.
        setIcon(0);
        setRedCount(0);
    }

    /** A drawable resource as the icon; 0 shows none. */
    public void setIcon(int value) {
        // Only positive resource ids are loaded; 0 or a negative value just hides the image.
        if (value > 0) {
            iconView.setImageResource(value);
        }
        iconView.setVisibility(value > 0 ? View.VISIBLE : View.GONE);
        iconFontView.setVisibility(View.GONE);
    }

    /** An icon-font glyph as the icon; empty shows none. */
    public void setIconFont(String key) {
        iconFontView.setText(key);
        // A null or empty key hides the glyph, and the image is hidden either way.
        iconFontView.setVisibility(key == null || key.length() == 0 ? View.GONE : View.VISIBLE);
        iconView.setVisibility(View.GONE);
    }

    /** The unread count beside the text; 0 or less shows none. */
    public void setRedCount(int value) {
        // The text is capped, so 150 shows "99+" and 5 shows "5". A value of 0 still sets "0", but
        // the view is hidden.
        redCountView.setText(value > 99 ? "99+" : String.valueOf(value));
        redCountView.setVisibility(value > 0 ? View.VISIBLE : View.GONE);
    }

    public void setText(String key) {
        textView.setText(key);
    }
}
