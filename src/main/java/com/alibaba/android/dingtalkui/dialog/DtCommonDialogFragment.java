/*
 * A dialog fragment that gets its Dialog from a caller-supplied DialogFactory and forwards cancel
 * and dismiss events to public listeners. newInstance stores the factory, cancelability and
 * listeners in fields. onCreateDialog then asks the factory for a dialog with the activity as
 * context, and falls back to AppCompat's default dialog when no factory is set. Because the
 * factory is held only in a field, a fragment the system recreates has none and shows the default
 * dialog.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Window;
import android.view.WindowManager;

public class DtCommonDialogFragment extends AppCompatDialogFragment {
    private DtCommonDialogFragment.DialogFactory callback;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;

    @Deprecated
    private LegacyCancelListener legacyCancelListener;

    public static DtCommonDialogFragment newInstance(DtCommonDialogFragment.DialogFactory callback, boolean cancelable,
                                                     DialogInterface.OnCancelListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
        DtCommonDialogFragment fragment = new DtCommonDialogFragment();
        fragment.setCancelable(cancelable);
        fragment.cancelListener = cancelListener;
        fragment.callback = callback;
        fragment.dismissListener = dismissListener;
        return fragment;
    }

    @Deprecated
    public static DtCommonDialogFragment newInstance(DtCommonDialogFragment.DialogFactory callback, boolean cancelable,
                                                     LegacyCancelListener cancelListener) {
        // Legacy factory: no cancel or dismiss listener is set, so onCancel and onDismiss forward
        // nothing.
        DtCommonDialogFragment fragment = new DtCommonDialogFragment();
        fragment.setCancelable(cancelable);
        fragment.legacyCancelListener = cancelListener;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the soft
                // keyboard, so editable views inside the dialog can bring it up; this runs in
                // onStart, after the dialog exists.
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancelled dialog is also dismissed, so with both listeners set the cancel listener
        // fires first and the dismiss listener afterwards.
        super.onCancel(dialog);
        if (null != cancelListener) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each call asks the factory for a new Dialog.
        return (callback == null) ? super.onCreateDialog(savedInstanceState) : callback.create(getActivity());
    }

    @Deprecated
    public interface LegacyCancelListener {
    }


    @SuppressWarnings("SpellCheckingInspection")
    @Deprecated
    public interface ValueCallback2<T> {
        void accept(T t);
    }

    public interface DialogFactory {
        Dialog create(Context context);
    }
}
