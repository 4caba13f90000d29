// Stand-in for the mail SDK's ThreadPriority.
package com.alibaba.alimei.sdk.threadpool;

public enum ThreadPriority {
}
