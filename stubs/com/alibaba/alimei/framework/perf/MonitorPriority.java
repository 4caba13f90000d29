// Stand-in for the mail SDK's MonitorPriority.
package com.alibaba.alimei.framework.perf;

public enum MonitorPriority {
}
