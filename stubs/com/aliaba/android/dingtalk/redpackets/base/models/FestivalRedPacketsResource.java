// Stand-in for the red-packets base module's FestivalRedPacketsResource: a festival package: its themes, chat texts, group texts and prices, reply texts.
package com.aliaba.android.dingtalk.redpackets.base.models;

import java.io.Serializable;

public class FestivalRedPacketsResource implements Serializable {

    public String title;
    public FestivalRedPacketsTheme[] themes;
    public FestivalRedPacketsChatText[] chatTexts;
    public String[] groupTexts;
    public String[] groupPrices;
    public String[] replyTexts;
}
