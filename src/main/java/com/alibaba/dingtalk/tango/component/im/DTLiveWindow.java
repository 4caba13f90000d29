/*
 * A Weex component whose native view is an empty FrameLayout. The constructor passes the page
 * instance, parent container and component data through to WXComponent, and initComponentHostView
 * builds the view in the given context.
 */
package com.alibaba.dingtalk.tango.component.im;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/** The page tag "dtlivewindow": the window of a live stream. */
public class DTLiveWindow extends WXComponent<android.widget.FrameLayout> {

    public DTLiveWindow(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected android.widget.FrameLayout initComponentHostView(Context context) {
        return new android.widget.FrameLayout(context);
    }
}
