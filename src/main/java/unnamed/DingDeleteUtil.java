/*
 * Deletes a ding by setting its operation status to DELETED through DingDataProvider, asking for
 * confirmation first when the ding recurs and the current user did not create it. deleteDing
 * decides whether the dialog is needed and doDeleteDing sends the request, showing a loading
 * dialog on DingtalkBaseActivity screens and reporting to the optional callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.wukong.Callback;

public final class DingDeleteUtil {

    public static void deleteDing(final Activity activity, final ObjectDing objectDing, final Callback<Void> cb)
    {
        // An invalid ding skips the checks and goes straight to doDeleteDing; a valid ding with a
        // null activity does nothing and cb is never called.
        if (DingChecks.isValidDing(objectDing)) {
            if (activity != null && objectDing != null) {
                if (DingChecks.isValidDing(objectDing)) {
                    if (DingChecks.isRecurringDing(objectDing) && !DingChecks.isCreatedByMe(objectDing)) {
                        // Deletion waits for the dialog's click listener, and the return stops the
                        // direct delete below from also running.
                        DingDeleteDialog dialog = DingDialogUtil.createDeleteDialog(activity, DingChecks.getDeleteMessage(objectDing), new SafeClickListener() {

                            @Override
                            protected void onSafeClick(View v) {
                                doDeleteDing(activity, objectDing, cb);
                            }
                        });
                        dialog.show();
                        return;
                    }
                    doDeleteDing(activity, objectDing, cb);
                }
            }
        } else {
            doDeleteDing(activity, objectDing, cb);
        }
    }

    /**
     * A null context or ding returns without calling cb. Both result paths dismiss the loading
     * dialog before notifying cb, and failures also show an error toast.
     */
    public static void doDeleteDing(final Context context, ObjectDing objectDing, final Callback<Void> cb) {
        if (context != null && objectDing != null) {
            if (context instanceof DingtalkBaseActivity) {
                ((DingtalkBaseActivity) context).showLoadingDialog();
            }
            AsyncCallback callback = new AsyncCallback<Object>() {
                @Override
                public void onDataReceived(Object data) {
                    if (context instanceof DingtalkBaseActivity) {
                        ((DingtalkBaseActivity) context).dismissLoadingDialog();
                    }
                    if (cb != null) {
                        cb.onSuccess(null);
                    }
                }

                @Override
                public void onProgress(Object data, int progress) {
                }

                @Override
                public void onException(String code, String reason) {
                    if (context instanceof DingtalkBaseActivity) {
                        ((DingtalkBaseActivity) context).dismissLoadingDialog();
                    }
                    if (cb != null) {
                        cb.onException(code, reason);
                    }
                    AppUtils.showErrorToast(code, reason);
                }
            };
            DingDataProvider.getInstance().setDingOperationStatus(objectDing, ObjectDing.DingOperationStatus.DELETED, callback);
            return;
        }
    }
}
