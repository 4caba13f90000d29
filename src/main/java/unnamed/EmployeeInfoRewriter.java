/*
 * Puts one employee extension object into the navigation intent under "employee_info" and returns
 * the same intent. The object is read when the navigator calls onIntentRewrite, not when the
 * rewriter is built.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar7;

public final class EmployeeInfoRewriter implements IntentRewriter {
    final OrgEmployeeExtensionObject employee;

    public EmployeeInfoRewriter(OrgEmployeeExtensionObject employee) {
        this.employee = employee;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        intent.putExtra("employee_info", employee);  //把整个对象传入
        return intent;
    }
}
