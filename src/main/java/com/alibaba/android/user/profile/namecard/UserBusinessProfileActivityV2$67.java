/*
 * Callback that receives a URL string. It always closes the activity's loading dialog, then opens
 * a non-empty URL in the in-app web view, or shows an error toast if the request fails.
 */
package com.alibaba.android.user.profile.namecard;

import android.text.TextUtils;

import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.AsyncCallback;

final class UserBusinessProfileActivityV2$67
  implements AsyncCallback
{
  final UserBusinessProfileActivityV2 activity;

  UserBusinessProfileActivityV2$67(UserBusinessProfileActivityV2 activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onDataReceived(Object data)
  {
    dex2jar1.trace(dex2jar1.isEnabled() ? 1 : 0);
    String url = (String) data;
    this.activity.dismissLoadingDialog();
    // A null or empty URL ends the wait without opening anything.
    if (!TextUtils.isEmpty(url))
      WebViewInterface.getInstance().openUrl(this.activity, url, null);
  }

  @Override
  public final void onProgress(Object data, int progress)
  {
  }

  @Override
  public final void onException(String code, String reason)
  {
    // The dialog is closed on both outcomes, so it never stays up after the call ends.
    this.activity.dismissLoadingDialog();
    AppUtils.showErrorToast(code, reason);
  }
}
