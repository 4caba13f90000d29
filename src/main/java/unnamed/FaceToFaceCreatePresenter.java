/*
 * Turns each view request into a back-end call and routes its answer to the matching View2
 * callback. The group service is looked up at every call, and each answer is dropped if the view
 * is no longer active. Member profiles come from the contacts service rather than from the group
 * service.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates, syncs and joins the face-to-face group through the back end and loads its members'
 * profiles; results reach the view only while it is active. Hands itself to the view when made.
 */
public class FaceToFaceCreatePresenter implements FaceToFaceContract.Presenter {
    private final FaceToFaceContract.View2 view;

    public FaceToFaceCreatePresenter(Activity activity, FaceToFaceContract.View2 view) {
        this.view = view;
        // The view receives this presenter before the constructor returns, so it can call the
        // presenter at once.
        view.setPresenter(this);
    }

    private static FaceToFaceIService service() {
        return ServiceLocator.get(FaceToFaceIService.class);
    }

    @Override
    public void createConversation(String code, double longitude, double latitude) {
        // The coordinates are boxed to Double for the service. The failure's Throwable is dropped,
        // so only the code and reason reach the view.
        service().createConversation(code, longitude, latitude, new LoadListener<ConversationStatusModel>() {
            @Override
            public void onLoadSuccess(ConversationStatusModel result) {
                if (view.isActive()) {
                    view.onCreateSuccess(result);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (view.isActive()) {
                    view.onCreateFailed(code, reason);
                }
            }
        });
    }

    @Override
    public void syncMembers(String code, String cid, double longitude, double latitude) {
        service().syncMembers(code, cid, longitude, latitude, new LoadListener<ConversationStatusModel>() {
            @Override
            public void onLoadSuccess(ConversationStatusModel result) {
                if (view.isActive()) {
                    view.onSyncSuccess(result);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (view.isActive()) {
                    view.onSyncFailed(code, reason);
                }
            }
        });
    }

    @Override
    public void joinConversation(String code, String cid) {
        // Only joining shows a loading state. While the view is active, hideLoading is called when
        // the answer comes, on success and on failure alike.
        view.showLoading();
        service().joinConversation(code, cid, new LoadListener<Void>() {
            @Override
            public void onLoadSuccess(Void result) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.onJoinSuccess();
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.onJoinFailed(code, reason);
                }
            }
        });
    }

    @Override
    public void loadMembers(List<Long> uids) {
        // A null or empty id list is answered at once, on the caller's thread, with an empty list;
        // there is no isActive check and no service call.
        if (uids == null || uids.isEmpty()) {
            view.onMembersLoaded(new ArrayList<UserProfileObject>());
            return;
        }
        // The ids are copied, so later changes to the caller's list do not alter the request.
        ContactInterface.getInstance().getUserProfiles(new ArrayList<Long>(uids), new AsyncCallback<List<UserProfileObject>>() {
            @Override
            public void onDataReceived(List<UserProfileObject> data) {
                if (view.isActive()) {
                    // A null profile list is passed on as null; otherwise the view gets its own
                    // copy of the list.
                    view.onMembersLoaded(data == null ? null : new ArrayList<UserProfileObject>(data));
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (view.isActive()) {
                    view.onMembersLoadFailed(code, reason);
                }
            }

            // Progress updates are ignored; only the final list or the error reaches the view.
            @Override
            public void onProgress(List<UserProfileObject> data, int progress) {
            }
        });
    }
}
