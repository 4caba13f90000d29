package com.alibaba.android.user.idl.services;

import unnamed.ApiCallback2;
import unnamed.ExternalDefectModel;

/** Calls of the back end's operations (customer service) service; answered through the callback. */
public interface BopsIService {

    /** Files a request that customer service contacts the user; the answer is the text to show. */
    void addExternalDefect(ExternalDefectModel defect, ApiCallback2<String> callback);
}
