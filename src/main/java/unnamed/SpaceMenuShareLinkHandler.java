/*
 * Menu action that shares a file as a link. It tracks the action and logs a click chosen by page
 * tag, then runs the precondition check. When the remote config enables it, the newer share-link
 * flow opens. Otherwise it calls shareFileLink with a callback that manages a loading dialog on
 * the hosting activity and toasts any error reason.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;

public final class SpaceMenuShareLinkHandler extends SpaceMenuHandler {
    @Override
    public final void execute(Context context, SpaceMenuParams params, Object anchor) {
        // Tracked before the null check, so every invocation is counted.
        SpaceStatUtils.trackAction(null, "FileLink");

        if (params == null) {
            return;
        }

        // pageTag 2 logs the file-list click, pageTag 1 logs the preview click, and any other
        // value logs nothing.
        if (params.pageTag == 2) {
            CallbackProxyFactory.getTracker().ctrlClicked("space_filelist_sharelink_click");
        } else if (params.pageTag == 1) {
            CallbackProxyFactory.getTracker().ctrlClicked("space_previewpage_sharelink_click");
        }
        if (!checkPrecondition(context, params, true)) {
            return;
        }

        final DentryModel dentryModel = params.dentryModel;
        // The new flow shows no loading dialog and takes no callback.
        if (ContactInterface.getInstance().isConfigEnabled("cspace_link_new_enable")) {
            SpaceInterface.getInstance().openShareLink(context, SpaceDentryConverter.toSpaceDo(dentryModel));
        } else {
            DingtalkBaseActivity activity = null;
            if (context instanceof DingtalkBaseActivity) {
                activity = (DingtalkBaseActivity) context;
            }
            // Copied to a final local so the anonymous callback can use it. It is null when the
            // context is not that activity type, and then no loading dialog is shown or dismissed.
            final DingtalkBaseActivity finalActivity = activity;
            // show loading
            if (activity != null) {
                activity.showLoadingDialog(R.string.dt_mail_please_wait);
            }
            AsyncCallback<Object> listener = new AsyncCallback<Object>() {

                @Override
                public final void onDataReceived(Object data) {
                    // dismiss loading
                    if (finalActivity != null) {
                        // Both result paths dismiss the dialog, so it does not stay on screen
                        // after the call ends.
                        finalActivity.dismissLoadingDialog();
                    }
                }

                @Override
                public final void onProgress(Object data, int progress) {
                    // ignore
                }

                @Override
                public final void onException(String code, String reason) {
                    // dismiss loading
                    if (finalActivity != null) {
                        finalActivity.dismissLoadingDialog();
                    }
                    // The raw reason string is shown, not the error code.
                    AppUtils.showToast(reason);
                }

            };
            if (context instanceof Activity) {
                // Wrapped through CallbackProxyFactory.getInstance().newCallback here, instead of
                // wrapCallback as in the other handlers.
                listener = CallbackProxyFactory.getInstance().newCallback(listener, AsyncCallback.class,
                    (Activity) context);
            }
            SpaceInterface.getInstance().shareFileLink(context, SpaceDentryConverter.toSpaceDo(dentryModel), listener);
        }
    }
}
