package com.alibaba.dingtalk.cspace.model;

import com.alibaba.alimei.cspace.model.DentryModel;

/** A space entry as the file screens show it: the SDK's entry and whether the user administers its space. */
public class CsDentry {
    private final DentryModel dentryModel;
    private boolean admin;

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
}
