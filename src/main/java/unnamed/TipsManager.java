package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindowTips;

/**
 * The calendar drawer's tips: the one over the more-settings entry, shown until the user has seen
 * it once, and the one over the mail sign-in row.
 */
public final class TipsManager {
    static final String PREF_MORE_SETTING_TIPS_SHOWN = "pref_key_calendar_more_setting_tips_shown";

    private static final TipsManager INSTANCE = new TipsManager();

    public DDPopupWindowTips moreSettingTips;
    public DDPopupWindowTips aliMailTips;

    public static TipsManager getInstance() {
        return INSTANCE;
    }

    /** Until the user closed or tapped the more-settings tip once. */
    public static boolean shouldShowMoreSettingTips() {
        return !PreferenceStore.getBoolean(PREF_MORE_SETTING_TIPS_SHOWN, false);
    }

    /** Closes the more-settings tip; by the user's hand, it is not shown again. */
    public void dismissMoreSettingTips(boolean byUser) {
        if (byUser) {
            PreferenceStore.putBoolean(PREF_MORE_SETTING_TIPS_SHOWN, true);
        }
        if (moreSettingTips != null && moreSettingTips.isShowing()) {
            moreSettingTips.dismiss();
        }
    }

    /** Shows the mail sign-in tip over the row's view (once at a time). */
    public void showAliMailNotLoginTips(Activity activity, View anchor) {
        if (activity == null || anchor == null || (aliMailTips != null && aliMailTips.isShowing())) {
            return;
        }
        if (aliMailTips == null) {
            aliMailTips = new DDPopupWindowTips(activity, DDPopupWindowTips.hintDirection.Down, R.string.dt_cmail_login_tips_common);
            aliMailTips.setOutsideTouchable(true);
        }
        try {
            aliMailTips.showTips(anchor, -anchor.getMeasuredWidth() / 2, -aliMailTips.getHeight() - anchor.getHeight());
        } catch (RuntimeException e) {
            CalendarLogger.log("[TipsManager] show ali mail tips, failed:", e.getMessage());
        }
    }

    /** Closes the mail sign-in tip. */
    public void dismissAliMailTips(boolean byUser) {
        if (aliMailTips != null && aliMailTips.isShowing()) {
            aliMailTips.dismiss();
        }
    }
}
