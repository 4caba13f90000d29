/*
 * Implements a home sub-header with a clickable title area, an optional user status line, search,
 * add, more and scan buttons, and an optional skin logo that replaces the title text.
 * updateStatusText rebuilds the status line from contact-service state at construction, on
 * title-area clicks and 500ms after refreshStatus. On attach the view registers its theme listener
 * and itself with SkinManager and renders the skin at once; on detach it unregisters both. The
 * title color follows the custom theme, while renderSkin chooses between the skin bitmap and the
 * plain title.
 */
package com.alibaba.android.rimet.biz.home.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.taobao.taopai.sdk.R;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.RealmConfigHolder;
import unnamed.CustomThemeManager;
import unnamed.DensityUtils;
import unnamed.MainHandler;
import unnamed.SkinManager;
import unnamed.RealmSkinLoader;
import unnamed.Skinnable;
import unnamed.ThemeAwareListener;

public class HomeSubHeaderSession extends LinearLayout implements View.OnClickListener, Skinnable {
    private Context context;
    public ImageView skinLogoView;
    private ImageView logoView;
    private SessionThemeListener themeListener;
    public TextView titleView;
    private TextView statusView;
    public HomeActionBarButton searchButton;
    public HomeActionBarButton addButton;
    public HomeActionBarButton moreButton;
    public HomeActionBarButton scanButton;
    public HomeActionBarButton actionBarButton;
    public HomeActionBarButton badge;
    public HomeActionBarButton dingEntryView;
    public View silenceIcon;

    public HomeSubHeaderSession(Context context) {
        super(context);
        this.initView(context);
    }

    public HomeSubHeaderSession(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public HomeSubHeaderSession(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_home_sub_header_session, this);
        this.titleView = (TextView)this.findViewById(R.id.header_title);
        this.statusView = (TextView)this.findViewById(R.id.header_status);
        this.logoView = (ImageView)this.findViewById(R.id.home_header_title_icon);
        this.skinLogoView = (ImageView)this.findViewById(R.id.home_header_title_icon_skin);
        // All five title-area views share this class as click listener, and onClick treats them
        // the same.
        this.findViewById(R.id.header_title_area).setOnClickListener(this);
        this.titleView.setOnClickListener(this);
        this.statusView.setOnClickListener(this);
        this.logoView.setOnClickListener(this);
        this.skinLogoView.setOnClickListener(this);
        // Fills the status line before the buttons are looked up; it only takes effect when the
        // context is a live Activity.
        this.updateStatusText();
        this.searchButton = (HomeActionBarButton)this.findViewById(R.id.btn_search);
        this.addButton = (HomeActionBarButton)this.findViewById(R.id.home_sub_header_session_add);
        this.moreButton = (HomeActionBarButton)this.findViewById(R.id.btn_more);
        this.scanButton = (HomeActionBarButton)this.findViewById(R.id.btn_scan);
        // These are aliases: the action-bar button and badge are the more button, and the ding
        // entry is the add button.
        this.actionBarButton = this.moreButton;
        this.badge = this.moreButton;
        this.dingEntryView = this.addButton;
        this.silenceIcon = this.findViewById(R.id.home_header_silence_icon);
        this.setOrientation(0);
        this.setGravity(16);
        this.themeListener = new SessionThemeListener();
        this.themeListener.refreshTheme();
    }

    final class SessionThemeListener extends ThemeAwareListener {
        @Override
        public final boolean updateTheme(CustomThemeObject customThemeObject) {
            int color;
            // A zero title color counts as unset and falls back to the common level-1 color
            // resource. Always returns true.
            if(customThemeObject != null && customThemeObject.navigationBar != null && customThemeObject.navigationBar.titleColorValue != 0) {
                color = customThemeObject.navigationBar.titleColorValue;
            } else {
                color = HomeSubHeaderSession.this.getResources().getColor(R.color.ui_common_level1_base_color);
            }

            HomeSubHeaderSession.this.titleView.setTextColor(color);
            return true;
        }
    }

    /**
     * The long-click goes on the title text and on the logo. renderSkin hides the title text
     * when a skin bitmap is shown.
     */
    public void setLogoLongClickListener(View.OnLongClickListener listener) {
        this.titleView.setOnLongClickListener(listener);
        this.logoView.setOnLongClickListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(this.themeListener != null) {
            this.themeListener.registerListener();
        }

        // Pairs with unregisterView in onDetachedFromWindow. renderSkin runs right away so the
        // view shows the current skin state on every attach.
        SkinManager.Holder.instance.registerView(this);
        this.renderSkin();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SkinManager.Holder.instance.unregisterView(this);
        if(this.themeListener != null) {
            CustomThemeManager.getInstance().removeListener(this.themeListener);
        }

    }

