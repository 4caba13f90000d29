/*
 * A Weex component whose native view is a plain EditText. The constructor passes the page
 * instance, parent container and component data through to WXComponent, and initComponentHostView
 * builds the view in the given context.
 */
package com.alibaba.dingtalk.tango.component.im;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/** The page tag "dtinputview": the input panel of a conversation. */
public class DTInputPanelView extends WXComponent<android.widget.EditText> {

    public DTInputPanelView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected android.widget.EditText initComponentHostView(Context context) {
        return new android.widget.EditText(context);
    }
}
