package com.taobao.ma.model;

import java.io.Serializable;

/** One field read from a business card: its key (name, title, mobile, ...) and value. */
public class CardInfoObject implements Serializable {
    public String key;
    public String value;
}
