/*
 * Declares the presenter and view pair for sharing a calendar: the presenter shares it with a
 * receiver under a privilege string, and the view shows progress and privilege data.
 */
package unnamed;

import com.alibaba.android.calendar.base.interfaces.CalendarSharePrivilege;
import com.alibaba.android.calendar.data.object.ShareReceiverObject;

public interface CalendarShareContract {
    interface SharePresenter extends BasePresenter {
        void share(ShareReceiverObject receiver, String calendarId, String privilege);
    }

    interface ShareView extends BaseView<SharePresenter> {
        void showProgress();
        void hideProgress();
        void showPrivilege(CalendarSharePrivilege data);
    }

}
