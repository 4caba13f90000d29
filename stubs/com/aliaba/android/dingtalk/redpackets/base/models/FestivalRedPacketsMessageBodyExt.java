// Stand-in for the red-packets base module's FestivalRedPacketsMessageBodyExt: the festival part of a red packet (package, theme, background).
package com.aliaba.android.dingtalk.redpackets.base.models;

import java.io.Serializable;

public class FestivalRedPacketsMessageBodyExt implements Serializable {

    public String type;
    public String packageMediaId;
    public String packageName;
    public String themeId;
    public String bgMediaId;
}
