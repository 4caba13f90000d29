// Stand-in for the weex engine's data of a component: its reference, type and parent, and its attributes.
package com.taobao.weex.ui.action;

import java.util.HashMap;
import java.util.Map;

public class BasicComponentData {
    public final String mRef;
    public final String mComponentType;
    public final String mParentRef;
    private final Map<String, Object> attrs = new HashMap<String, Object>();

    public BasicComponentData(String ref, String componentType, String parentRef) {
        this.mRef = ref;
        this.mComponentType = componentType;
        this.mParentRef = parentRef;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }
}
