// Stand-in for the mini-app engine's (com.alibaba.ariver, not rebuilt) extension: a plug-in the engine starts and ends.
package com.alibaba.ariver.kernel.api.extension;

public interface Extension {
    void onInitialized();

    void onFinalized();
}
