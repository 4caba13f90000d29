/*
 * A serializable holder of a filter's appId, nodeType and showSubEmp values.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

public class FilterObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String appId;
    public int nodeType;
    public boolean showSubEmp;
}
