/*
 * Runs on a background thread to write remotely fetched label groups into the local cache, under
 * the key built from the activity's orgId, so the next load can show them before the network
 * answers.
 */
package com.alibaba.android.user.label;

import com.alibaba.android.dingtalk.userbase.model.LabelGroupObject;
import com.alibaba.android.dingtalk.userbase.model.LabelGroupObjectList;

import java.util.ArrayList;

import unnamed.LabelGroupCache;
import unnamed.LabelHelper;

final class LabelSelectActivity$3$2$1 implements Runnable {
    final LabelSelectActivity$3$2 parent;
    final LabelGroupObjectList groupList;

    LabelSelectActivity$3$2$1( final LabelSelectActivity$3$2 parent, final LabelGroupObjectList groupList)
    {
        this.parent = parent;
        this.groupList = groupList;
    }

    @Override
    public final void run()
    {
        // Copies the groups into a new list sized to the source before handing it to the cache.
        ArrayList<LabelGroupObject> labelGroups = new ArrayList<LabelGroupObject>(groupList.labelGroups.size());
        labelGroups.addAll(groupList.labelGroups);
        LabelGroupCache.saveCachedGroups(LabelHelper.getCacheKey(parent.parent.activity.orgId), labelGroups, -1);
    }
}
