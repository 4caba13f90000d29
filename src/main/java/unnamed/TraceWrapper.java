package unnamed;

import com.alibaba.doraemon.trace.Trace;

/**
 * Holds a possibly null Trace so CircleLogger can end it safely.
 */
public final class TraceWrapper {
    Trace trace;

    TraceWrapper(Trace trace) {
        this.trace = trace;
    }
}
