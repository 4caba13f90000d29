// Stand-in for the maker's code marker Dex2jarProbe: its called members, which change nothing.
package com.pnf;

public final class Dex2jarProbe {

    private Dex2jarProbe() {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void mark(int flag) {
    }
}
