/*
 * Holds one lazily made instance over the app context, and two click listeners for the confirm
 * dialog. The confirm button closes the dialog and then tells its callback; the cancel button only
 * closes it. A null dialog or callback is skipped.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

/** The parcel-notice subscription's confirm dialog: its texts' context and its two buttons. */
public final class CainiaoHelper {
    private static CainiaoHelper instance;

    public final Context context;

    private CainiaoHelper(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that the first calls from several threads share one instance, made from the
     * app context holder's context.
     */
    public static synchronized CainiaoHelper getInstance() {
        if (instance == null) {
            instance = new CainiaoHelper(AppContextHolder.getInstance().getContext());
        }
        return instance;
    }

    /** Told when the user confirms the unsubscribe. */
    public interface UnsubscribeCallback {
        /**
         * Called on each tap of the confirm button, after the dialog is dismissed.
         */
        void onConfirm();
    }

    /** The confirm button: tells the callback. */
    public static final class PositiveListener implements DialogInterface.OnClickListener {
        final CainiaoHelper helper;
        final UnsubscribeCallback callback;
        final DDAppCompatAlertDialog.Builder builder;

        public PositiveListener(CainiaoHelper helper, UnsubscribeCallback callback, DDAppCompatAlertDialog.Builder builder) {
            this.helper = helper;
            this.callback = callback;
            this.builder = builder;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Dismissing first means onConfirm runs with the dialog already closed.
            if (dialog != null) {
                dialog.dismiss();
            }
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    /** The cancel button: closes the dialog. */
    public static final class NegativeListener implements DialogInterface.OnClickListener {
        final CainiaoHelper helper;
        final DDAppCompatAlertDialog.Builder builder;

        public NegativeListener(CainiaoHelper helper, DDAppCompatAlertDialog.Builder builder) {
            this.helper = helper;
            this.builder = builder;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
