/*
 * Fills the drawer's micro-app row from a loaded list of CalendarAppObject, or hides the row when
 * loading fails or returns nothing. Either outcome clears the container's microAppLoading flag. On
 * success the first eight apps go into the row's item views in order. Slots without an app are
 * made invisible, and the second line is shown only when more than four apps remain.
 */
package unnamed;

import com.alibaba.android.calendar.widget.CalendarMicroAppItemView;
import com.alibaba.android.calendar.widget.CalendarMicroAppItemView$1;
import com.alibaba.android.calendar.widget.CalendarMicroAppView;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

public final class MicroAppLoadCallback implements Callback {
    final CalendarDrawerContainer container;

    public MicroAppLoadCallback(CalendarDrawerContainer container2) {
        this.container = container2;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object data) {
        // The data must be a List; anything else throws ClassCastException here.
        List<CalendarAppObject> apps = (List) data;
        this.container.microAppLoading = false;
        if (apps == null || apps.isEmpty()) {
            this.container.microAppView.setVisibility(8);
            return;
        }
        this.container.microAppView.setVisibility(0);
        CalendarMicroAppView microAppView = this.container.microAppView;
        if (apps != null) {
            // At most eight apps are shown.
            List<CalendarAppObject> shownApps = new ArrayList<>(apps);
            // For example, ten apps keep the first eight, while five stay as they are.
            if (shownApps.size() > 8) {
                shownApps.clear();
                shownApps.addAll(apps.subList(0, 8));
            }
            // Visits all eight slots, so slots filled by an earlier load are updated or hidden;
            // microAppView.itemViews must hold at least eight views.
            for (int i = 0; i < 8; i++) {
                CalendarMicroAppItemView itemView = microAppView.itemViews.get(i);
                CalendarAppObject appObject = CalendarMicroAppView.getAppObjectAt(shownApps, i);
                if (appObject != null) {
                    itemView.setVisibility(0);
                    if (appObject == null) {
                        itemView.avatarView.setAvatar("", null, null);
                        itemView.nameView.setText("");
                        itemView.setOnClickListener(null);
                    } else {
                        itemView.avatarView.setAvatar("", appObject.iconUrl, null);
                        itemView.nameView.setText(appObject.name);
                        itemView.setOnClickListener(new CalendarMicroAppItemView$1(itemView, appObject));
                        itemView.redDotView.setVisibility(8);
                    }
                    CalendarLogger.log("[CalendarMicroAppView] calendarAppObject=", appObject.toString());
                } else {
                    // 4 is View.INVISIBLE, which keeps the empty slot's space, so the remaining
                    // items keep their positions.
                    itemView.setVisibility(4);
                }
            }
            // Five to eight apps show the second line and one to four hide it; for example, six
            // apps show it and three do not.
            microAppView.secondLineView.setVisibility(shownApps.size() > 4 ? 0 : 8);
        }
    }

    @Override
    public final void onException(String code, String reason) {
        // A failed load hides the whole micro-app row.
        this.container.microAppLoading = false;
        this.container.microAppView.setVisibility(8);
    }
}
