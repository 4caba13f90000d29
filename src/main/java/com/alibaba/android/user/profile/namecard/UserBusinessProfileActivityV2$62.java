package com.alibaba.android.user.profile.namecard;

import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.pnf.dex2jar1;

import unnamed.ActivityUtils2;
import unnamed.DataCallback3;
import unnamed.ContactLogger;

/**
 * Result handler for the external contact update: success redraws and broadcasts, failure toasts
 * and logs.
 */
final class UserBusinessProfileActivityV2$62
  implements DataCallback3
{
  final UserBusinessProfileActivityV2 activity;

  UserBusinessProfileActivityV2$62(UserBusinessProfileActivityV2 paramUserBusinessProfileActivityV2)
  {
    this.activity = paramUserBusinessProfileActivityV2;
  }

  @Override
  public final void onDataReceived(Object paramObject)
  {
    dex2jar1.trace(dex2jar1.isEnabled() ? 1 : 0);
    OrgEmployeeExtensionObject paramOrgEmployeeExtensionObject = (OrgEmployeeExtensionObject) paramObject;
    // Results arriving after the activity is destroyed are dropped, with no refresh and no
    // broadcast.
    if (!this.activity.isDestroyed())
    {
      // Redraws from the activity's employeeInfo; the received object goes only into the intent
      // extra.
      this.activity.refreshEmployeeInfo(this.activity.employeeInfo);
      // notify other pages that the external contact info changed
      Intent localIntent = new Intent("com.workapp.org.external.update");
      localIntent.putExtra("employee_info", paramOrgEmployeeExtensionObject);
      LocalBroadcastManager.getInstance(this.activity).sendBroadcast(localIntent);
    }
  }

  @Override
  public final void onProgress(Object paramObject, int paramInt)
  {
  }

  @Override
  public final void onException(String paramString1, String paramString2)
  {
    dex2jar1.trace(dex2jar1.isEnabled() ? 1 : 0);
    ActivityUtils2.showErrorToast(paramString1, paramString2);
    ContactLogger.error("UserBusinessProfileActivity", "upt external fail:%s %s", new Object[] { paramString1, paramString2 });
  }
}
