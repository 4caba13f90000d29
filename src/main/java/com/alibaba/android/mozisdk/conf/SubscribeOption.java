package com.alibaba.android.mozisdk.conf;

/**
 * The options a stream or a member render is subscribed with; none are read yet, so the default
 * subscription applies.
 */
public class SubscribeOption {
}
