// Stand-in for the maker's code marker Dex2jarMapProbe: its called members, which change nothing.
package com.pnf;

public final class Dex2jarMapProbe {

    private Dex2jarMapProbe() {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void mark(int flag) {
    }
}
