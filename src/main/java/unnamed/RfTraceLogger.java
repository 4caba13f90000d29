/*
 * Implements both TraceSink and the REST library's IRFTraceLogger with one trace method that
 * forwards from, method and path to TraceLog.trace, the same target OrmTraceLogger uses.
 */
package unnamed;

import com.alibaba.alimei.restfulapi.support.IRFTraceLogger;

public final class RfTraceLogger implements TraceSink, IRFTraceLogger {

    @Override
    public void trace( String from, String method,String path){

        TraceLog.trace(from, method, path);
    }
}
