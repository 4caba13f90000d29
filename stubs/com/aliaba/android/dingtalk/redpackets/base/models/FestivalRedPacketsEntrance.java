// Stand-in for the red-packets base module's FestivalRedPacketsEntrance: a festival entrance from the cloud settings, shown between its start and end times.
package com.aliaba.android.dingtalk.redpackets.base.models;

import java.io.Serializable;

public class FestivalRedPacketsEntrance implements Serializable {

    public String festivalPackage;
    public String title;
    public String icon;
    public long startTime;
    public long endTime;
}
