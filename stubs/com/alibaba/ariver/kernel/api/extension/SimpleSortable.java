// Stand-in for the mini-app engine's (com.alibaba.ariver, not rebuilt) ordering of extensions: higher priority runs first.
package com.alibaba.ariver.kernel.api.extension;

public interface SimpleSortable {
    int priority();
}
