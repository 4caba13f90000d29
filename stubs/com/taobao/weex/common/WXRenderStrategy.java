// Stand-in for the weex engine's render strategies.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC, APPEND_ONCE, DATA_RENDER, DATA_RENDER_BINARY
}
