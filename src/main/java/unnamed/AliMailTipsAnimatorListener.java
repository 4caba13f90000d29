/*
 * Runs when an animation ends. It points a not-logged-in tip at the checkbox of the mail login row
 * in the drawer's list, then shows the more-setting tip. It finds the first MailLoginItemSetting
 * in the container's settingItems and adds the list's header count to its index to get an adapter
 * position. It then subtracts the first visible position to find the on-screen child. It logs and
 * skips the tip when that child or its checkbox is missing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class AliMailTipsAnimatorListener extends AnimatorListenerAdapter {
    final CalendarDrawerContainer container;

    public AliMailTipsAnimatorListener(CalendarDrawerContainer container2) {
        this.container = container2;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        CalendarDrawerContainer drawerContainer = this.container;
        int firstPosition = drawerContainer.receiverList.getFirstVisiblePosition();
        // Scans a copy, so the search works on a fixed snapshot of the rows that refreshItems
        // built.
        List<SettingItem> shownItems = new ArrayList<>(drawerContainer.settingItems);
        int index = -1;
        if (!shownItems.isEmpty()) {
            int i = 0;
            while (true) {
                if (i >= shownItems.size()) {
                    break;
                } else if (shownItems.get(i) instanceof MailLoginItemSetting) {
                    index = i;
                    break;
                } else {
                    i++;
                }
            }
        }
        // Adapter positions count header views first, so one header and the login item at index 2
        // give position 3. getChildAt takes an offset from the first visible row, so with
        // firstPosition 1 the child is at 2.
        int position = drawerContainer.receiverList.getHeaderViewsCount() + index;
        // The tip is attempted only when the row's offset from the first visible position is above
        // zero.
        if (position - firstPosition > 0) {
            View listItemView = drawerContainer.receiverList.getChildAt(position - firstPosition);
            if (listItemView == null) {
                CalendarLogger.log("[CalendarDrawerContainer] showAliMailNotLoginTips  rootview is null");
            } else {
                View lastView = listItemView.findViewById(R.id.checkbox);
                if (lastView == null) {
                    CalendarLogger.log("[CalendarDrawerContainer] showAliMailNotLoginTips tvShare is null");
                } else if (AppUtils.isActivityAlive(drawerContainer.activity)) {
                    TipsManager.getInstance().showAliMailNotLoginTips(drawerContainer.activity, lastView);
                }
            }
        }
        // Runs whether or not the mail tip was shown.
        CalendarDrawerContainer.showMoreSettingTips(this.container);
    }
}
