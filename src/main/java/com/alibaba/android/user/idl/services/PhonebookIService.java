/*
 * Declares the asynchronous phonebook calls: uploading the phone's contacts, reading the stored
 * list, checking or stopping matching, and the introduce switch. Every method answers through its
 * last parameter, which is a CallbackAdapter in every method except the last.
 */
package com.alibaba.android.user.idl.services;

import unnamed.ApiCallback2;
import unnamed.IntroduceSwitchInfo;

import unnamed.CallbackAdapter;
import unnamed.PhonebookContact;
import unnamed.PhonebookObjectListIdl;
import com.alibaba.android.user.model.PhonebookObjectList;

import java.util.List;

/** Calls of the back end's service; the RPC layer implements it and answers through the callback. */
public interface PhonebookIService {

    void uploadPhonebookList(List<PhonebookContact> phonebookContacts, CallbackAdapter<PhonebookObjectListIdl, PhonebookObjectList> callbackAdapter);

    void uploadPhonebookListWithoutMatch(List<PhonebookContact> phonebookContacts, CallbackAdapter<PhonebookObjectListIdl, PhonebookObjectList> callbackAdapter);

    void uploadPhonebookListWithoutMatchV2(List<PhonebookContact> phonebookContacts, CallbackAdapter<PhonebookObjectListIdl, PhonebookObjectList> callbackAdapter);

    /**
     * Reads the stored phonebook one page of size entries at a time, starting from cursor.
     */
    void getPhonebookList(long cursor, int size, CallbackAdapter<PhonebookObjectListIdl, PhonebookObjectList> callbackAdapter);

    /**
     * Both adapter types are Boolean, so the answer passes through unchanged in type.
     */
    void checkPhonebookMatch(CallbackAdapter<Boolean,Boolean> callbackAdapter);

    void stopPhonebookMatch(CallbackAdapter<Void,Void> callbackAdapter);

    void updateIntroduceSwitch(IntroduceSwitchInfo introduceSwitchInfo, ApiCallback2<IntroduceSwitchInfo> apiCallback2);
}
