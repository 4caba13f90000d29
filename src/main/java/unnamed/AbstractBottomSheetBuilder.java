package unnamed;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.dingtalkui.dialog.CommonDialogParams;

/**
 * Builder of a dialog fragment: keeps the options in params, makes the fragment on show() and
 * shows it in the builder's fragment manager under the dialog's type name.
 */
public abstract class AbstractBottomSheetBuilder<T extends AbstractBottomSheetBuilder<T>> {

    protected CommonDialogParams params;

    /** The fragment of the last show(); null before. */
    protected DialogFragment dialogFragment;

    @NonNull
    protected abstract DialogFragment createDialogFragment();

    protected abstract String getTypeName();

    @SuppressWarnings("unchecked")
    protected final T self() {
        return (T) this;
    }

    public final T setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return self();
    }

    public final T setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        params.cancelListener = cancelListener;
        return self();
    }

    public final T setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        params.dismissListener = dismissListener;
        return self();
    }

    public final boolean isCancelable() {
        return params.cancelable;
    }

    public final DialogInterface.OnCancelListener getCancelListener() {
        return params.cancelListener;
    }

    public final DialogInterface.OnDismissListener getDismissListener() {
        return params.dismissListener;
    }

    /** Makes a new fragment from the options as they are now and shows it. */
    public DialogFragment show() {
        DialogFragment fragment = createDialogFragment();
        dialogFragment = fragment;
        FragmentManager manager = params.fragmentManager;
        if (manager != null) {
            fragment.show(manager, getTypeName());
        }
        return fragment;
    }

    /** Whether the fragment of the last show() has its dialog on screen. */
    public final boolean isShowing() {
        return dialogFragment != null && dialogFragment.getDialog() != null
                && dialogFragment.getDialog().isShowing();
    }

    public final void dismiss() {
        if (dialogFragment != null && dialogFragment.getFragmentManager() != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
    }
}
