// Stand-in for the recorder's confirm dialog fragment: an AlertDialog with a message and two buttons; the choice
// goes to the target fragment's onActivityResult as RESULT_OK or RESULT_CANCELED with the request code.
package com.taobao.taopai.business.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

/**
 * The Builder stores resource ids in the fragment's arguments, and onCreateDialog adds only the
 * parts whose keys are present. A button press reaches the target fragment through deliver, which
 * does nothing when no target is set; dismissing the dialog without pressing a button sends
 * nothing.
 */
public class AlertDialogFragment extends DialogFragment {
    private static final String MESSAGE = "message";
    private static final String POSITIVE = "positive";
    private static final String NEGATIVE = "negative";
    private static final String FEATURE = "feature";

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder setMessage(int resId) {
            args.putInt(MESSAGE, resId);
            return this;
        }

        public Builder setPositiveButton(int resId) {
            args.putInt(POSITIVE, resId);
            return this;
        }

        public Builder setNegativeButton(int resId) {
            args.putInt(NEGATIVE, resId);
            return this;
        }

        public Builder requestWindowFeature(int feature) {
            args.putInt(FEATURE, feature);
            return this;
        }

        public AlertDialogFragment get(Fragment target, int requestCode) {
            AlertDialogFragment f = new AlertDialogFragment();
            f.setArguments(args);
            f.setTargetFragment(target, requestCode);
            return f;
        }
    }

    private void deliver(int resultCode) {
        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), resultCode, null);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        if (args.containsKey(MESSAGE)) {
            b.setMessage(args.getInt(MESSAGE));
        }
        if (args.containsKey(POSITIVE)) {
            b.setPositiveButton(args.getInt(POSITIVE), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deliver(Activity.RESULT_OK);
                }
            });
        }
        if (args.containsKey(NEGATIVE)) {
            b.setNegativeButton(args.getInt(NEGATIVE), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deliver(Activity.RESULT_CANCELED);
                }
            });
        }
        AlertDialog dialog = b.create();
        if (args.containsKey(FEATURE)) {
            dialog.supportRequestWindowFeature(args.getInt(FEATURE));
        }
        return dialog;
    }

    /** Shows at once (the dialog exists when this returns), even after the state was saved. */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        manager.executePendingTransactions();
    }
}
