/*
 * The server's task service: createTask makes a task from the model and answers through its
 * callback.
 */
package com.alibaba.android.ding.data.idl.service;

import unnamed.ApiCallback2;
import unnamed.CreateTaskResult;
import unnamed.TaskCreateModel;

/** The server's task service. */
public interface IDLDingTaskService {

    void createTask(TaskCreateModel task, ApiCallback2<CreateTaskResult> callback);
}
