package com.alibaba.android.teleconf.data;

import java.io.Serializable;

/** A scheduled (appointment) call or conference: its kind. */
public class ApmtBaseObject implements Serializable {
    public enum ApmtConfType {
        APMT_CALL,
        APMT_VIDEO_EXTRA,
        APMT_VOIP_CONF
    }

    public ApmtConfType confType;
}
