// Stand-in for the mail SDK's priority of a performance monitor point.
package com.alibaba.alimei.framework.perf;

public enum MonitorPriority {
    High
}
