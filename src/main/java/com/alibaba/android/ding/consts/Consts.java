package com.alibaba.android.ding.consts;

/** The ding module's constants. */
public final class Consts {
    /**
     * The server's error codes of a send that are the user's own matter (not allowed, over quota)
     * and are not reported as failures.
     */
    public static final int[] IGNORED_ERROR_CODES = {431018, 431020, 431033, 431036};

    private Consts() {
    }
}
