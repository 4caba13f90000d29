/*
 * Builds and shows alert dialogs with a message and optional positive and negative buttons,
 * wrapping each caller listener so the dialog is dismissed before that listener runs;
 * showConfirmDialog is a preset that uses the cancel-alert message with confirm and cancel
 * buttons.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;

public final class DialogHelper {
    /**
     * Callback for confirmation dialogs: ConfirmClickListener calls onConfirm, and
     * ConfirmInputClickListener calls onInput with the entered text.
     */
    public interface ConfirmCallback {
        void onConfirm();

        void onInput(String name);
    }

    public static void showConfirmDialog(Context context, OnClickListener listener, OnClickListener cancelListener) {
        showAlertDialog(context, R.string.dt_docsign_cancel_alert, R.string.dt_common_confirm, listener, R.string.dt_common_cancel, cancelListener);
    }

    public static void showAlertDialog(Context context, int msgResId, int posBtnId, OnClickListener posClickListener, int negBtnId, OnClickListener negClickListener) {
        // Only an Activity context gets a dialog; with any other context the call does nothing and
        // neither listener is invoked.
        if (context instanceof Activity) {
            DDAlertDialog.Builder builder = new DDAlertDialog.Builder(context);
            // A resource id of zero or less leaves out the message or the matching button, so
            // passing 0 for negBtnId gives a dialog with only a positive button.
            if (msgResId > 0) {
                builder.setMessage(msgResId);
            }

            if (posBtnId > 0) {
                builder.setPositiveButton(posBtnId, new OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (posClickListener != null) {
                            posClickListener.onClick(dialog, which);
                        }

                    }
                });
            }

            if (negBtnId > 0) {
                builder.setNegativeButton(negBtnId, new OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (negClickListener != null) {
                            negClickListener.onClick(dialog, which);
                        }

                    }
                });
            }

            builder.create().show();
        }
    }
}
