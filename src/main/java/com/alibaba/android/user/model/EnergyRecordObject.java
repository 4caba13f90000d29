package com.alibaba.android.user.model;

import java.io.Serializable;

/** The user's energy records, as the back end answers them in one piece. */
public class EnergyRecordObject implements Serializable {
    private static final long serialVersionUID = 1L;
}
