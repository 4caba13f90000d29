/*
 * Entrance tip update; adds nothing beyond the inherited version field.
 */
package com.alibaba.android.dingtalkim.chatcontext.object;

public class EntranceTipUpdateObject extends BaseChatContextUpdateObject {

    private static final long serialVersionUID = 7862206396560901337L;


}
