/*
 * Click listener that opens a web page for picking the staff member's work place. It passes the
 * company id, a fixed channel id and the address text currently shown in the activity.
 */
package com.alibaba.android.user.contact.activities;

import android.net.Uri;
import android.view.View;

import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.pnf.dex2jar1;

final class ManageStaffActivity$16 implements View.OnClickListener {
    final String corpId;

    final /* synthetic */ ManageStaffActivity this$0;

    ManageStaffActivity$16(ManageStaffActivity manageStaffActivity, String corpId) {
        this.this$0 = manageStaffActivity;
        this.corpId = corpId;
    }

    public final void onClick(View v) {
        dex2jar1.setFlag(dex2jar1.isFlagged() ? 1 : 0);
        // The current text is URL-encoded so spaces or '&' cannot break the query, e.g. "Floor 3"
        // becomes "Floor%203".
        String oldWorkPlace = Uri.encode(this.this$0.addressText.getText().toString());
        // The three format arguments fill corpId, channelId and value in that order, and fieldCode
        // stays workPlace.
        WebViewInterface.getInstance().openUrl(this.this$0, String.format("https://portal.example/hrmregister/mobile/index?corpId=%s&dd_progress=true&dd_share=false&showmenu=false#selectLabel?channelId=%s&value=%s&fieldCode=workPlace", new Object[]{this.corpId, "manage_staff_channel_manage_work_place", oldWorkPlace}), null);
    }
}
