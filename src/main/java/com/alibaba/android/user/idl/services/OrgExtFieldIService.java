package com.alibaba.android.user.idl.services;

import unnamed.ExtFieldManager$4;

/** Calls of the back end's org custom field service. */
public interface OrgExtFieldIService {

    /** The custom fields of the org's records of this type (1: staff). */
    void listCustomOrgExtField(int type, long orgId, ExtFieldManager$4 callback);
}
