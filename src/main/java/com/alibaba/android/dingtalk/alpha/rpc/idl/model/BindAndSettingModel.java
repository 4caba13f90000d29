package com.alibaba.android.dingtalk.alpha.rpc.idl.model;

import java.util.ArrayList;

import unnamed.BindAndActiveModel;

/** One office device's bind and its network settings: the Wi-Fi name and who may use it. */
public class BindAndSettingModel {
    public BindAndActiveModel bindAndActiveModel;
    public String ssid;
    public Integer apType;
    /** Departments that may use the network; [-1] is the whole organisation. */
    public ArrayList<Long> deptIds;
    public ArrayList<Long> employeeIds;
    /** The Wi-Fi's password. */
    public String password;
    public Boolean autoConnect;
    public Boolean hasHiddenDepts;
    public String deviceTypeName;
    public Boolean meshing;

    /** How the device serves the network: as an access point behind a router, or as the router. */
    public enum ApType {
        AP,
        ROUTER;

        public int value() {
            return ordinal();
        }
    }
}
