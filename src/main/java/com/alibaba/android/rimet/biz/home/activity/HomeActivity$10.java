/*
 * Click listener that opens the account view for the held activity, passing that activity's
 * adviceImage view to AccountInterface.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.pnf.dex2jar1;

final class HomeActivity$10 implements View.OnClickListener {
    final HomeActivity activity;

    HomeActivity$10(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        dex2jar1.setFlag(dex2jar1.isActive() ? 1 : 0);
        // adviceImage is read when the click happens, so the view present at that moment is
        // passed, not the one present when the listener was built.
        AccountInterface.getInstance().showAccountView(this.activity, this.activity.adviceImage);
    }
}
