// Stand-in for the red-packets base module's LuckyTimeRedPacketsPlanDo: a red packet planned for a lucky time, as a chat message body.
package com.aliaba.android.dingtalk.redpackets.base.models;

import java.io.Serializable;

public class LuckyTimeRedPacketsPlanDo implements Serializable {

    public long senderId;
    public String clusterid;
    public String amount;
    public String congrats;
    public long timePlan;
}
