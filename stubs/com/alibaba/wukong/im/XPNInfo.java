// Stand-in for the IM SDK's XPNInfo: the push notice that goes with a sent message.
package com.alibaba.wukong.im;

import java.io.Serializable;

public class XPNInfo implements Serializable {
    public String alertContent;
    public int templateId;
}
