package com.alibaba.android.user.external.manage;

/** The contact chooser's modes as the permission screen asks for them. */
final class ContactChooseSelector {
    /** One person. */
    static final int CONTACT_SELECT_MODE_SINGLE = 1;
    /** Any number of departments and people. */
    static final int CONTACT_SELECT_MODE_MULITI = 0;

    private ContactChooseSelector() {
    }
}
