/*
 * Static helpers for Android screens: reading the active network type, status bar height and
 * bottom window inset, showing or hiding loading dialogs and toggling menu item state on a
 * DingtalkBaseActivity, wrapping a callback object for an Activity, and copying a launch URI's
 * query parameters into intent extras. The helpers keep no state and do not depend on each other.
 * The activity-bound ones first check AppUtils.isActivityAlive, so they do nothing on an activity
 * that check rejects.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Set;

public final class ActivityUtil {

    /**
     * Returns the ConnectivityManager type of the active network, or -1 when the service is
     * missing, there is no active network, or the network reports itself unavailable.
     */
    public static int getNetworkType() {
        int networkType = -1;
        ConnectivityManager manager = (ConnectivityManager)AppContextHolder.getInstance().getContext().getSystemService("connectivity");
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                networkType = info.getType();
            }
        }

        return networkType;
    }

    public static void adjustTopMargin(DingtalkBaseActivity activity, View view) {
        // The margin is changed only on a live activity whose view uses margin layout params.
        // Views with any other params type are left untouched.
        if (AppUtils.isActivityAlive(activity) && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            int statusBarHeight = activity.getStatusBarHeight();
            // Comparing first means requestLayout runs only when the margin actually changes, so
            // repeated calls cost no extra layout pass.
            if (params.topMargin != statusBarHeight) {
                params.topMargin = statusBarHeight;
                view.requestLayout();
            }
        }
    }

    /**
     * Activities that are not a DingtalkBaseActivity, or are no longer alive, are ignored here and
     * in hideLoading.
     */
    public static void showLoading(Activity activity) {
        if (AppUtils.isActivityAlive(activity) && activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity)activity).showLoadingDialog();
        }
    }

    public static void hideLoading(Activity activity) {
        if (AppUtils.isActivityAlive(activity) && activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity)activity).dismissLoadingDialog();
        }
    }


    /**
     * The status_bar_height field of com.android.internal.R$dimen is read by reflection and holds
     * a resource id. That id is then resolved to pixels with the caller's resources.
     */
    @SuppressLint("PrivateApi")
    public static int getStatusBarHeight(Context context) {
        // Stays 0 if any reflective step or the resource lookup throws, because the catch below
        // swallows every exception; callers get 0 rather than an error.
        int height = 0;

        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(dimenInstance).toString());
            height = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
        }

        return height;
    }

    public static boolean isPortrait(Activity activity) {
        boolean result = false;
        // Checks the requested orientation, not the current one. A null activity counts as not
        // portrait.
        if (activity != null && activity.getRequestedOrientation() == 1) {
            result = true;
        }

        return result;
    }

    /**
     * Acts only when the enabled state would change. The whole title then gets a span in the theme
     * text color when enabled, or the level-3 text color when disabled.
     */
    public static void setMenuItemEnabled(MenuItem menuItem, boolean enable) {
        if (menuItem != null && menuItem.isEnabled() != enable) {
            String title = menuItem.getTitle().toString();
            SpannableString spannableTitle = new SpannableString(title);
            int colorRes = enable ? R.color.ui_common_theme_text_color : R.color.ui_common_level3_text_color;
            int color = AppContextHolder.getInstance().getContext().getResources().getColor(colorRes);
            int length = title.length();
            spannableTitle.setSpan(new ForegroundColorSpan(color), 0, length, 0);
            menuItem.setTitle(spannableTitle);
            menuItem.setEnabled(enable);
        }

    }

    /**
     * Bottom system window inset in pixels, taken from the decor view's root insets. It is 0 below
     * API 23, for a null activity, when getRootWindowInsets returns null, or when a lookup throws;
     * in the last case the error is logged.
     */
    public static int getBottomInset(Activity activity) {
        int inset = 0;

        try {
            if (activity != null && Build.VERSION.SDK_INT >= 23) {
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    inset = windowInsets.getSystemWindowInsetBottom();
                }
            }
        } catch (Exception e) {
            LiveLogger.log(AppStringUtils.join("failed get display bottom rect, error=", e.getMessage()));
        }

        return inset;
    }

    
    /**
     * When context is an Activity, object is wrapped by CallbackProxyFactory for the given type
     * and that activity. For any other context the same object is returned unchanged.
     */
    @SuppressWarnings("unchecked")
    public static <T> T castForContext(T object, Class<T> type, Context context) {
        Object result;
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            result = CallbackProxyFactory.createProxy(object, type, activity);
        } else {
            result = object;
        }

        return (T) result;
    }

    
    /**
     * Copies each query parameter of the intent's data URI into a string extra of the same name,
     * and never overwrites an extra already present. For example, data ending in ?cid=7 with no
     * cid extra gains cid="7". Empty names are skipped.
     */
    public static void handleQueryParameters(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // Uri.getQueryParameterNames throws for non-hierarchical URIs. The catch logs that
                // or any other failure, and parameters copied before it stay in the intent.
                try {
                    Set names = uri.getQueryParameterNames();
                    Iterator iterator = names.iterator();

                    while(iterator.hasNext()) {
                        String name = (String) iterator.next();
                        if (!TextUtils.isEmpty(name) && !intent.hasExtra(name)) {
                            // When a name repeats in the query, getQueryParameter returns only its
                            // first value.
                            String value = uri.getQueryParameter(name);
                            intent.putExtra(name, value);
                        }
                    }
                } catch (Throwable e) {
                    LiveLogger.log("handleQueryParameter error=", e.toString());
                }
            }
        }

    }
}
