package com.alibaba.android.dingtalk.userbase;

import java.io.Serializable;

/**
 * What the selected-contacts screen is opened with: the chooser's request (its selected users and
 * departments) and the screen's mode (0: one, 1: many, 2: adding staff, with an add button).
 */
public class SelectedContactsRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ContactChooseRequest contactChooseRequest;
    private final int mode;

    public SelectedContactsRequest(ContactChooseRequest contactChooseRequest, int mode) {
        this.contactChooseRequest = contactChooseRequest;
        this.mode = mode;
    }

    public ContactChooseRequest getContactChooseRequest() {
        return contactChooseRequest;
    }

    public int getMode() {
        return mode;
    }
}
