/*
 * Builds a horizontal sub-header with a title, left and dispose buttons, a divider and an optional
 * app-center entry, and recolors its title and arrow icons from the custom theme. Construction
 * inflates the layout and picks which child serves as the app-center entry from a switch setting.
 * It then sets public aliases that point at the same views or drawables, and creates and refreshes
 * an inner theme listener. The listener is registered on attach and removed on detach. Each update
 * also swaps the app-center image between a light and a dark drawable.
 */
package com.alibaba.android.rimet.biz.home.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.taobao.taopai.sdk.R;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.SwitchConfigManager;
import unnamed.CustomThemeManager;
import unnamed.FeatureSwitch;
import unnamed.IconFontDrawable;
import unnamed.ResourceUtils;
import unnamed.ThemeAwareListener;

public class HomeSubHeaderOA extends LinearLayout {
    public TextView titleView;
    public IconFontDrawable openIcon;
    public IconFontDrawable closeIcon;
    public View dividerView;
    public HomeActionBarButton leftButton;
    public HomeActionBarButton disposeButton;
    public android.graphics.drawable.Drawable arrowDrawable;
    public android.graphics.drawable.Drawable arrowUpDrawable;
    public HomeActionBarButton undoButton;
    public HomeActionBarButton ringButton;
    public HomeActionBarButton workMethodButton;
    public View recruitView;
    private Context context;
    private OAThemeListener themeListener;
    private final int gravity;
    /**
     * This is the child that initView chooses as the app-center entry. The two setters check it
     * for null, and the theme listener's instanceof test skips it when it is null.
     */
    private View appCenterView;

    public HomeSubHeaderOA(Context context) {
        super(context);
        this.gravity = 16;
        this.initView(context);
    }

    public HomeSubHeaderOA(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.gravity = 16;
        this.initView(context);
    }

    public HomeSubHeaderOA(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.gravity = 16;
        this.initView(context);
    }

    public void setAppCenterVisible(boolean visible) {
        if(appCenterView != null) {
            // The entry is shown only when the caller asks for it and the feature switch is on,
            // and the switch defaults to on. Otherwise it is GONE, so passing true cannot override
            // a disabled switch.
            if (visible && FeatureSwitch.isEnabled(R.string.feature_switch_oa_app_center, true)) {
                appCenterView.setVisibility(View.VISIBLE);
            } else {
                appCenterView.setVisibility(View.GONE);
            }
        }
    }

    public void setAppCenterClickListener(View.OnClickListener listener) {
        // Does nothing when no app-center view was found in the layout.
        if(appCenterView != null) {
            appCenterView.setOnClickListener(listener);
        }
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_home_sub_header_oa, this);
        this.titleView = (TextView)this.findViewById(R.id.home_sub_header_oa_title);
        // Both arrow icons start in the common level-1 color with a fixed 16dp square intrinsic
        // size; the theme listener later recolors them.
        this.openIcon = new IconFontDrawable(this.context.getString(R.string.icon_act_open), ResourceUtils.getColor(R.color.ui_common_level1_base_color));
        this.openIcon.intrinsicHeight = AppUtils.dp2px(this.context, 16.0F);
        this.openIcon.intrinsicWidth = AppUtils.dp2px(this.context, 16.0F);
        this.closeIcon = new IconFontDrawable(this.context.getString(R.string.icon_act_close), ResourceUtils.getColor(R.color.ui_common_level1_base_color));
        this.closeIcon.intrinsicHeight = AppUtils.dp2px(this.context, 16.0F);
        this.closeIcon.intrinsicWidth = AppUtils.dp2px(this.context, 16.0F);
        this.dividerView = this.findViewById(R.id.home_divider_tab);
        this.leftButton = (HomeActionBarButton)this.findViewById(R.id.user_triangle_view);
        this.disposeButton = (HomeActionBarButton)this.findViewById(R.id.dispose_view);
        // The setting defaults to true, which selects work_method_view. Only an explicit false
        // makes option_layout the app-center entry, and then it is the same view as recruitView.
        if(SwitchConfigManager.getInstance().getBoolean("hybrid_disable_work_method_show", true)) {
            appCenterView = this.findViewById(R.id.work_method_view);
        } else {
            appCenterView = this.findViewById(R.id.option_layout);
        }
        // These fields are aliases, not separate objects. The arrow drawables are the close and
        // open icons, the undo and ring buttons are both the dispose button, and the work-method
        // button is the left button, so changing one changes the others.
        this.arrowDrawable = this.closeIcon;
        this.arrowUpDrawable = this.openIcon;
        this.undoButton = this.disposeButton;
        this.ringButton = this.disposeButton;
        this.workMethodButton = this.leftButton;
        this.recruitView = this.findViewById(R.id.option_layout);
        this.disposeButton.setIcon(AppContextHolder.getInstance().getContext().getString(R.string.icon_dispose));
        // Applies the feature switch at once, so the entry starts hidden when the switch is off.
        setAppCenterVisible(true);
        this.setOrientation(0);
        this.setGravity(16);
        this.themeListener = new OAThemeListener();
        this.themeListener.refreshTheme();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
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
    final class OAThemeListener extends ThemeAwareListener {
        @Override
        public final boolean updateTheme(CustomThemeObject customThemeObject) {
            int color;
            // A zero title color means no theme color. A themed color pairs with the light
            // pop-window image and the default color with the dark one, applied only when the
            // app-center entry is an ImageView.
            if(customThemeObject != null && customThemeObject.navigationBar != null && customThemeObject.navigationBar.titleColorValue != 0) {
                color = customThemeObject.navigationBar.titleColorValue;
                if(HomeSubHeaderOA.this.appCenterView instanceof ImageView) {
                    ((ImageView) HomeSubHeaderOA.this.appCenterView).setImageDrawable(HomeSubHeaderOA.this.context.getResources().getDrawable(R.drawable.pop_window_icon_light_style));
                }
            } else {
                color = HomeSubHeaderOA.this.getResources().getColor(R.color.ui_common_level1_base_color);
                if(HomeSubHeaderOA.this.appCenterView instanceof ImageView) {
                    ((ImageView) HomeSubHeaderOA.this.appCenterView).setImageDrawable(HomeSubHeaderOA.this.context.getResources().getDrawable(R.drawable.pop_window_icon_dark_style));
                }
            }

            HomeSubHeaderOA.this.titleView.setTextColor(color);
            // The arrow icons take the same title color and are invalidated so they redraw with
            // it.
            if(HomeSubHeaderOA.this.openIcon != null) {
                HomeSubHeaderOA.this.openIcon.setIconColor(color);
                HomeSubHeaderOA.this.openIcon.invalidateSelf();
            }

            if(HomeSubHeaderOA.this.closeIcon != null) {
                HomeSubHeaderOA.this.closeIcon.setIconColor(color);
                HomeSubHeaderOA.this.closeIcon.invalidateSelf();
            }

            return true;
        }
    }
}
