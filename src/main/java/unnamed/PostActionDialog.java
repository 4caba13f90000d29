package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;

/**
 * The "more" sheet of a post. Its rows carry ids: 1 adds the post to the ignore list, 2 removes it
 * from that list, 3 deletes it, 4 sets it as essential. Rows 1 and 2 send their request, row 3 hands
 * the post to the list's callback, as the post's delete button does; the back-end calls known here
 * hold none for row 4.
 */
public final class PostActionDialog {

    /** Handed over by the list that shows the post. */
    public interface PostActionCallback {
        /** The user asks to delete the post. */
        void onTertiaryAction(SNPostObject post);
    }

    public final SNPostObject post;
    public Activity activity;
    public PostActionCallback callback;
    public ActionSheetListAdapter adapter;
    public AlertDialog actionSheet;

    public PostActionDialog(SNPostObject post) {
        this.post = post;
    }

    /** Runs the request of the tapped row. */
    public static final class ItemClickListener implements DialogInterface.OnClickListener {
        private final PostActionDialog dialog;

        public ItemClickListener(PostActionDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(DialogInterface sheet, int which) {
            if (dialog.post == null || dialog.adapter == null) {
                return;
            }
            Object item = dialog.adapter.getItem(which);
            if (!(item instanceof DtActionSheetItemBuilder)) {
                return;
            }
            CirclePostDataSource api = CircleApiManager.getInstance().getPostApi(0);
            long postId = dialog.post.postId;
            AsyncCallback<Void> result = new AsyncCallback<Void>() {
                @Override
                public void onDataReceived(Void data) {
                }

                @Override
                public void onProgress(Void data, int progress) {
                }

                @Override
                public void onException(String code, String reason) {
                    AppUtils.showErrorToast(code, reason);
                }
            };
            long id = ((DtActionSheetItemBuilder) item).id;
            if (id == 1L) {
                api.likePost(postId, result);
            } else if (id == 2L) {
                api.unlikePost(postId, result);
            } else if (id == 3L) {
                // Like the post's own delete button: the list that shows the post deletes it.
                if (dialog.callback != null) {
                    dialog.callback.onTertiaryAction(dialog.post);
                }
            }
        }
    }
}
