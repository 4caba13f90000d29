/*
 * Callback for the remote label-group fetch. On data, it updates the activity's manage flag and
 * menu, replaces the shown groups with the remote ones, and then saves them to the cache on a
 * background thread. On error, it shows the error and logs the code and reason.
 */
package com.alibaba.android.user.label;

import com.alibaba.android.dingtalk.userbase.model.LabelGroupObjectList;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.ContactLogger;

final class LabelSelectActivity$3$2 implements AsyncCallback {
    final LabelSelectActivity$3 parent;

    LabelSelectActivity$3$2(final LabelSelectActivity$3 parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onDataReceived(final Object response)
    {
        LabelGroupObjectList groupList = (LabelGroupObjectList) response;
        // A destroyed activity or a missing group list drops the response, so neither the views
        // nor the cache are touched.
        if ((parent.activity.isDestroyed()) || (groupList == null) || (groupList.labelGroups == null)) {
            return;
        }
        parent.activity.canManage = groupList.canManage;
        // Rebuilds the options menu so the manage item reflects the new canManage value.
        parent.activity.supportInvalidateOptionsMenu();
        parent.activity.showLabelGroups(groupList.labelGroups);
        ContactLogger.info(LabelSelectActivity.tag, "showLabels from remote", new Object[0]);
        com.alibaba.doraemon.threadpool.Thread newThread = AppUtils.newThread(LabelSelectActivity.tag, 1);

        newThread.start(new LabelSelectActivity$3$2$1(this, groupList));
    }

    @Override
    public final void onProgress(Object data, int progress) {

    }

    @Override
    public final void onException(String code, String reason)
    {
        AppUtils.showError(code, reason);
        ContactLogger.info(LabelSelectActivity.tag, "getLabelGroupModels err %s,%s", new Object[] { code, reason });
    }
}
