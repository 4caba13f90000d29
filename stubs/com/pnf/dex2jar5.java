// Stand-in for the maker's code marker dex2jar5: its called members, which change nothing.
package com.pnf;

public final class dex2jar5 {

    private dex2jar5() {
    }

    public static boolean a() {
        return false;
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void b(int flag) {
    }

    public static void check(int flag) {
    }
}
