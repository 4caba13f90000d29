/*
 * Shows an alert built from the never-ask message resource and the names of the permissions passed
 * under the "permissions" argument, with Cancel and a button that opens the app's settings screen.
 * PermissionNames turns the permission array into a readable label that is formatted into the
 * message. Both show overloads catch and log anything thrown while showing, so a failed show never
 * reaches the caller.
 */
package com.alibaba.android.dingtalk.permission.compat.dialog.v4;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;

import unnamed.AppUtils;
import android.support.v4.app.FragmentManager;
import unnamed.Logger4;
import unnamed.PermissionUtils;
import unnamed.PermissionNames;
import com.alibaba.android.rimet.R;

public class NeverAskDialog extends DialogFragment {
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments no permission names are looked up, and the message is still built.
        String name = "";
        Bundle arguments = getArguments();
        if (null != arguments) {
            String[] permissions = arguments.getStringArray("permissions");
            name = PermissionNames.getPermissionNames(getContext(), permissions);
        }
        String message = getContext().getString(R.string.dt_permission_never_ask_message, name);

        // Cancel has a null listener, so it only dismisses the dialog.
        return new AlertDialog.Builder(getActivity()).setMessage(message)
            .setNegativeButton(R.string.dt_common_cancel, null)
            .setPositiveButton(R.string.dt_common_go_setting, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // Only open the settings while the activity is still usable.
                    if (AppUtils.isActivityValid(getActivity())) {
                        PermissionUtils.openAppSettings(getActivity());
                    }
                }
            }).create();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        int s;
        try {
            s = super.show(transaction, tag);
        } catch (Throwable e) {
            Logger4.log("permission", null, "NeverAskDialog show failed, error=" + e.getMessage());
            // -1 is returned in place of a back stack id when showing fails.
            s = -1;
        }
        return s;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // This overload returns nothing, so a failure is only logged.
            super.show(manager, tag);
        } catch (Throwable e) {
            Logger4.log("permission", null, "NeverAskDialog show failed, error=" + e.getMessage());
        }
    }
}
