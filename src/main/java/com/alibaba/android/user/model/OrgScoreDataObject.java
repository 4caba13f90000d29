package com.alibaba.android.user.model;

import java.io.Serializable;

/** An organisation's scores; its index total (of 1000, negative: none yet). */
public class OrgScoreDataObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The organisation's index. */
    public static class DingIndexObject implements Serializable {
        private static final long serialVersionUID = 1L;

        public double idxTotal;
    }

    public DingIndexObject dingIndexObject;
}
