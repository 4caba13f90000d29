package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

/**
 * Offers the two ways to add a customer: from the phone's contacts (the contact picker hands the
 * chosen one to the customer editor) or a new one in the customer editor.
 */
public class CustomerAddHelper {
    private final Activity activity;
    private final long orgId;
    private final String corpId;
    private Dialog dialog;

    public CustomerAddHelper(Activity activity, long orgId, String corpId) {
        this.activity = activity;
        this.orgId = orgId;
        this.corpId = corpId;
    }

    public void show() {
        CharSequence[] items = {activity.getString(R.string.tab_local_contact), activity.getString(R.string.dt_crm_new_customer)};
        dialog = new DDAppCompatAlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                if (which == 0) {
                    Intent intent = new Intent().setClassName(activity, "com.alibaba.android.user.crm.activity.AddCustomerActivity");
                    intent.putExtra("corp_id", corpId);
                    intent.putExtra("display_enterprise_oid", orgId);
                    activity.startActivity(intent);
                } else {
                    WebViewInterface.getInstance().openUrl(activity, CrmUrls.customerEditUrl + "corpId=" + corpId, null);
                }
            }
        }).show();
    }

    /** The screen is going: the offer closes. */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
