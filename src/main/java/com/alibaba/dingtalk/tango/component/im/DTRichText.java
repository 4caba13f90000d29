/*
 * A Weex component whose native view is a plain TextView. The constructor passes the page
 * instance, parent and component data through to WXComponent, and initComponentHostView builds the
 * view in the given context.
 */
package com.alibaba.dingtalk.tango.component.im;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/** The page tag "dttext": a message's rich text. */
public class DTRichText extends WXComponent<android.widget.TextView> {

    public DTRichText(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected android.widget.TextView initComponentHostView(Context context) {
        return new android.widget.TextView(context);
    }
}
