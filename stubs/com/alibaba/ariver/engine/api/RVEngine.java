// Stand-in for the mini-app engine's script engine (com.alibaba.ariver): its bridge to the native side.
package com.alibaba.ariver.engine.api;

import com.alibaba.ariver.engine.api.bridge.NativeBridge;

public interface RVEngine {
    NativeBridge getBridge();
}
