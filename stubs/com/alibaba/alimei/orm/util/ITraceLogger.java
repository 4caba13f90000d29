// Stand-in for the mail SDK's ITraceLogger.
package com.alibaba.alimei.orm.util;

public interface ITraceLogger {
}
