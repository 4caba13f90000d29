/*
 * Base for chat context update payloads, carrying a version number.
 */
package com.alibaba.android.dingtalkim.chatcontext.object;

import java.io.Serializable;

public  abstract class BaseChatContextUpdateObject implements Serializable {

    public long version;
}
