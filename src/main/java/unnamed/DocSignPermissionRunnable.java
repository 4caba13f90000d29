/*
 * Shows a dialog explaining the permission need, and on confirmation requests the permissions
 * listed in DocSignEntry.requiredPermissions. If they are granted, it restarts the session through
 * entry.startDocSign with the saved context, parameters and callback. Cancelling the dialog or
 * denying the request reports code 100 through entry.fail. The context must be an Activity,
 * because it is cast to one for the request.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.component.docsign.model.DocSignParamModel;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

public final class DocSignPermissionRunnable implements Runnable {
    final Context context;
    final DocSignParamModel paramModel;
    final AsyncCallback callback;
    final DocSignEntry entry;

    public DocSignPermissionRunnable(DocSignEntry entry, Context context, DocSignParamModel paramModel, AsyncCallback callback) {
        this.entry = entry;
        this.context = context;
        this.paramModel = paramModel;
        this.callback = callback;
    }

    @Override
    public void run() {
        new DDAppCompatAlertDialog.Builder(context)
                .setMessage(R.string.dt_docsign_permission_tips)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // fail reports to the callback the entry currently stores, not to the
                        // callback held by this runnable.
                        entry.fail(100, "permission user cancel");
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The outcome of the request comes back through the
                        // ToastPermissionCallback below rather than through an activity result.
                        PermissionUtils.requestPermissions((Activity) context, 2019, DocSignEntry.requiredPermissions,
                                new ToastPermissionCallback() {
                                    @Override
                                    public void grant() {
                                        entry.startDocSign(context, paramModel, callback);
                                    }

                                    @Override
                                    public void onDenied() {
                                        // The inherited denial handling runs first, and then the
                                        // session is failed so the caller still gets a result.
                                        super.onDenied();
                                        entry.fail(100,
                                                "no permission");
                                    }
                                });
                    }
                })
                .show();
    }
}
