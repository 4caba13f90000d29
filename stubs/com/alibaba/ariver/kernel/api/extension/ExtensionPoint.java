// Stand-in for the mini-app engine's extension points (com.alibaba.ariver): the extension registered for a
// point's interface, or, with none, one whose calls answer with empty values (false, 0, null).
package com.alibaba.ariver.kernel.api.extension;

import com.alibaba.ariver.kernel.common.RVProxy;

public final class ExtensionPoint<T> {
    private final Class<T> type;

    private ExtensionPoint(Class<T> type) {
        this.type = type;
    }

    public static <T> ExtensionPoint<T> as(Class<T> type) {
        return new ExtensionPoint<T>(type);
    }

    /** Extensions are looked up anew each time here: there is no cache to skip. */
    public ExtensionPoint<T> useCache(boolean useCache) {
        return this;
    }

    public T create() {
        return RVProxy.get(type);
    }
}
