package com.alibaba.android.user.idl.services;

import unnamed.DataCallback3;
import unnamed.OrgFormModel;

/** Calls of the back end's service of organisations' application forms; the RPC layer implements it. */
public interface OrgApplyFormIService {

    /** Replaces the organisation's form with the one given. */
    void updateForm(long orgId, OrgFormModel form, DataCallback3<Void> callback);
}
