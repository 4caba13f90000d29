/*
 * Offers list fragments a dialog for re-sending a reminder on a ding. The user picks a channel
 * from a fixed item array, and the choice becomes a RemindAgainObject that is sent through
 * DingDataProvider. The callback hides the loading dialog and then hands the result or the error
 * to the caller's listener. The loading dialog is shown and dismissed only when the host activity
 * is a DingtalkBaseActivity.
 */
package com.alibaba.android.ding.fragment;

import android.content.DialogInterface;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.data.object.RemindAgainObject;
import com.alibaba.android.ding.data.object.RemindAgainResultObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import java.util.List;

import unnamed.AsyncCallback;
import unnamed.DingDataProvider;
import unnamed.R;

public abstract class BaseDingListOperationFragment extends BaseMultipleModeFragment {
    /**
     * The caller supplies the ding id, the reminder type copied into the request, the recipient
     * ids and a title resource; listener may be null, in which case the outcome is dropped once
     * the loading dialog closes.
     */
    protected final void showRemindTypeDialog(final long dingId, final int type,
                                              final List<Long> uids, int titleId, final
                                              AsyncCallback<RemindAgainResultObject> listener) {
        final DDAppCompatAlertDialog.Builder builder =
                new DDAppCompatAlertDialog.Builder(getActivity());
        builder.setTitle(titleId);

        builder.setItems(R.array.ding_remind_type, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Item positions 0, 1 and 2 map in order to CALL, SMS and APP; any other position
                // leaves this null and falls back to APP below, so the request is never sent
                // without a channel.
                ObjectDing.TypeNotification typeNotification = null;
                if (which == 0) {
                    typeNotification = ObjectDing.TypeNotification.CALL;
                } else if (which == 1) {
                    typeNotification = ObjectDing.TypeNotification.SMS;
                } else if (which == 2) {
                    typeNotification = ObjectDing.TypeNotification.APP;
                }

                dialog.dismiss();
                RemindAgainObject object = new RemindAgainObject();
                object.dingId = dingId;
                object.userIds = uids;

                if (null == typeNotification) {
                    typeNotification = ObjectDing.TypeNotification.APP;
                }

                object.urgentLevel = typeNotification.getValue();
                object.ignorePrevent = true;
                object.type = type;

                // The instanceof check is repeated in each callback because getActivity() is read
                // again at each point and may no longer be a DingtalkBaseActivity, or may be null,
                // when the response arrives; a host of any other type simply gets no loading
                // dialog.
                if (getActivity() instanceof DingtalkBaseActivity) {
                    ((DingtalkBaseActivity) getActivity()).showLoadingDialog();
                }

                AsyncCallback<RemindAgainResultObject> o =
                        new AsyncCallback<RemindAgainResultObject>() {
                            @Override
                            public final void onDataReceived(RemindAgainResultObject data) {
                                if (getActivity() instanceof DingtalkBaseActivity) {
                                    ((DingtalkBaseActivity) getActivity()).dismissLoadingDialog();
                                }

                                if (null != listener) {
                                    listener.onDataReceived(data);
                                }
                            }

                            // Progress updates are ignored and never forwarded to listener.
                            @Override
                            public final void onProgress(RemindAgainResultObject data, int progress) {
                            }

                            @Override
                            public final void onException(String msg, String exception) {
                                if (getActivity() instanceof DingtalkBaseActivity) {
                                    ((DingtalkBaseActivity) getActivity()).dismissLoadingDialog();
                                }

                                if (null != listener) {
                                    listener.onException(msg, exception);
                                }
                            }
                        };

                // The request is sent only after the item dialog has been dismissed and the
                // loading dialog shown, so the response callbacks always find the loading dialog
                // already up.
                DingDataProvider.getInstance().sendRemindAgain(object, o);
            }
        });

        // Touching outside closes the dialog without sending anything, because only an item click
        // builds and sends a request.
        builder.setCanceledOnTouchOutside(true).show();
    }

}
