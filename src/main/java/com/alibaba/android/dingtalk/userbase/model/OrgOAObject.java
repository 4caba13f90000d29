package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** An organisation's own work (OA) page: its address, title and icon. */
public class OrgOAObject implements Serializable {
    public String url;
    public String title;
    public String iconMediaId;
}
