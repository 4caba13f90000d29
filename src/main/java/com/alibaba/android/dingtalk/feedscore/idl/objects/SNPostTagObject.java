/*
 * Serializable holder of a post tag's name, numeric id and type.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.io.Serializable;

public class SNPostTagObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public long tagId;
    public int tagType;
}
