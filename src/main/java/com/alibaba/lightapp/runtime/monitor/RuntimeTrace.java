package com.alibaba.lightapp.runtime.monitor;

import unnamed.Logger4;

/** The web runtime's trace log: a module, a tag, then the parts of the message. */
public final class RuntimeTrace {
    private RuntimeTrace() {
    }

    public static void trace(String module, String tag, String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String p : parts) {
                sb.append(p);
            }
        }
        Logger4.log(module, tag, sb.toString());
    }
}
