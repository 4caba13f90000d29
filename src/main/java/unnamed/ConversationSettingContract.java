package unnamed;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Member;

/**
 * function：群设置页相关
 */
public final class ConversationSettingContract {

    /**
     * The presenter calls these to reflect group state. It also calls them with the opposite value
     * to put a switch back after a failed update.
     */
    public interface View2 {
        /**
         * show share text
         */
        void showShareText(String text);

        /**
         * show small room's state
         */
        void showSearchableSwitch(boolean isOn);

        /**
         * show AtAllSwitch
         */
        void showAtAllSwitch(boolean isOn);

        /**
         * show small room's state
         */
        void showGroupIdState(boolean isOn, boolean enable);

        /**
         * show group id detail
         */
        void showGroupIdDetail(boolean isOn, boolean searchable, long groupId);

        /**
         * show group id
         */
        void showGroupId(long groupId);

        /**
         * show SyncFiles switch
         */
        void showSyncFilesSwitch(boolean isOn);

        /**
         * show can be upgraded dialog
         */
        void showCanBeUpgraded(boolean canBeUpgraded);

        /**
         * update group message remind switch
         */
        void showGroupBillSwitch(boolean open);

        /**
         * wrapped Activity
         */
        Activity getActivity();
    }

    /**
     * Every setter that talks to the server resolves asynchronously. On failure the presenter
     * restores the earlier state through the view instead of returning an error.
     */
    public interface Presenter {
        /**
         * set Conversation
         */
        void setConversation(Conversation conversation);

        /**
         * refresh groupId
         */
        void refreshGroupId(Member.RoleType role);

        /**
         * set group id's state
         */
        void setGroupIdSearchable(boolean isOn, Member.RoleType role);

        /**
         * share this group id
         */
        void shareGroupId();

        /**
         * set At all restricted
         */
        void setAtAllRestricted(boolean isOn);

        /**
         * set SyncFilesToSpace
         */
        void setSyncFilesToSpace(Activity activity, boolean isOn);

        /**
         * check can upgrade SvcGrp
         */
        void checkCanBeUpgraded();

        /**
         * group bill switch change
         */
        void setGroupBillSwitch(boolean open);
    }
}
