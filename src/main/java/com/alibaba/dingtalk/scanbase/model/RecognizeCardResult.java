package com.alibaba.dingtalk.scanbase.model;

import java.io.Serializable;

/** What the business-card scan read off a card. */
public class RecognizeCardResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String mobilePhone;
    public String mail;
    public String company;
    public String department;
    public String position;
    public String address;
}
