package com.alibaba.android.user.idl.services;

import unnamed.AsyncCallback;
import unnamed.OrgFormModel;

/** Calls of the back end's service of organisations' application forms; the RPC layer implements it. */
public interface OrgApplyFormIService {

    /** Replaces the organisation's form with the one given. */
    void updateForm(long orgId, OrgFormModel form, AsyncCallback<Void> callback);
}
