/*
 * Update payload for a conversation's chat context, holding only an entrance tip update.
 */
package com.alibaba.android.dingtalkim.chatcontext.object;

import java.io.Serializable;

public class ChatContextUpdateObject implements Serializable {

    private static final long serialVersionUID = -1024157135338788714L;

    public EntranceTipUpdateObject entranceTip;
}
