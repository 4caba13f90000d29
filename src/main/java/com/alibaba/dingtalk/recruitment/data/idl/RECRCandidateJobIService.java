package com.alibaba.dingtalk.recruitment.data.idl;

import java.util.List;

import unnamed.CallbackAdapter;
import unnamed.JobModel;

/** Calls of the back end's candidate job service; the RPC layer implements it and answers through the callback. */
public interface RECRCandidateJobIService {

    /** The jobs recommended to the signed-in candidate. */
    void listRecommendJobs(CallbackAdapter<List<JobModel>, ?> callback);
}
