// Stand-in for the maker's code marker dex2jar8: its called members, which change nothing.
package com.pnf;

public final class dex2jar8 {

    private dex2jar8() {
    }

    public static boolean a() {
        return false;
    }

    public static boolean isActive() {
        return false;
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void b(int flag) {
    }

    public static void check(int flag) {
    }

    public static void mark(int flag) {
    }

    public static void record(int flag) {
    }
}
