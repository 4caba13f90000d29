// Stand-in for the mini-app engine's (com.alibaba.ariver, not rebuilt) event tracker, a proxy the host sets.
package com.alibaba.ariver.kernel.api.track;

public interface EventTracker {
}
