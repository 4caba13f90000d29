package com.alibaba.dingtalk.recruitment.data.idl;

import java.util.List;

import unnamed.CallbackAdapter;
import unnamed.ResumeModel;

/** Calls of the back end's recruiter service; the RPC layer implements it and answers through the callback. */
public interface RecruiterCandidateIService {

    /** The candidates recommended for the key. */
    void listRecommendStudents(String key, CallbackAdapter<List<ResumeModel>, ?> callback);

    /** One candidate's resume; the five strings go to the back end in this order. */
    void getResumeForApp(String first, String second, String third, String fourth, String fifth,
            CallbackAdapter<ResumeModel, ?> callback);
}
