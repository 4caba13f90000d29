/*
 * Fetches a cached org draft under a key supplied by CreateOrgActivityV3. With nothing cached it
 * calls loadIndustry directly on the thread running run(). Otherwise it removes the draft from the
 * cache, so it is consumed once. It then posts to the main handler a call that passes the draft to
 * the activity.
 */
package com.alibaba.android.user.contact.orgcreation.activities;

import com.alibaba.android.user.model.OrgDetailObject;
import com.pnf.dex2jar1;

import unnamed.MainHandler;
import unnamed.ObjectCache;

final class RestoreOrgRunnable implements Runnable {
    @Override
    public final void run() {
        dex2jar1.mark(dex2jar1.flag() ? 1 : 0);
        final OrgDetailObject orgDetailObject = (OrgDetailObject) ObjectCache.getInstance().get(CreateOrgActivityV3.access$22200(this.activity));
        if (orgDetailObject == null) {
            this.activity.loadIndustry();
        } else {
            ObjectCache.getInstance().remove(CreateOrgActivityV3.access$22200(this.activity));
            MainHandler.get().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.mark(dex2jar1.flag() ? 1 : 0);
                    CreateOrgActivityV3.access$19500(RestoreOrgRunnable.this.activity, orgDetailObject);
                }
            });
        }
    }

    final CreateOrgActivityV3 activity;

    RestoreOrgRunnable(CreateOrgActivityV3 activity) {
        super();
        this.activity = activity;
    }
}
