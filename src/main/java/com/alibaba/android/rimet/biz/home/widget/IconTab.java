/*
 * Inflates a tab cell with an icon image, an unread count text and an unread-notice image, and
 * passes its selected and enabled state down to the icon.
 */
package com.alibaba.android.rimet.biz.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.taopai.sdk.R;

public class IconTab extends RelativeLayout {
    ImageView iconView;
    TextView unreadView;
    ImageView unreadNoticeView;

    /**
     * The shorter constructors chain to the three-argument one with null attributes and a default
     * style of 0, so inflation happens exactly once.
     */
    public IconTab(Context context) {
        this(context, null);
    }

    public IconTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.view_icon_tab, this);
        this.iconView = (ImageView)this.findViewById(R.id.image);
        this.unreadView = (TextView)this.findViewById(R.id.msg_count);
        this.unreadNoticeView = (ImageView)this.findViewById(R.id.unread_notice);
    }

    public void setUnreadBackground(int resId) {
        this.unreadView.setBackgroundResource(resId);
    }

    public void setIcon(int resId) {
        // The resource becomes the icon's background, not its image source.
        this.iconView.setBackgroundResource(resId);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Passing the state down lets a state-list background set through setIcon follow
        // selection.
        iconView.setSelected(selected);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        iconView.setEnabled(enabled);
    }
}
