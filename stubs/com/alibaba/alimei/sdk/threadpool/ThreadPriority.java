// Stand-in for the mail SDK's priority of a pooled task.
package com.alibaba.alimei.sdk.threadpool;

public enum ThreadPriority {
    LOW, NORMAL, HIGH, IMMEDIATE
}
