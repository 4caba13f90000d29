package com.alibaba.android.dingtalk.ads.base.models;

import java.io.Serializable;

/** How a position shows: a red point, its style type (AdsStyleType value) and the number it shows. */
public class AdsPositionStyleObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean redPoint;
    public int type;
    public int number;
}
