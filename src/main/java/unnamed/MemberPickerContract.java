package unnamed;

import com.alibaba.dingtalk.cspace.functions.members.Member;

import java.util.List;

/** The member picker of a space's access list: a view that shows or hides the picker, and its presenter. */
public interface MemberPickerContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showView();

        void hideView();

        /** The view is still shown: results that arrive later are dropped otherwise. */
        boolean isActive();
    }

    interface Presenter {
        void onCreate();

        void onStart();

        void onStop();

        void registerContactReceiver();

        void registerGroupReceiver();

        void unregisterReceivers();

        void showView();

        void hideView();

        void onMembersSelected(List<Member> members);

        /** Fills in the member's name, avatar and tag from its id and type, then hands it on. */
        void resolveMember(Member member, AsyncCallback<Member> callback);

        boolean isMultiSelect();

        void onSelectableChanged(boolean selectable);
    }
}
