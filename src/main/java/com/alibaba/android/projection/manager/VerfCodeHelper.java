/*
 * Runs the verification-code step for a device. showDialog requests a code for the cast code and
 * shows a dialog with a countdown. On confirm, the entered code is submitted to look up share
 * info, and the result goes to the caller's listener. The resend button requests a new code and
 * restarts the countdown. If the dialog closes without going through dismiss(), the listener gets
 * onException with null code and reason, so the caller learns it was closed.
 */
package com.alibaba.android.projection.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.alibaba.android.projection.widget.ProjectionVerfCodeDialog;
import com.pnf.dex2jar1;

import java.util.ArrayList;

import unnamed.AsyncCallback;
import unnamed.Logger4;
import com.alibaba.android.rimet.R;
import unnamed.DevShareInfo;
import unnamed.TagMessage;
import unnamed.ServerCodeApi;
import unnamed.UiUtils;
import unnamed.TextFormatter;

import java.util.HashMap;

public class VerfCodeHelper {
    private Context context;
    private ProjectionVerfCodeDialog dialog;
    /**
     * Set by dismiss() before closing, so the dismiss listener does not pass the close to the
     * caller as an exception.
     */
    private boolean dismissing = false;

    public VerfCodeHelper(Context context) {
        this.context = context;
    }

    public final void dismiss() {
        // Does nothing unless a dialog exists and is on screen.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dismissing = true;
            this.dialog.cancelCountdown();
            this.dialog.dismiss();
        }
    }

    public final void showDialog(final String deviceCastCode, final AsyncCallback<DevShareInfo> listener) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The first code is requested before the dialog is built; the countdown starts only after
        // the dialog is shown.
        sendVerificationCode(deviceCastCode);
        this.dialog = new ProjectionVerfCodeDialog(this.context);
        this.dialog.cancelClickListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                VerfCodeHelper.this.sendVerificationCode(deviceCastCode);
                VerfCodeHelper.this.dialog.startCountdown();
            }
        };
        this.dialog.sureClickListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // A blank entry only shows a hint toast and leaves the dialog open.
                if (!TextFormatter.isBlank(VerfCodeHelper.this.dialog.getCode())) {
                    VerfCodeHelper.submitVerificationCode(deviceCastCode, VerfCodeHelper.this.dialog.getCode(), listener);
                } else {
                    UiUtils.showToast(R.string.dt_focus_verfcode_tips);
                }
            }
        };
        // Touching outside cancels the dialog, which reaches the dismiss listener below and,
        // unless dismiss() ran, reports onException(null, null).
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public final void onDismiss(DialogInterface dialogInterface) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                VerfCodeHelper.this.dialog.cancelCountdown();
                dialogInterface.dismiss();
                if (listener != null && !VerfCodeHelper.this.dismissing) {
                    listener.onException(null, null);
                }
            }
        });
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
        this.dialog.startCountdown();
    }

    /**
     * Packs the request into a TagMessage, with the cast code in title, the entered code in
     * summary and a single tag id of 2. The result or error goes straight to the listener.
     */
    public static void submitVerificationCode(String deviceCastCode, String verificationCode, AsyncCallback<DevShareInfo> listener) {
        TagMessage model = new TagMessage();
        model.title = deviceCastCode;
        model.summary = verificationCode;
        model.tagIds = new ArrayList();
        model.tagIds.add(2);
        ServerCodeApi.queryShareInfoByVerificationCode(model, listener);
    }

    /**
     * The request's success and failure are only logged; nothing reaches the dialog or the caller.
     */
    public final void sendVerificationCode(String serverCode) {
        ServerCodeApi.sendVerificationCode(serverCode, new AsyncCallback() {
            @Override // unnamed.AsyncCallback
            public final void onDataReceived(Object obj) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                Logger4.log("focus", "VerfCodeHelper", "sendVerificationCode succ");
            }

            @Override // unnamed.AsyncCallback
            public final void onProgress(Object data, int progress) {
            }

            @Override // unnamed.AsyncCallback
            public final void onException(String code, String reason) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                Logger4.log("focus", "VerfCodeHelper", "sendVerificationCode onException :" + code + " reason：" + reason);
            }
        });
    }

    /**
     * Sends the code and hands the back end's answer on to the caller. The service answers with
     * no body, so the caller gets no device fields from it.
     */
    public final void sendVerificationCode(String serverCode, final AsyncCallback<HashMap> callback) {
        ServerCodeApi.sendVerificationCode(serverCode, new AsyncCallback<Void>() {
            @Override
            public final void onDataReceived(Void obj) {
                // Always passes null on; callback is used without a null check, so it must not be
                // null.
                callback.onDataReceived(null);
            }

            @Override
            public final void onProgress(Void data, int progress) {
            }

            @Override
            public final void onException(String code, String reason) {
                callback.onException(code, reason);
            }
        });
    }
}
