/*
 * Adapts the ORM library's ITraceLogger to TraceLog, passing from, method and path through
 * unchanged.
 */
package unnamed;

import com.alibaba.alimei.orm.util.ITraceLogger;

public final class OrmTraceLogger implements ITraceLogger {

    @Override
    public void trace( String from, String method,String path){
        TraceLog.trace(from, method, path);
    }
}
