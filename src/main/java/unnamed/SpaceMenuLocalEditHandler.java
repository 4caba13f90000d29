/*
 * Menu action that opens a file in a local editor through EditManager. It refuses encrypted files
 * with a toast and builds OpenEditParams from the dentry, falling back to the space's conversation
 * id. On success it finishes the preview screen if that is where the editor was opened from;
 * failures are only logged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.activity.SpacePreviewActivity;

/**
 * open local editor
 */
public final class SpaceMenuLocalEditHandler extends SpaceMenuHandler {
    /**
     * Used as the log tag in the error callback.
     */
    private final String tag = "SpaceMenuLocalEditHandler";

    @Override
    protected final void execute(Context context, SpaceMenuParams params, Object anchor) {
        // This passes true to the precondition check; afterwards the context is cast to Activity.
        if (!checkPrecondition(context, params, true)) {
            return;
        }

        // open editor
        openLocalEditor((Activity) context, params.dentryModel, params.conversationId, params.msgId);
    }

    public final void openLocalEditor(Activity activity, DentryModel dentryModel, String conversationId,
        String msgId) {
        if (dentryModel == null) {
            return;
        }

        // Files flagged by isESafeNetEncrypt stop here, before any parameters are built.
        if (dentryModel.isESafeNetEncrypt()) {
            AppUtils.showToast(R.string.dt_space_edit_failreason_enc);
            return;
        }
        OpenEditParams param = new OpenEditParams();
        param.spaceDo = DentryConverter.toSpaceDo(dentryModel);
        param.conversationId = conversationId;
        if (TextUtils.isEmpty(param.conversationId)) {
            param.conversationId = ConversationHelper.getInstance()
                .getConversationId(dentryModel.getSpaceId());
        }
        param.msgId = msgId;
        // The creator id is derived from the creator's email through UserIdUtils.
        param.creatorId = UserIdUtils.fromEmail(dentryModel.getCreatorEmail());
        AsyncCallback<Void> callback = new AsyncCallback() {
            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onDataReceived(Object data) {
                // Only a SpacePreviewActivity is finished after a successful open; any other
                // activity stays open.
                if (activity != null && activity instanceof SpacePreviewActivity) {
                    ((SpacePreviewActivity) activity).finish();
                }
            }

            @Override
            public final void onException(String code, String reason) {
                Logger4.error("CSpace", tag, ErrorFormatter.format(tag, code, reason, null));
            }
        };

        // Wrapped with the activity every time, unlike the like handler, which wraps only for
        // Activity contexts.
        callback = CallbackProxyFactory.wrapCallback(callback,
            AsyncCallback.class, activity);
        EditManager.getInstance().open(activity, param, callback);
    }

}
