/*
 * Writes a snapshot of an activity's label groups to the label-group cache, keyed by that
 * activity's organization id. An empty or null snapshot removes the cache entry instead. Nothing
 * happens when the organization id is zero or negative.
 */
package com.alibaba.android.user.external.manage;

import com.alibaba.android.dingtalk.userbase.model.LabelGroupObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.LabelGroupCache;
import unnamed.LabelHelper;

final class LabelGroupSaveTask implements Runnable {
    final LabelSettingActivity activity;
    final List labels;

    LabelGroupSaveTask(LabelSettingActivity activity1, List list) {
        this.activity = activity1;
        // The copy is made on the constructing thread, so later edits to the caller's list don't
        // reach the data saved when run executes on a worker thread.
        this.labels = list != null ? new ArrayList(list) : null;
    }


    @Override
    public final void run() {
        if (activity.orgId <= 0L) {
            return;
        } else {
            if (labels != null && labels.size() > 0) {
                ArrayList<LabelGroupObject> listCopy = new ArrayList<>(this.labels.size());
                listCopy.addAll(this.labels);

                LabelGroupCache.saveCachedGroups(LabelHelper.getCacheKey(activity.orgId), listCopy, -1);
            } else {
                LabelGroupCache.removeCachedGroups(LabelHelper.getCacheKey(activity.orgId));
            }
        }
    }
}
