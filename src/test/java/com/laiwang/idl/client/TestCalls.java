package com.laiwang.idl.client;

import java.util.List;

/** The back end's calls in tests, whatever calls other modules' start-up work makes meanwhile on other threads. */
public final class TestCalls {
    private TestCalls() {
    }

    /** The last call of that method. */
    public static BackEnd.Call last(String method) {
        List<BackEnd.Call> calls = BackEnd.calls();
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (method.equals(calls.get(i).method)) {
                return calls.get(i);
            }
        }
        throw new AssertionError("no call of " + method + " among " + calls);
    }

    /** How many calls of that method were made. */
    public static int count(String method) {
        int n = 0;
        for (BackEnd.Call call : BackEnd.calls()) {
            if (method.equals(call.method)) {
                n++;
            }
        }
        return n;
    }
}
