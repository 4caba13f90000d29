/*
 * Drives confirmation dialogs for blocking, unblocking and deleting a post, and reports the
 * outcomes to a view and through local broadcasts. Each show method checks the post and activity
 * and builds a dialog only while the activity is valid; the work happens in the confirm handler.
 * Block and unblock go through ShieldModelImpl, while delete is handled by ShieldPresenter$5 and
 * its callbacks. Callbacks read view and activity when they run, so detach, which clears both,
 * stops later view updates without cancelling requests already sent.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ShieldPresenter {


    final ShieldModel shieldModel;
    /**
     * Package-visible so the delete handler and its callbacks can read activity and view; detach
     * sets both to null.
     */
    Activity activity;
    ShieldView view;

    public ShieldPresenter(final ShieldView view, final Activity activity) {
        this.view = view;
        shieldModel = new ShieldModelImpl();
        this.activity = activity;
    }

    /**
     * On confirm, asks the model to block the post. On success it tells the view and broadcasts
     * the post under circle_on_block_post_v2.
     */
    public final void showBlockDialog(final SNPostObject post) {
        // A null post, a non-positive postId or a detached presenter shows no dialog.
        if (post == null || post.postId <= 0 || activity == null) {
            return;
        }
        // The dialog is built only on an activity that AppUtils reports as valid; otherwise
        // nothing happens.
        if (AppUtils.isActivityValid(activity)) {
            new DDAppCompatAlertDialog.Builder(activity)
                    .setMessage(R.string.dt_circle_confirm_shield)
                    .setNegativeButton(R.string.dt_circle_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.dt_circle_shield, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (shieldModel != null && post != null) {
                                // The request is sent and the click event below is uploaded at
                                // once, without waiting for the result.
                                shieldModel.blockPost(post, new AsyncCallback() {
                                    @Override
                                    public void onDataReceived(Object o) {
                                        if (view != null) {
                                            // The view is notified first, and then other screens
                                            // learn of the block through a local broadcast
                                            // carrying the post.
                                            view.onPostBlocked(post);
                                        }
                                        Intent intent = new Intent("circle_on_block_post_v2");
                                        intent.putExtra("circle_on_block_post_v2", post);
                                        LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(intent);
                                    }

                                    @Override
                                    public void onProgress(Object o, int i) {

                                    }

                                    @Override
                                    public void onException(String errorCode, String desc) {
                                        // Errors with an empty code or an empty description are
                                        // dropped silently, neither logged nor shown.
                                        if (!TextUtils.isEmpty(errorCode) && !TextUtils.isEmpty(desc)) {
                                            ErrorLogger.logInfo(errorCode, desc);
                                            if (view != null) {
                                                view.onShieldError(errorCode, desc);
                                            }
                                        }
                                    }
                                });
                                //ut
                                String bizId = post.bizId;
                                // The event records the post's bizId as org_id and the id from
                                // CirclePostUtil.getPostId as post_id. For example, bizId "123"
                                // and id 45 give org_id=123 and post_id=45.
                                long lPostId = CirclePostUtil.getPostId(post);
                                String postId = String.valueOf(lPostId);
                                Map<String, String> argMap = new HashMap<String, String>();
                                argMap.put("org_id", bizId);
                                argMap.put("post_id", postId);
                                CircleUtils.uploadClickEvent("blockPost", argMap);
                            }
                        }
                    }).create().show();
        }
    }

    /**
     * Mirrors showBlockDialog, using the unblock request, the circle_on_unblock_post_v2 broadcast
     * and an unblockPost click event.
     */
    public final void showUnblockDialog(final SNPostObject post) {
        if (post == null || post.postId <= 0 || activity == null) {
            return;
        }
        if (AppUtils.isActivityValid(activity)) {
            new DDAppCompatAlertDialog.Builder(activity)
                    .setMessage(R.string.dt_circle_confirm_unshield)
                    .setNegativeButton(R.string.dt_circle_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.dt_circle_shield, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (shieldModel != null && post != null) {
                                shieldModel.unblockPost(post, new AsyncCallback() {
                                    @Override
                                    public void onDataReceived(Object o) {
                                        if (!CollectionUtils.isEmpty(null)) {
                                            ((List) null).remove(post);
                                        }
                                        // The view update and broadcast follow the same order as
                                        // for blocking.
                                        if (view != null) {
                                            view.onPostUnblocked(post);
                                        }
                                        Intent intent = new Intent("circle_on_unblock_post_v2");
                                        intent.putExtra("circle_on_unblock_post_v2", post);
                                        LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(intent);
                                    }

                                    @Override
                                    public void onProgress(Object o, int i) {

                                    }

                                    @Override
                                    public void onException(String errorCode, String desc) {
                                        // The same error filtering applies: an empty code or
                                        // description means nothing is logged or shown.
                                        if (!TextUtils.isEmpty(errorCode) && !TextUtils.isEmpty(desc)) {
                                            ErrorLogger.logInfo(errorCode, desc);
                                            if (view != null) {
                                                view.onShieldError(errorCode, desc);
                                            }
                                        }
                                    }
                                });
                                //ut
                                String bizId = post.bizId;
                                long lPostId = CirclePostUtil.getPostId(post);
                                String postId = String.valueOf(lPostId);
                                Map<String, String> argMap = new HashMap<String, String>();
                                argMap.put("org_id", bizId);
                                argMap.put("post_id", postId);
                                CircleUtils.uploadClickEvent("unblockPost", argMap);
                            }
                        }
                    }).create().show();
        }
    }

    /**
     * Unlike the block dialogs, a post with a non-positive id still gets this dialog.
     * ShieldPresenter$5 then sends only the after-delete broadcast.
     */
    public final void showDeleteDialog(final SNPostObject post) {
        if (post == null || activity == null) {
            return;
        }
        if (AppUtils.isActivityValid(activity)) {
            new DDAppCompatAlertDialog.Builder(activity)
                    .setMessage(R.string.dt_circle_delete_for_sure)
                    .setNegativeButton(R.string.dt_circle_cancel, new ShieldPresenter$6(this))
                    .setPositiveButton(R.string.dt_circle_action_delete, new ShieldPresenter$5(this, post))
                    .create().show();
        }
    }

    /**
     * Call this when the screen goes away. Pending callbacks still run but skip view updates,
     * later show calls return early, and a delete confirmation sends no request.
     */
    public final void detach() {
        view = null;
        activity = null;
    }
}
