/*
 * A serializable type with no fields beyond its serialVersionUID.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

public class CrmContactObject implements Serializable {
    private static final long serialVersionUID = 1L;
}
