// Stand-in for the mini-app engine's native call (com.alibaba.ariver): its name, parameters, node and render.
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.ariver.engine.api.Render;
import com.alibaba.fastjson.JSONObject;

public final class NativeCallContext {
    public final String name;
    public final JSONObject params;
    public final Object node;
    public final Render render;

    private NativeCallContext(Builder b) {
        name = b.name;
        params = b.params;
        node = b.node;
        render = b.render;
    }

    public static final class Builder {
        private String name;
        private JSONObject params;
        private Object node;
        private Render render;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder params(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder node(Object node) {
            this.node = node;
            return this;
        }

        public Builder render(Render render) {
            this.render = render;
            return this;
        }

        public NativeCallContext build() {
            return new NativeCallContext(this);
        }
    }
}
