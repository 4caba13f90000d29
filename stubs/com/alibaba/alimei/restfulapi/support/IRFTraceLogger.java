// Stand-in for the mail SDK's REST trace hook.
package com.alibaba.alimei.restfulapi.support;

public interface IRFTraceLogger {
    void trace(String from, String method, String path);
}
