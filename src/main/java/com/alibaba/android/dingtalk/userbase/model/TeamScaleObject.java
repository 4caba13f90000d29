package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** One size band offered for a new organisation: its id, its text and how many members it expects. */
public class TeamScaleObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String text;
    public int memberLimit;
}
