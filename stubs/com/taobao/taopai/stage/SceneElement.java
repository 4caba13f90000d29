// Stand-in for the renderer's scene root: it keeps its child elements.
package com.taobao.taopai.stage;

import java.util.ArrayList;
import java.util.List;

public class SceneElement {
    private final List<Object> children = new ArrayList<Object>();

    public void appendChild(Object child) {
        children.add(child);
    }

    public List<Object> getChildren() {
        return children;
    }

    public void release() {
        children.clear();
    }
}
