package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** An organisation that a name card can name: id, name, logo, the user's title there and whether both are confirmed. */
public class CardOrgInfoObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long orgId;
    public String orgName;
    public String orgMediaId;
    public String title;
    public boolean orgAuthed;
    public boolean titleAuthed;
    public int orgAuthLevel;
}
