package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/** An organisation's label groups, and whether the signed-in user may manage them. */
public class LabelGroupObjectList implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<LabelGroupObject> labelGroups;
    public boolean canManage;
}
