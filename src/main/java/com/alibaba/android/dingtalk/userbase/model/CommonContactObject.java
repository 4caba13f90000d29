package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A contact the user deals with often: the user, the organisation it was met in, and when it was last used. */
public class CommonContactObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long uid;
    public String orgName;
    public String orgTitle;
    public long modifyTime;
}
