package unnamed;

import android.app.Activity;

import com.alibaba.dingtalk.cspace.functions.members.Member;

import java.util.List;

/** The members screen of a space file: who may edit it, adding and removing them. */
public interface SpaceMembersContract {

    /** The members list as the screen shows it. */
    interface MembersView extends BaseView<Presenter> {
        Activity trackPageEnter();

        void exitEditMode();

        void enterEditMode();

        void addMembers(List<Member> members);

        void removeMembers(List<Member> members);

        void closePage();

        void setAddGroupVisible(boolean visible);

        void setAddGroupText(String text);

        void setAddMembersText(String text);

        void setEditToggleChecked(boolean checked);

        void setContentVisibility(int visibility);
    }

    /** Loads the members and carries out the screen's actions. */
    interface Presenter extends BasePresenter {
        /** Hears how switching "all group members may edit" ended. */
        interface EditSwitchCallback {
            void onSuccess();

            void onFailure();

            void onCancel();
        }

        void start();

        boolean isGroupAllUserEditSupported();

        void setAllUserEditEnabled(boolean enabled, EditSwitchCallback callback);

        void addGroup();

        void addMembers();

        void deleteMembers(List<Member> members);

        void onDeleteClick();

        void cancelEdit();
    }
}
