/*
 * Click handler for a list dialog that sends a ding again, holding the ding id, remind channels
 * and activity given to its constructor. The tapped position goes to DingInterface.sendDingAgain
 * as the chosen index, and the result is shown by toast, with failures also traced under the ding
 * id.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.android.ding.base.interfaces.DingInterface;

import java.util.List;

public final class DingRemindDialogUtil$1 implements DialogInterface.OnClickListener {
            final long val$dingId;
            final List val$remindChannels;
            final Activity val$activity;

            public DingRemindDialogUtil$1(long dingId, List remindChannels, Activity activity1) {
                val$dingId = dingId;
                val$remindChannels = remindChannels;
                val$activity = activity1;
            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // The callback is wrapped by CallbackProxyFactory with the activity, and the
                // dialog is dismissed as soon as the send starts rather than when it finishes.
                DingInterface.getInstance().sendDingAgain(
                        val$dingId, val$remindChannels, which, CallbackProxyFactory.create(
                        new AsyncCallback<Void>() {
                            public void onDataReceived(Void aVoid) {
                                AppUtils.showToast(R.string.dt_ding_remind_already);
                            }

                            public void onProgress(Void result, int progress) {
                            }

                            public void onException(String errorCode, String errorMessage) {
                                AppUtils.showErrorToast(errorCode, errorMessage);
                                String errMsg = AppStringUtils.join("sendDingAgainV2  Exception code:", errorCode, ", reason:", errorMessage, ", dingId=", String.valueOf(val$dingId));
                                Tracer.trace("showDingRemindAgainDialog", errMsg, "im");
                            }
                        }, AsyncCallback.class, val$activity));
                dialog.dismiss();
                // Positions 0, 1 and 2 are tracked as call, SMS and app; any other position still
                // sends but records no event.
                if (which == 0) {
                    TrackUtil.trackEvent("chat_single_unconfirm_ding_call");
                } else if (which == 1) {
                    TrackUtil.trackEvent("chat_single_unconfirm_ding_sms");
                } else if (which == 2) {
                    TrackUtil.trackEvent("chat_single_unconfirm_ding_app");
                }
            }
        }
