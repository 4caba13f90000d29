// Stand-in for the mail SDK's IRFTraceLogger.
package com.alibaba.alimei.restfulapi.support;

public interface IRFTraceLogger {
}
