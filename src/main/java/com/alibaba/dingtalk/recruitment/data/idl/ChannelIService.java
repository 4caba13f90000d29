package com.alibaba.dingtalk.recruitment.data.idl;

import unnamed.CallbackAdapter;
import unnamed.ResumeDetailResult;

/** Calls of the back end's school-recruitment channel; the RPC layer implements it and answers through the callback. */
public interface ChannelIService {

    /** The school recruitment base page for the two keys. */
    void getSchoolRecruitBasePage(String first, String second, CallbackAdapter<ResumeDetailResult, ?> callback);
}
