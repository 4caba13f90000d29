package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

import java.util.List;

/** The call home screen and its pages: what a page asks of the screen, and what the screen tells a page. */
public final class TeleConfHomeContract {

    private TeleConfHomeContract() {
    }

    /** The screen that holds the pages. */
    public interface Host {
        /** The business number the calls go out with, while the last answer was valid; else null. */
        TelBizNumInfo getBizNumInfo();

        void updateBizNumInfo(boolean valid, TelBizNumInfo info);

        void setSelectedMembers(List<UserIdentityObject> members);

        void refreshMoreView();
    }

    /** A page of the screen. */
    public interface Page {
        /** Whether the page used the back key itself. */
        boolean handleBackPressed();

        void onBizNumInfoChanged();
    }
}
