/*
 * Records a click event named more, then opens the activity's more menu.
 */
package com.alibaba.android.user.login;

import android.view.View;

import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.pnf.dex2jar1;

final class SignUpWithPwdActivity$34 implements View.OnClickListener {
    final SignUpWithPwdActivity activity;

    SignUpWithPwdActivity$34(SignUpWithPwdActivity activity) {
        this.activity = activity;
    }


    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a()?1:0);
        DoraemonUT.uploadClickPropsWithSpmD(v, "more", null, "more");
        SignUpWithPwdActivity.showMoreMenu(this.activity);
    }
}
