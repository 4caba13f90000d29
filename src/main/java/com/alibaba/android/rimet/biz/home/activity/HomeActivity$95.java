package com.alibaba.android.rimet.biz.home.activity;

import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

/**
 * Adds the captured employee object to the intent under "employee_info" and returns that same
 * intent instance.
 */
final class HomeActivity$95 implements IntentRewriter {
    final/* synthetic */OrgEmployeeExtensionObject val$employee;
    final /* synthetic */HomeActivity activity;

    HomeActivity$95(HomeActivity home, OrgEmployeeExtensionObject employeeExtension) {
        this.activity = home;
        this.val$employee = employeeExtension;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        intent.putExtra("employee_info", this.val$employee);
        return intent;
    }
}