    @Override
    public void onClick(View view) {
        // Any of the five title-area ids opens the status setting screen, but only while the
        // status line is VISIBLE (0), and the text is refreshed first. The cast requires the
        // view's context to be an Activity.
        switch(view.getId()) {
            case R.id.header_title:
            case R.id.header_title_area:
            case R.id.header_status:
            case R.id.home_header_title_icon:
            case R.id.home_header_title_icon_skin:
                if(this.statusView != null && this.statusView.getVisibility() == 0) {
                    this.updateStatusText();
                    ContactInterface.getInstance().openStatusSetting((Activity)this.getContext());
                }
            default:
        }
    }

    private void updateStatusText() {
        // Does nothing unless the context is an Activity that AppUtils reports alive and the
        // status view exists; in that case the status view keeps whatever state it already had.
        if(this.context instanceof Activity && AppUtils.isActivityAlive((Activity)this.context) && this.statusView != null) {
            boolean statusEnabled;
            // Status is enabled when the feature is on and either limited mode is off or status is
            // allowed. For example, limited mode with status not allowed hides the line.
            if(ContactInterface.getInstance().isStatusFeatureEnabled() && (!ContactInterface.getInstance().isLimitedMode() || ContactInterface.getInstance().isStatusAllowed())) {
                statusEnabled = true;
            } else {
                statusEnabled = false;
            }

            PersonStatusObject personStatusObject;
            if(statusEnabled) {
                this.statusView.setVisibility(View.VISIBLE);
                personStatusObject = ContactInterface.getInstance().getPersonStatus(UserAccountManager.getInstance().getCurrentUid());
                // A missing status object or empty status text shows the placeholder string and
                // clears compound drawables, so an icon from an earlier status does not stay.
                // Otherwise IMInterface draws the status, with an empty emoji key when ext is
                // null.
                if(personStatusObject != null && !TextUtils.isEmpty(personStatusObject.status)) {
                    IMInterface.getInstance().setStatusText(this.statusView, personStatusObject.ext != null?personStatusObject.ext.emojiKey:"", personStatusObject.icon, personStatusObject.status, true);
                } else {
                    this.statusView.setText(R.string.my_working_status);
                    this.statusView.setCompoundDrawables(null, null, null, null);
                }
            } else {
                this.statusView.setVisibility(GONE);
            }

        }
    }

    public final void refresh() {
        refreshStatus();
    }

    public final void refreshStatus() {
        // The text update is deferred 500ms on the main handler, while the add-button check below
        // runs at once.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public final void run() {
                HomeSubHeaderSession.this.updateStatusText();
            }
        }, 500L);
        // Hides the add button in limited mode when secret chat is unsupported; nothing here shows
        // it again.
        if(ContactInterface.getInstance().isLimitedMode() && !RealmConfigHolder.getInstance().isSupportSecretChat()) {
            this.addButton.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean isSupportSkin() {
        // Reads SkinManager's shared dirty flag rather than any per-view state.
        return SkinManager.Holder.instance.dirty.get();
    }

    public void setSupportSkin(boolean supportSkin) {
    }

    @Override
    public void renderSkin() {
        // Skin mode needs the flag, a logo view and a loaded skin bitmap. Otherwise the title
        // comes back and the logo bitmap is cleared, while the logo view's visibility stays as it
        // was.
        if(this.isSupportSkin() && this.logoView != null && RealmSkinLoader.skinBitmap != null) {
            this.titleView.setVisibility(GONE);
            this.logoView.setVisibility(View.VISIBLE);
            Bitmap bitmap = RealmSkinLoader.skinBitmap;

            // Scale the skin logo down to at most 40dp high and 120dp wide
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int limit = DensityUtils.dip2px(this.getContext(), 40.0F);
            // Only a bitmap taller than 40dp is resized. At 3x density the limit is 120px, so
            // 600x300 becomes 240x120 and stays under the 360px width cap, while 2000x200 becomes
            // 1200x120 and is cut to 360x120, changing its aspect ratio. A shorter bitmap keeps
            // the current layout params, even when it is wider than 120dp.
            if(height > limit) {
                width = width * limit / height;
                height = limit;
                limit = DensityUtils.dip2px(this.getContext(), 120.0F);
                if(width > limit) {
                    width = limit;
                }

                ViewGroup.LayoutParams params = this.logoView.getLayoutParams();
                if(params != null) {
                    params.height = height;
                    params.width = width;
                    this.logoView.setLayoutParams(params);
                }
            }

            this.logoView.setImageBitmap(bitmap);
        } else {
            this.titleView.setVisibility(View.VISIBLE);
            if(this.logoView != null) {
                this.logoView.setImageBitmap(null);
            }
        }
    }
}
