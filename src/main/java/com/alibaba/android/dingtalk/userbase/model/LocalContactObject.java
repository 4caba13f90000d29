package com.alibaba.android.dingtalk.userbase.model;

/** A contact of the phone's address book: its id there, its name and number. */
public class LocalContactObject implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public Object cid;
    public String name;
    public String phoneNumber;
}
