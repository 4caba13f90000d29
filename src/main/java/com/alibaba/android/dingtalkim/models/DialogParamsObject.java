package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;

/**
 * A confirmation that the conversation picker asks before it hands a pick back: its texts, and the
 * local broadcasts that carry the pick on confirm or on cancel (none when empty).
 */
public class DialogParamsObject implements Serializable {
    public String title;
    public String message;
    public String confirmText;
    public String cancelText;
    public String actionConfirm;
    public String actionCancel;
}
