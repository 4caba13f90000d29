package com.alibaba.dingtalk.tango.base;

import android.app.Application;

import com.alibaba.wukong.im.Message;
import com.taobao.weex.WXSDKInstance;

import unnamed.MessageCard;
import unnamed.ServiceLocator;

/**
 * The page-script (Weex) module's API: its start, the cards that show messages, and whether a page
 * runs as a single page. Every method here is a do-nothing default; the module's implementation,
 * registered with the service locator, overrides them.
 */
public class TangoInterface {

    public static TangoInterface getInstance() {
        return ServiceLocator.get(TangoInterface.class);
    }

    /** Registers the module's page modules and components with the page engine. */
    public void init(Application application) {
    }

    public MessageCard createMessageCard(Message message, String conversationId) {
        return null;
    }

    public boolean isSinglePageEnabled(WXSDKInstance instance) {
        return false;
    }
}
