// Stand-in for the red-packets base module's RedPacketsMessageBodyDo: the body of a red-packet chat message.
package com.aliaba.android.dingtalk.redpackets.base.models;

import java.io.Serializable;

public class RedPacketsMessageBodyDo implements Serializable {

    public long sid;
    public String clusterid;
    public int type;
    public String amount;
    public int size;
    public String congrats;
    public Long[] receivers;
    public String orgId;
    public String orgName;
    public String packageMediaId;
    public String packageName;
    public String themeId;
    public String bgMediaId;
    public long mid;
}
