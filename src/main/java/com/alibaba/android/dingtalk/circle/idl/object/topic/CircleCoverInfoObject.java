package com.alibaba.android.dingtalk.circle.idl.object.topic;

import java.io.Serializable;

/** The cover picture shown with a user's like-rank entry. */
public class CircleCoverInfoObject implements Serializable {
    public String coverUrl;
}
