package com.alibaba.android.user.crm.service;

import com.alibaba.android.rimet.R;

/** Whose customers a list shows: the user's own, their subordinates', all of the organisation's, or those nobody follows. */
public enum CrmCustomerListType {
    MINE(0, R.string.my_customer),
    SUB(1, R.string.dt_user_crm_subordinate_customer),
    ALL(2, R.string.dt_user_crm_all_customer),
    FREE(3, R.string.dt_crm_customer_free);

    private final int type;
    private final int nameResId;

    CrmCustomerListType(int type, int nameResId) {
        this.type = type;
        this.nameResId = nameResId;
    }

    public int getType() {
        return type;
    }

    public int getNameResId() {
        return nameResId;
    }

    /** The list type of the value; MINE for an unknown one. */
    public static CrmCustomerListType valueOf(int type) {
        for (CrmCustomerListType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return MINE;
    }
}
