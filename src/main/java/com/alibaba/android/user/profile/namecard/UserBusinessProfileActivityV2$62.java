/*
 * Callback for an asynchronous request that returns an OrgEmployeeExtensionObject. On success it
 * refreshes the owning profile activity and broadcasts the received object inside the app. On
 * failure it shows an error toast and logs the code and reason.
 */
package com.alibaba.android.user.profile.namecard;

import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.ContactLogger;

final class UserBusinessProfileActivityV2$62
  implements AsyncCallback
{
  final UserBusinessProfileActivityV2 activity;

  UserBusinessProfileActivityV2$62(UserBusinessProfileActivityV2 activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onDataReceived(Object data)
  {
    dex2jar1.trace(dex2jar1.isEnabled() ? 1 : 0);
    OrgEmployeeExtensionObject employeeInfo = (OrgEmployeeExtensionObject) data;
    // The result can arrive after the activity has finished, so the refresh and the broadcast are
    // both skipped for a destroyed activity.
    if (!this.activity.isDestroyed())
    {
      // Refreshes from the activity's own employeeInfo field; the received object is used only in
      // the broadcast.
      this.activity.refreshEmployeeInfo(this.activity.employeeInfo);
      // notify other pages that the external contact info changed
      Intent localIntent = new Intent("com.workapp.org.external.update");
      localIntent.putExtra("employee_info", employeeInfo);
      // Only receivers registered in this app process for this action get the object, under the
      // employee_info key.
      LocalBroadcastManager.getInstance(this.activity).sendBroadcast(localIntent);
    }
  }

  @Override
  public final void onProgress(Object data, int progress)
  {
  }

  @Override
  public final void onException(String code, String reason)
  {
    dex2jar1.trace(dex2jar1.isEnabled() ? 1 : 0);
    // A failure leaves the activity state unchanged: the error is only shown to the user and
    // logged under the activity tag.
    AppUtils.showErrorToast(code, reason);
    ContactLogger.error("UserBusinessProfileActivity", "upt external fail:%s %s", new Object[] { code, reason });
  }
}
