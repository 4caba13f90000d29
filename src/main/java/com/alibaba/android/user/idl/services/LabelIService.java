package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.LabelGroupObject;
import com.alibaba.android.dingtalk.userbase.model.LabelGroupObjectList;

import unnamed.AsyncCallback;
import unnamed.DeleteRequestCallback;
import unnamed.SaveRequestCallback;

/** Calls of the back end's label service; the RPC layer implements it and answers through the callback. */
public interface LabelIService {

    void listLabelGroups(long orgId, int dataType, boolean withLabels, AsyncCallback<LabelGroupObjectList> callback);

    void saveOrUpdateLabelGroup(long orgId, int dataType, LabelGroupObject group, SaveRequestCallback callback);

    void deleteLabelGroup(long orgId, long groupId, DeleteRequestCallback callback);
}
