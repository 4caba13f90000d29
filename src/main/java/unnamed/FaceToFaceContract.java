/*
 * Pairs the face-to-face group presenter with its view: each Presenter request has a success
 * callback and a failure callback on View2, named after that request. isActive lets the presenter
 * drop answers that arrive after the view has gone, which FaceToFaceCreatePresenter checks before
 * each delivery.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.List;

/** The face-to-face group screen and its presenter. */
public interface FaceToFaceContract {

    interface Presenter extends BasePresenter {
        void createConversation(String code, double longitude, double latitude);

        void syncMembers(String code, String cid, double longitude, double latitude);

        void joinConversation(String code, String cid);

        void loadMembers(List<Long> uids);
    }

    interface View2 extends BaseView<Presenter> {
        void onCreateSuccess(ConversationStatusModel status);

        void onCreateFailed(String code, String reason);

        void onSyncSuccess(ConversationStatusModel status);

        void onSyncFailed(String code, String reason);

        void onJoinSuccess();

        void onJoinFailed(String code, String reason);

        void onMembersLoaded(List<UserProfileObject> list);

        void onMembersLoadFailed(String code, String reason);

        boolean isActive();
    }
}
