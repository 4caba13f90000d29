package com.alibaba.dingtalk.cspace.model;

import com.alibaba.alimei.cspace.model.DentryModel;

/** A space entry as the file screens show it: the SDK's entry, its space and whether the user administers the space. */
public class CsDentry {
    private final DentryModel dentryModel;
    private boolean admin;
    private CsSpace space;

    public CsDentry(DentryModel dentryModel) {
        this.dentryModel = dentryModel;
    }

    public DentryModel getDentryModel() {
        return dentryModel;
    }

    /** Takes the space's admin flag (1 admin). */
    public void checkAdmin(int adminFlag) {
        this.admin = adminFlag == 1;
    }

    public boolean isAdmin() {
        return admin;
    }

    /** The space the entry lies in, when it was loaded with it. */
    public CsSpace getSpace() {
        return space;
    }

    public void setSpace(CsSpace space) {
        this.space = space;
    }
}
