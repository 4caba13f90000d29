/*
 * Shows a horizontal contact sub-header with a title and one action button, and keeps the title's
 * text color in step with the custom theme. An inner listener is created and refreshed during
 * construction, registered when the view attaches to a window and removed from CustomThemeManager
 * when it detaches.
 */
package com.alibaba.android.rimet.biz.home.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.taobao.taopai.sdk.R;

import unnamed.CustomThemeManager;
import unnamed.ThemeAwareListener;

public class HomeSubHeaderContact extends LinearLayout {
    private Context context;
    private ContactThemeListener themeListener;
    public TextView titleView;
    public HomeActionBarButton actionButton;

    public HomeSubHeaderContact(Context context) {
        super(context);
        this.initView(context);
    }

    public HomeSubHeaderContact(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public HomeSubHeaderContact(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_home_sub_header_contact, this);
        this.titleView = (TextView)this.findViewById(R.id.home_sub_header_contact_title);
        this.actionButton = (HomeActionBarButton)this.findViewById(R.id.home_sub_header_contact_action);
        // 0 and 16 are HORIZONTAL orientation and CENTER_VERTICAL gravity.
        this.setOrientation(0);
        this.setGravity(16);
        this.themeListener = new ContactThemeListener();
        this.themeListener.refreshTheme();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration waits for attach and pairs with the removal in onDetachedFromWindow, so a
        // detached view is taken out of the theme manager.
        if(this.themeListener != null) {
            this.themeListener.registerListener();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(this.themeListener != null) {
            CustomThemeManager.getInstance().removeListener(this.themeListener);
        }

    }
    final class ContactThemeListener extends ThemeAwareListener {
        @Override
        public final boolean updateTheme(CustomThemeObject customThemeObject) {
            // A titleColorValue of 0 counts as unset, so a null theme, a null navigationBar or a
            // zero color all fall back to the common level-1 color resource. For example, a theme
            // whose navigationBar gives 0 yields the resource color rather than the fully
            // transparent value 0. Always returns true.
            int color;
            if(customThemeObject != null && customThemeObject.navigationBar != null && customThemeObject.navigationBar.titleColorValue != 0) {
                color = customThemeObject.navigationBar.titleColorValue;
            } else {
                color = HomeSubHeaderContact.this.getResources().getColor(R.color.ui_common_level1_base_color);
            }

            HomeSubHeaderContact.this.titleView.setTextColor(color);
            return true;
        }
    }
}
