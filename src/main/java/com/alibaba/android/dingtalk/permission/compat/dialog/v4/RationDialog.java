/*
 * Asks the user to allow or deny the permissions named in the "permissions" argument and relays
 * the answer to each PermissionCallback queued in requests. Allow calls onGranted on every queued
 * callback, while deny, cancelling the dialog or a failure to show calls onDenied instead. Each
 * path clears the list afterwards, so a queued callback is answered at most once. Callers must add
 * their callbacks to requests before showing the dialog, since the list is read only when an
 * answer arrives.
 */
package com.alibaba.android.dingtalk.permission.compat.dialog.v4;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.FragmentManager;
import unnamed.Logger4;
import unnamed.PermissionCallback;
import unnamed.PermissionNames;
import com.alibaba.android.rimet.R;

public class RationDialog extends DialogFragment {
    /**
     * Public so callers can queue callbacks directly; the dialog clears it after every answer.
     */
    public List<PermissionCallback> requests = new ArrayList<PermissionCallback>();
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String name = "";
        Bundle arguments = getArguments();
        if (null != arguments) {
            String[] permissions = arguments.getStringArray("permissions");
            name = PermissionNames.getPermissionNames(getContext(), permissions);
        }
        String message = getContext().getString(R.string.dt_permission_never_ask_message, name);

        return new AlertDialog.Builder(getActivity()).setMessage(message)
            .setPositiveButton(R.string.dt_permission_allow, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // Callbacks are answered in the order they were added.
                    for (PermissionCallback request : requests) {
                        request.onGranted();
                    }
                    // Clearing keeps any later answer path, such as a cancel, from answering the
                    // same callbacks twice.
                    requests.clear();
                }
            }).setNegativeButton(R.string.dt_permission_deny, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    for (PermissionCallback request : requests) {
                        request.onDenied();
                    }
                    requests.clear();
                }
            }).create();
    }

    /**
     * Errors thrown while showing are logged and count as a denial. -1 is returned in place of a
     * back stack id.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        int s;
        try {
            s = super.show(transaction, tag);
        } catch (Throwable e) {
            Logger4.log("permission", null, "RationDialog show failed, error=" + e.getMessage());
            for (PermissionCallback request : requests) {
                request.onDenied();
            }
            requests.clear();
            s = -1;
        }
        return s;
    }

    /**
     * Same as above: a failure to show is logged and counts as a denial, so no pending callback is
     * left unanswered.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Throwable e) {
            Logger4.log("permission", null, "RationDialog show failed, error=" + e.getMessage());
            for (PermissionCallback request : requests) {
                request.onDenied();
            }
            requests.clear();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog, for example with the back key, counts as a denial.
        super.onCancel(dialog);
        for (PermissionCallback request : requests) {
            request.onDenied();
        }
        // Cleared for the same reason as after the buttons.
        requests.clear();
    }
}
