/*
 * Runs on the main thread to show label groups read from the local cache before the remote fetch
 * answers, then logs that the local source was used.
 */
package com.alibaba.android.user.label;

import java.util.List;

import unnamed.ContactLogger;

final class LabelSelectActivity$3$1 implements Runnable {
    final LabelSelectActivity$3 parent;
    final List localList;

    LabelSelectActivity$3$1(LabelSelectActivity$3 parent, List localList)
    {
        this.parent = parent;
        this.localList = localList;
    }

    @Override
    public final void run()
    {
        parent.activity.showLabelGroups(localList);
        ContactLogger.info(LabelSelectActivity.tag, "showLabels from local", new Object[0]);
    }
}
