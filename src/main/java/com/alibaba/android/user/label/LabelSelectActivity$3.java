/*
 * Background task that loads label groups for the activity's orgId in two stages. When cached
 * groups exist and are non-empty, it posts them to the main thread first. It then always starts a
 * remote fetch, whose result replaces the cached groups on screen.
 */
package com.alibaba.android.user.label;

import com.alibaba.android.dingtalk.userbase.model.LabelGroupObject;

import java.util.List;

import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.LabelGroupCache;
import unnamed.LabelGroupService;
import unnamed.LabelHelper;
import unnamed.MainHandler;

final class LabelSelectActivity$3 implements Runnable {

    final  LabelSelectActivity activity;

    LabelSelectActivity$3(final LabelSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        List<LabelGroupObject> localList = LabelGroupCache.getCachedGroups(LabelHelper.getCacheKey(activity.orgId));
        if ((localList != null) && (!localList.isEmpty())) {
            MainHandler.getInstance().post(new LabelSelectActivity$3$1(this, localList));
        }
        AsyncCallback callback = CallbackProxyFactory.getInstance().newCallback(new LabelSelectActivity$3$2(this), AsyncCallback.class, activity);
        // Results arrive in LabelSelectActivity$3$2, which may run after the cached groups have
        // already been shown.
        LabelGroupService.getInstance().fetchLabelGroups(activity.orgId, activity.labelDataType, true, callback);
    }
}
