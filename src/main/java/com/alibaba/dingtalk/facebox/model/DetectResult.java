/*
 * A face check's outcome: callback id, photo status, smile score text and picture link.
 */
package com.alibaba.dingtalk.facebox.model;

import java.io.Serializable;

public class DetectResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public String callbackId;
    public int photoStatus;
    public String smileFaceScore;
    public String url;
}
