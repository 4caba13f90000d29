package unnamed;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindowTips;

/** A tap on the more-settings tip closes it for good. */
public final class MoreSettingTipsClickListener implements DDPopupWindowTips.OnTipsClickListener {
    final TipsManager tipsManager;

    public MoreSettingTipsClickListener(TipsManager tipsManager) {
        this.tipsManager = tipsManager;
    }

    @Override
    public void onTipsClick() {
        tipsManager.dismissMoreSettingTips(true);
    }
}
