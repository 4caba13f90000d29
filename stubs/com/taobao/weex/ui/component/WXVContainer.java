// Stand-in for the weex engine's container component: it keeps its children.
package com.taobao.weex.ui.component;

import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.ArrayList;
import java.util.List;

public abstract class WXVContainer<T extends ViewGroup> extends WXComponent<T> {
    private final List<WXComponent> children = new ArrayList<WXComponent>();

    public WXVContainer(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }

    public void addChild(WXComponent child) {
        children.add(child);
    }

    public int getChildCount() {
        return children.size();
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException in this stub. Weex's container
     * returns null for such an index instead.
     */
    public WXComponent getChild(int index) {
        return children.get(index);
    }
}
