package com.alibaba.android.user.profile.namecard;

import android.text.TextUtils;

import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.pnf.dex2jar1;

import unnamed.ActivityUtils2;
import unnamed.DataCallback3;

/**
 * Handles a URL result; the loading dialog is dismissed on both success and failure.
 */
final class UserBusinessProfileActivityV2$67
  implements DataCallback3
{
  final UserBusinessProfileActivityV2 activity;

  UserBusinessProfileActivityV2$67(UserBusinessProfileActivityV2 paramUserBusinessProfileActivityV2)
  {
    this.activity = paramUserBusinessProfileActivityV2;
  }

  @Override
  public final void onDataReceived(Object paramObject)
  {
    dex2jar1.trace(dex2jar1.isEnabled() ? 1 : 0);
    String paramString = (String) paramObject;
    this.activity.dismissLoadingDialog();
    // A null or empty URL only closes the dialog and opens nothing.
    if (!TextUtils.isEmpty(paramString))
      WebViewInterface.getInstance().openUrl(this.activity, paramString, null);
  }

  @Override
  public final void onProgress(Object paramObject, int paramInt)
  {
  }

  @Override
  public final void onException(String paramString1, String paramString2)
  {
    this.activity.dismissLoadingDialog();
    ActivityUtils2.showErrorToast(paramString1, paramString2);
  }
}
