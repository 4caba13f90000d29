package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.user.model.ExtContactFieldsObject;

import java.util.List;

import unnamed.AsyncCallback;

/** Calls of the back end's external contact service; the RPC layer implements it. */
public interface ExternalContactIService {

    /** Saves the external contact; the answer is the contact as saved. */
    void updateEmployeeExtension(OrgEmployeeExtensionObject employee, AsyncCallback<OrgEmployeeExtensionObject> callback);

    /** The companies of the organisation's external contacts whose names start with the prefix. */
    void listCompanyNames(long orgId, String prefix, AsyncCallback<List<String>> callback);

    /** Which fields the organisation's external contacts have, and which of them must be filled. */
    void getContactFields(long orgId, AsyncCallback<ExtContactFieldsObject> callback);

    void deleteExternalContact(long orgId, String staffId, AsyncCallback<Void> callback);

    /** Adds the external contact to its organisation; the answer is the contact as added. */
    void addExternalContact(OrgEmployeeExtensionObject contact, AsyncCallback<OrgEmployeeExtensionObject> callback);

    /** Adds the external contacts to the organisation. */
    void addExternalContacts(long orgId, List<OrgEmployeeExtensionObject> contacts, AsyncCallback<Void> callback);

    /**
     * A page of the organisation's external contacts in the scope (0: all that the user may see,
     * 1: those the user follows, 2: those shared with the user) whose names hold the keyword (empty:
     * all), followed by one of the followers and carrying one of the labels (empty: any); from the
     * cursor (null: the first page).
     */
    void listExternalContacts(long orgId, String keyword, int scope, List<Long> followers, List<Long> labels,
                              String cursor, int size, AsyncCallback<OrgNodeItemWrapperObject> callback);
}
