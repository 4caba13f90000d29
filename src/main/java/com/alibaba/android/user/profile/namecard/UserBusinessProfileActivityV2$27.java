/*
 * Handles a choice in an action sheet built from the captured list of DtActionSheetItemBuilder
 * entries. It passes the chosen item's content and the organization's corpCustomers to
 * onCorpCustomerSelected.
 */
package com.alibaba.android.user.profile.namecard;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.pnf.dex2jar1;

import java.util.List;

final class UserBusinessProfileActivityV2$27 implements DialogInterface.OnClickListener {
    final UserBusinessProfileActivityV2 activity;
    final List val$items;

    UserBusinessProfileActivityV2$27(UserBusinessProfileActivityV2 this$0, List list) {
        this.activity = this$0;
        this.val$items = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The dialog is dismissed before the bounds check, so it closes even when the index
        // matches no item.
        dialog.dismiss();
        // An index past the end is skipped; for example, which 3 with two items does nothing. A
        // null item is skipped too.
        if (this.val$items.size() > which) {
            DtActionSheetItemBuilder itemBuilder = (DtActionSheetItemBuilder) this.val$items.get(which);
            if (itemBuilder != null) {
                UserBusinessProfileActivityV2.onCorpCustomerSelected(this.activity, this.activity.organization.corpCustomers, itemBuilder.content);
            }
        }
    }
}
