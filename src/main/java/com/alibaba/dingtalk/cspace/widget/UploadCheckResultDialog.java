/*
 * Shows one alert per show() call, with its two choices mapped to the listener. The listener field
 * is read only when a button is tapped, so it can be set after show. The dialog cannot be
 * cancelled, so the back key or a tap outside won't close it without an answer.
 */
package com.alibaba.dingtalk.cspace.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.rimet.R;

/**
 * Asks how uploads whose names are already in the folder are stored: Replace calls the
 * listener's onConfirm, Keep both its onCancel.
 */
public class UploadCheckResultDialog {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public Listener listener;

    private final Context context;

    public UploadCheckResultDialog(Context context) {
        this.context = context;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.cspace_upload_conflict_tip)
                .setPositiveButton(R.string.cspace_upload_replace, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null listener, either button only closes the dialog and no
                        // callback runs.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(R.string.cspace_upload_keep_both, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }
}
