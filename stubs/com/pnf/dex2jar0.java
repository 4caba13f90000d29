// Stand-in for the maker's code marker dex2jar0: its called members, which change nothing.
package com.pnf;

public final class dex2jar0 {

    private dex2jar0() {
    }

    public static boolean a() {
        return false;
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void b(int flag) {
    }

    public static void mark(int flag) {
    }
}
