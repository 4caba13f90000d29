package unnamed;

import com.alibaba.android.dingtalk.circle.idl.object.DynamicRankListAttachmentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostCreateObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import java.util.ArrayList;

/**
 * The post screen and its presenter, under the names the presenter calls them.
 */
public interface CirclePostContract {

    interface CircleRankView {
        /** Shows the name of the organisation the post goes to. */
        void showError(String orgName);

        /** A stored draft: offers to continue it. */
        void showPostDetail(SNPostObject draft);

        /** Fills the editor from the draft. */
        void applyDraft(SNPostObject draft);

        /** The post is sent, discarded or cancelled: the screen closes. */
        void showEmpty();

        /** The sent post came back from the back end. */
        void refreshRankList();

        /** Whether the post goes out in the organisation's name. */
        boolean isRankListVisible();

        /** A rank list picked on its page, to go with the post. */
        void showRankList(DynamicRankListAttachmentObject attachment);
    }

    interface CirclePostPresenter {
        /** Sets the screen up: channel, org name, draft offer, balance, user director. */
        void clearDraft();

        void saveDraft(SNPostObject post);

        void restoreDraft(long orgId);

        boolean hasPhotos();

        void refreshPost();

        void setOrgId(long orgId);

        boolean isEditable();

        void onPause();

        void onResume();

        void onDestroy();

        void openRankList();

        void submitPost(String text, SNPostCreateObject postModel, PhotoPickResult video,
                        ArrayList<PhotoPickResult> photos, SNPostObject localPost);

        void fillDraft(SNPostCreateObject createObject);

        /** The must-see posts the organisation may still mark, -1 until known. */
        int getPhotoCount();
    }
}
