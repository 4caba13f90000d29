// Stand-in for the red-packets base module's FestivalRedPacketsTheme: the media ids of one festival theme's images.
package com.aliaba.android.dingtalk.redpackets.base.models;

import java.io.Serializable;

public class FestivalRedPacketsTheme implements Serializable {

    public String themeId;
    public String main;
    public String bgImg;
    public String cover;
    public String seal;
    public String msgBg;
    public String receiverBgImg;
    public String receiverCover;
    public String receiverSeal;
}
