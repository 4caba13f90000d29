package com.alibaba.android.user.idl.services;

import unnamed.ApiCallback2;
import unnamed.IntroduceSwitchInfo;

import unnamed.CallbackAdapter;

/** Calls of the back end's service; the RPC layer implements it and answers through the callback. */
public interface PhonebookIService {

    void checkPhonebookMatch(CallbackAdapter<Boolean,Boolean> callbackAdapter);

    void stopPhonebookMatch(CallbackAdapter<Void,Void> callbackAdapter);

    void updateIntroduceSwitch(IntroduceSwitchInfo introduceSwitchInfo, ApiCallback2<IntroduceSwitchInfo> apiCallback2);
}
