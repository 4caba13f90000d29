package com.alibaba.android.dingtalkui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.dingtalkui.widget.DtToolbar;

/** The base of the app's screens: an AppCompat activity whose status bar takes the page's colour. */
public class BaseUIActivity extends AppCompatActivity {
    private static final int LIGHT_LUMINANCE = 0xA0;

    /** The screen's title bar; its title follows the screen's. */
    protected DtToolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar = new DtToolbar(this);
        mToolbar.setTitle(getTitle());
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    public void setImmersiveStatusBarBackgroundColor(int color) {
        setImmersiveStatusBarBackgroundColor(color, isLight(color));
    }

    /**
     * Colours the status bar; with darkIcons the bar's icons turn dark so that they stay readable
     * on a light colour.
     */
    public void setImmersiveStatusBarBackgroundColor(int color, boolean darkIcons) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    private static boolean isLight(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        return (r * 299 + g * 587 + b * 114) / 1000 >= LIGHT_LUMINANCE;
    }
}
