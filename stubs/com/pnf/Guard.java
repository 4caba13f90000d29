// Stand-in for the maker's code marker Guard: its called members, which change nothing.
package com.pnf;

public final class Guard {

    private Guard() {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void mark(int flag) {
    }
}
