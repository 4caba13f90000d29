/*
 * Base H5 activity that wraps each page layout in a root container declared by the theme. When the
 * theme asks for it, it also makes the status bar transparent with a sized placeholder view. Small
 * TypedArray helpers read the theme's attributes, and setContentView applies them in order: wrap
 * the content, set the status-bar text mode, stop if that fails, then set window flags, the
 * placeholder and an insets listener. applyAutoStatusBarColor later recolors the placeholder and
 * picks the text mode from the color's lightness. It only acts once statusBarImmersive is set.
 */
package com.alibaba.lightapp.runtime.miniapp.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alipay.mobile.nebulacore.ui.H5Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.AbSwitch;
import unnamed.AnimationHelper;
import unnamed.GroupedConfigSwitch;
import unnamed.FlymeStatusBar;
import com.alibaba.android.rimet.R;

/**
 * H5 UI 层基础Activity，统一处理沉浸式状态栏及其占位
 */
public class MiniappBaseUIActivity extends H5Activity {
    /**
     * The view with getContentId inside the theme's root layout. It stays null when the theme
     * declares no root layout.
     */
    protected ViewGroup contentContainer;

    /**
     * Makes the close animation in finish run at most once.
     */
    private boolean exitAnimEnabled = true;

    /**
     * Set only after the status-bar text mode was applied successfully. It gates
     * applyStatusBarColor.
     */
    private boolean statusBarImmersive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GroupedConfigSwitch.getInstance();
        // The current theme is applied when the grouped switch
        // "hybrid"/"enable_mini_app_fix_theme" is on, which it is by default.
        if (GroupedConfigSwitch.getBoolean("hybrid", "enable_mini_app_fix_theme", true)) {
            ThemeHelper.applyThemeToContext(this, ThemeHelper.getTheme());
        }
    }


    /**
     * 获得本页面主视觉的布局容器 Layout
     *
     * @return 本页面主视觉的布局容器 Layout ID
     */
    private int getRootContentLayoutId() {
        // Returns 0 when the theme lacks the attribute, which makes setContentView skip wrapping.
        // The finally block recycles the TypedArray even if the read throws. The helpers below
        // follow the same pattern.
        int id = 0;
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{R.attr.ui_common_base_ui_attr_rootContentViewLayout});
        if (typedArray != null) {
            try {
                id = typedArray.getResourceId(0, 0);
            } finally {
                typedArray.recycle();
            }
        }
        return id;
    }

    private int getImmersiveStatusBarPlaceholderId() {
        int id = 0;
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{R.attr.ui_common_base_ui_attr_immersiveStatusBarPlaceholderId});
        if (typedArray != null) {
            try {
                id = typedArray.getResourceId(0, 0);
            } finally {
                typedArray.recycle();
            }
        }
        return id;
    }

    /**
     * 获得本页面主视觉的布局容器在 RootContentViewLayout 中的 子 View 的 id
     *
     * @return 布局容器在 RootContentViewLayout 中的 子 View 的 id
     */
    public final int getContentId() {
        int id = 0;
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{R.attr.ui_common_base_ui_attr_contentId});
        if (typedArray != null) {
            try {
                id = typedArray.getResourceId(0, 0);
            } finally {
                typedArray.recycle();
            }
        }
        return id;
    }

    private int getImmersiveStatusBarPlaceholderColor() {
        int id = 0;
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{R.attr.ui_common_base_ui_attr_immersiveStatusBarPlaceholderColor});
        if (typedArray != null) {
            try {
                // A missing color defaults to 0, which is fully transparent.
                id = typedArray.getColor(0, 0);
            } finally {
                typedArray.recycle();
            }
        }
        return id;
    }

    private boolean hasImmersiveStatusBar() {
        boolean res = false;
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{R.attr.ui_common_base_ui_attr_hasImmersiveStatusBar});
        if (typedArray != null) {
            try {
                // Missing boolean attributes default to false, so a theme without them gets no
                // immersive status bar at all.
                res = typedArray.getBoolean(0, false);
            } finally {
                typedArray.recycle();
            }
        }
        return res;
    }

    private boolean needsImmersiveStatusBarPlaceholder() {
        boolean res = false;
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{R.attr.ui_common_base_ui_attr_needImmersiveStatusBarPlaceholder});
        if (typedArray != null) {
            try {
                res = typedArray.getBoolean(0, false);
            } finally {
                typedArray.recycle();
            }
        }
        return res;
    }

    private boolean isImmersiveStatusBarTextDarkMode() {
        boolean res = false;
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{R.attr.ui_common_base_ui_attr_isImmersiveStatusBarTextDarkMode});
        if (typedArray != null) {
            try {
                res = typedArray.getBoolean(0, false);
            } finally {
                typedArray.recycle();
            }
        }
        return res;
    }


    /**
     * 此处只传入本页面本质内容，Root容器的套用在 setContentView(layoutResID) 中已处理
     */
    @Override
    public void setContentView(int layoutResID) {
        // The page layout is inflated with no parent before super.setContentView replaces the
        // window content. It is then added to the container with MATCH_PARENT, because inflating
        // without a parent drops the layout's own root params. If no view has the content id, the
        // inflated view is left unattached.
        int rootLayoutId = getRootContentLayoutId();
        if (rootLayoutId > 0) {
            View contentView = getLayoutInflater().inflate(layoutResID, null);
            super.setContentView(rootLayoutId);
            contentContainer = (ViewGroup) findViewById(getContentId());
            if (contentContainer != null) {
                contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                contentContainer.addView(contentView);
            }
        } else {
            super.setContentView(layoutResID);
        }

        // Stops early when the theme does not request immersion, on Android below Lollipop
        // (setStatusBarColor needs API 21), or when the manufacturer equals "Everest" or "HTC".
        if (!hasImmersiveStatusBar() || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || "Everest".equals(Build.MANUFACTURER) || "HTC".equals(Build.MANUFACTURER)) {
            return;
        } else {
            boolean statusBarDarkModeSuccess = false;

            // On M and above, success follows the standard light-status-bar flag, and the vendor
            // calls run in addition with their results ignored. Below M, success comes from the
            // reflection helper on one brand, is assumed on the other, and stays false for every
            // other brand. Light text needs no call and always succeeds.
            if (isImmersiveStatusBarTextDarkMode()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    statusBarDarkModeSuccess = setLightStatusBarFlag(getWindow(), true);

                    if (isXiaomiDevice()) {
                        setMiuiDarkStatusBar(getWindow(), true);
                    } else if (isMeizuDevice()) {
                        FlymeStatusBar.setDarkStatusBar(this, true);
                    }
                } else if (isXiaomiDevice()) {
                    statusBarDarkModeSuccess = setMiuiDarkStatusBar(getWindow(), true);
                } else if (isMeizuDevice()) {
                    statusBarDarkModeSuccess = true;
                    FlymeStatusBar.setDarkStatusBar(this, true);
                }
            } else {
                statusBarDarkModeSuccess = true;
            }

            if (!statusBarDarkModeSuccess) {
                return;
            }

            // Set before the window null check, so later color updates work even if the window
            // steps below are skipped.
            statusBarImmersive = true;

            if (getWindow() == null || getWindow().getDecorView() == null) {
                return;
            }

            // Translucent status must be cleared and system-bar backgrounds enabled for
            // setStatusBarColor to take effect. The OR keeps any existing system UI flags while
            // letting content extend under the status bar.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            getWindow().getDecorView().setSystemUiVisibility(
                    getWindow().getDecorView().getSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            getWindow().setStatusBarColor(Color.TRANSPARENT);

            // When the theme wants a placeholder, it gets the theme color and the status bar's
            // height. If that height cannot be read, getStatusBarHeight returns 0 and the
            // placeholder collapses. Otherwise the placeholder is hidden.
            View statusBarPlaceholderView = findViewById(getImmersiveStatusBarPlaceholderId());

            if (statusBarPlaceholderView != null) {
                if (needsImmersiveStatusBarPlaceholder()) {
                    statusBarPlaceholderView.setVisibility(View.VISIBLE);
                    statusBarPlaceholderView.setBackgroundColor(getImmersiveStatusBarPlaceholderColor());
                    ViewGroup.LayoutParams layoutParams = statusBarPlaceholderView.getLayoutParams();
                    layoutParams.height = getStatusBarHeight();
                    statusBarPlaceholderView.setLayoutParams(layoutParams);
                } else {
                    statusBarPlaceholderView.setVisibility(View.GONE);
                }
            }

            View rootView = findViewById(getContentId());
            if (rootView != null) {
                // On each insets pass, it scans the root's children for the platform class
                // com.android.internal.policy.DecorView. Inside it, it looks for a child whose
                // simple class name is FitWindowsLinearLayout and stops at the first match. The
                // insets are returned consumed, so views below do not apply them again.
                rootView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {

                    @Override
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                        int systemWindowInsetTop = insets.getSystemWindowInsetTop();

                        if (Build.VERSION.SDK_INT >= 21) {
                            View decorView = getWindow().getDecorView();
                            ViewGroup decorChild = (ViewGroup) decorView.getRootView();
                            for (int i = 0; i < decorChild.getChildCount(); i++) {
                                View childAt = decorChild.getChildAt(i);
                                if (childAt == null) {
                                    continue;
                                }

                                if (childAt.getClass().getName().equals("com.android.internal.policy.DecorView")) {
                                    ViewGroup decorViewChild = (ViewGroup) childAt;
                                    for (int j = 0; j < decorViewChild.getChildCount(); j++) {
                                        View child = decorViewChild.getChildAt(j);
                                        if (child == null) {
                                            continue;
                                        }

                                        if ("FitWindowsLinearLayout".equals(child.getClass().getSimpleName())) {
                                            View linearLayout = child;
                                            if (!linearLayout.getFitsSystemWindows()) {
                                                // 未开启fitsSystemWindows时，将状态栏高度设为顶部padding
                                                linearLayout.setPadding(0, systemWindowInsetTop, 0, 0);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        return insets.consumeSystemWindowInsets();
                    }


                });
            }
        }
    }

    @Override
    public void finish() {
        // The close animation runs once, only when the A/B switch is on (default true) and the
        // intent's "mainTask" extra is false or absent.
        super.finish();
        AbSwitch.getInstance();
        if (AbSwitch.isEnabled("hybrid_enable_mini_anim", true)) {
            Intent intent = getIntent();
            if (intent != null) {
                boolean isMainTask = intent.getBooleanExtra("mainTask", false);
                if (!isMainTask && exitAnimEnabled) {
                    AnimationHelper.getInstance();
                    AnimationHelper.applyCloseAnimation(this);
                    exitAnimEnabled = false;
                }
            }
        }
    }

    /**
     * Gets the status bar dimension's resource id from the internal R$dimen class by reflection,
     * then converts it to pixels. Any failure leaves the result at 0.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;

        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;

    }

    /**
     * Compares the lower-cased brand. Any Throwable, such as a null brand, yields false.
     */
    private static boolean isXiaomiDevice() {
        try {
            return Build.BRAND.toLowerCase().equals("xiaomi");
        } catch (Throwable th) {
            return false;
        }
    }

    private static boolean isMeizuDevice() {
        try {
            return Build.BRAND.toLowerCase().equals("meizu");
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Does nothing until setContentView has made the status bar immersive. It then recolors the
     * placeholder and reapplies the text mode through the same flag and vendor calls, ignoring
     * their results.
     */
    private void applyStatusBarColor(@ColorInt int color, boolean darkMode) {
        if (statusBarImmersive) {
            View statusBarPlaceholderView = findViewById(getImmersiveStatusBarPlaceholderId());

            if (statusBarPlaceholderView != null) {
                statusBarPlaceholderView.setBackgroundColor(color);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setLightStatusBarFlag(getWindow(), darkMode);

                if (isXiaomiDevice()) {
                    setMiuiDarkStatusBar(getWindow(), darkMode);
                } else if (isMeizuDevice()) {
                    FlymeStatusBar.setDarkStatusBar(this, darkMode);
                }
            } else if (isXiaomiDevice()) {
                setMiuiDarkStatusBar(getWindow(), darkMode);
            } else if (isMeizuDevice()) {
                FlymeStatusBar.setDarkStatusBar(this, darkMode);
            }
        }
    }


    /**
     * Measures the color's distance from white in the saturation/brightness plane; hue is ignored.
     * White (S=0, V=1) gives 0 and light gray (S=0, V=0.8) gives 0.2, both dark text. Pure red
     * (S=1, V=1) gives 1 and black gives at least 1, both light text.
     */
    public final void applyAutoStatusBarColor(@ColorInt int color) {
        boolean darkMode;
        float[] hsvColor = new float[3];
        Color.colorToHSV(color, hsvColor);
        double distance = Math.sqrt(Math.pow(1.0f - hsvColor[2], 2.0) + Math.pow(hsvColor[1], 2.0));

        // 颜色与白色的距离小于0.5时视为浅色，使用深色状态栏文字
        darkMode = distance < 0.5;

        if (darkMode) {
            applyStatusBarColor(color, true);
        } else {
            applyStatusBarColor(color, false);
        }
    }

    /**
     * Reads a static int flag from a vendor LayoutParams class; getInt ignores its argument for
     * static fields. It then calls the window's setExtraFlags(value, mask), setting the bits for
     * dark mode and clearing them otherwise. Returns true only if every reflective step succeeded,
     * and false for a null window or any exception.
     */
    private static boolean setMiuiDarkStatusBar(Window window, boolean darkMode) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkMode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Sets or clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark status-bar icons, and keeps
     * the other visibility bits. Returns false only for a null window or an exception.
     */
    private static boolean setLightStatusBarFlag(Window window, boolean darkMode) {
        boolean result = false;
        if (window != null) {
            try {
                View decorView = window.getDecorView();
                int vis = decorView.getSystemUiVisibility();
                if (darkMode) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
