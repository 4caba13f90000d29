/*
 * Dialog button handler that keeps the unfinished post. It saves a draft built from the screen,
 * records a cancel and a saveDraft click event tagged with the org id, then closes the activity.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.content.DialogInterface;

import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

import unnamed.CircleTracker;
import unnamed.CircleUtils;

final class CirclePostActivity$12 implements DialogInterface.OnClickListener {
    final CirclePostActivity activity;

    CirclePostActivity$12(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The draft is collected and saved before finish(), while the activity's fields still hold
        // the entered content.
        this.activity.presenter.saveDraft(this.activity.collectDraft());
        CircleTracker.trackCancel(this.activity.orgId);
        long orgId = this.activity.orgId;
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("org_id", String.valueOf(orgId));
        CircleUtils.uploadClickEvent("saveDraft", hashMap);
        this.activity.finish();
    }
}
