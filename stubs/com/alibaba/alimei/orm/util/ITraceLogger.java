// Stand-in for the mail SDK's database trace hook.
package com.alibaba.alimei.orm.util;

public interface ITraceLogger {
    void trace(String from, String method, String path);
}
