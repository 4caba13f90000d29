/*
 * Menu action that sends a like for a file. On success it shows a toast and increments the local
 * like count. When the triggering view is the bottom menu, it also rewrites menu item 250 with the
 * new count. Errors are shown to the user, and the callback is wrapped through
 * CallbackProxyFactory only when the context is an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.widget.SpaceMenuBottomView;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;

/**
 * like
 */
public final class SpaceMenuLikeHandler extends SpaceMenuHandler {

    @Override
    protected final void execute(final Context context, final SpaceMenuParams params,
                                 final Object view) {
        if (!checkPrecondition(context, params, false)) {
            return;
        }

        final DentryModel dentryModel = params.dentryModel;
        AsyncCallback<CommentModel> ic = new AsyncCallback() {

            @Override
            public final void onDataReceived(Object data) {
                int stringIds = R.string.dt_comment_like_success;
                AppUtils.showToast(stringIds);
                // The count is raised locally by one rather than reread, so the shown value is the
                // old count plus one.
                dentryModel.setLikeCount(dentryModel.getLikeCount() + 1);
                // The instanceof test alone already excludes null. The item text is the localised
                // count format filled with the new count.
                if (view != null && view instanceof SpaceMenuBottomView) {
                    ((SpaceMenuBottomView) view).updateItemText(250, String.format(context.getString(R.string.dt_comment_like_count),
                        String.valueOf(dentryModel.getLikeCount())));
                }
            }

            @Override
            public final void onProgress(Object data, int progress) {
                // ignore progress
            }

            @Override
            public final void onException(String code, String reason) {
                AppUtils.showError(code, reason);
            }
        };
        if (context instanceof Activity) {
            ic = CallbackProxyFactory.wrapCallback(ic, AsyncCallback.class, (Activity) context);
        }
        // The call runs asynchronously; the callback above reacts to its result.
        SpaceInterface.getInstance().addLike(dentryModel.getServerId(), 0, dentryModel.getSpaceId(), params.msgId, ic);
    }

}
