// Stand-in for the red-packets base module's FestivalRedPacketsChatText: a blessing text with its price.
package com.aliaba.android.dingtalk.redpackets.base.models;

import java.io.Serializable;

public class FestivalRedPacketsChatText implements Serializable {

    public String price;
    public String text;
}
