/*
 * Connects the messaging and user features to the Weex engine when the application starts, and
 * forwards two TangoInterface queries to helper classes. init registers native modules first and
 * then UI components, each group in its own try block. createMessageCard and isSinglePageEnabled
 * hold no state and simply forward their arguments to MessageCardFactory and WeexPageFilter.
 */
package com.alibaba.dingtalk.tango;

import android.app.Application;

import com.alibaba.dingtalk.tango.base.TangoInterface;
import com.alibaba.dingtalk.tango.component.im.DTInputPanelView;
import com.alibaba.dingtalk.tango.component.im.DTLiveWindow;
import com.alibaba.dingtalk.tango.component.im.DTRichText;
import com.alibaba.dingtalk.tango.module.im.DTAudioMessagePlayModule;
import com.alibaba.dingtalk.tango.module.im.DTCategoryModule;
import com.alibaba.dingtalk.tango.module.im.DTConversationModule;
import com.alibaba.dingtalk.tango.module.im.DTMessageModule;
import com.alibaba.dingtalk.tango.module.provider.DtDataProvider;
import com.alibaba.dingtalk.tango.module.user.DTMyModule;
import com.alibaba.dingtalk.tango.module.user.DTProfileModule;
import com.alibaba.dingtalk.tango.module.utils.DTUtilsModule;
import com.alibaba.wukong.im.Message;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import unnamed.MessageCardFactory;
import unnamed.MessageCard;
import unnamed.WeexPageFilter;

/**
 * Concrete TangoInterface whose public overrides are init, createMessageCard and
 * isSinglePageEnabled.
 */
public class TangoImpl extends TangoInterface
{
    @Override
    public void init(final Application application) {
        // The modules sit in their own try block so that a failure here cannot skip the component
        // registration below. Inside a block, though, the first exception stops every later
        // registration, so order matters. The string is the name the engine registers each class
        // under; "DTTGDataProviderModule" maps to DtDataProvider, whose class name differs from
        // that string.
        try {
            WXSDKEngine.registerModule("DTMessageModule", DTMessageModule.class);
            WXSDKEngine.registerModule("DTProfileModule", DTProfileModule.class);
            WXSDKEngine.registerModule("DTMyModule", DTMyModule.class);
            WXSDKEngine.registerModule("DTUtilsModule", DTUtilsModule.class);
            WXSDKEngine.registerModule("DTConversationModule", DTConversationModule.class);
            WXSDKEngine.registerModule("DTCategoryModule", DTCategoryModule.class);
            WXSDKEngine.registerModule("DTAudioMessagePlayModule", DTAudioMessagePlayModule.class);
            WXSDKEngine.registerModule("DTTGDataProviderModule", DtDataProvider.class);
        }
        catch (Exception ex) {
            // Exceptions are only printed and init returns normally, so a failed registration
            // shows up later as a missing module, not at start-up.
            ex.printStackTrace();
        }
        try {
            // Component tag names are lower case, unlike the module names, and each is bound to
            // its view class.
            WXSDKEngine.registerComponent("dttext", DTRichText.class);
            WXSDKEngine.registerComponent("dtinputview", DTInputPanelView.class);
            WXSDKEngine.registerComponent("dtlivewindow", DTLiveWindow.class);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public final MessageCard createMessageCard(final Message message, final String conversationId) {
        // Marked final, so subclasses cannot change how cards are built; the result comes entirely
        // from MessageCardFactory.
        return MessageCardFactory.create(message, conversationId);
    }
    
    @Override
    public final boolean isSinglePageEnabled(final WXSDKInstance wxsdkInstance) {
        // Also final; the decision is left entirely to WeexPageFilter for the given instance.
        return WeexPageFilter.isSinglePageEnabled(wxsdkInstance);
    }
}
