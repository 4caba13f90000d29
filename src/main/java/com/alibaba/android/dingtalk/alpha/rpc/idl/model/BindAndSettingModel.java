package com.alibaba.android.dingtalk.alpha.rpc.idl.model;

import java.util.ArrayList;

public class BindAndSettingModel {
    public String a;
    public Object apType;
    public Object autoConnect;
    public Object b;
    public Object bindAndActiveModel;
    public ArrayList deptIds;
    public Object deviceTypeName;
    public Object e;
    public Object employeeIds;
    public ArrayList<Long> f;
    public Object g;
    public Object h;
    public Object hasHiddenDepts;
    public Object i;
    public Object meshing;
    public Object ssid;

    public enum ApType {
        AP,
        ROUTER;

        public int value() {
            return ordinal();
        }
    }
}
