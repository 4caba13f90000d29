package com.alibaba.android.dingtalk.userbase.model.ownness;

import java.io.Serializable;

/** One working status (ownness) of the user's list, as the back end gives it. */
public class OwnnessBriefObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String uniqueKey;
    public String name;
    public int showType;
}
