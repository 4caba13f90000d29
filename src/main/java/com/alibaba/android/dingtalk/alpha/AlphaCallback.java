/*
 * An empty interface: it declares no methods for implementers to provide.
 */
package com.alibaba.android.dingtalk.alpha;

public interface AlphaCallback {
}
