package com.alibaba.android.user.idl.services;

import unnamed.CallbackAdapter;
import unnamed.EmpDismissionDelBtnModel;
import unnamed.HireInfoService$4;
import com.alibaba.android.user.model.EmpDismissionDelBtnObject;

/** Calls of the back end's smart-work (HR) service: hire and quit settings, deleting data of staff who left. */
public interface SWCommonIService {

    /** The org's hire settings (the pre-entry form). */
    void getHireInfo(long orgId, HireInfoService$4 callback);

    /** The quit settings of a staff member of the org (the edit-employee page). */
    void getQuitInfo(long orgId, long uid, HireInfoService$4 callback);

    /** Which delete options a removed or departed staff member offers. */
    void getEmpDismissionDelBtn(String corpId, String staffId, CallbackAdapter<EmpDismissionDelBtnModel, EmpDismissionDelBtnObject> callback);
}
