// Stand-in for the maker's code marker dex2jar3: its called members, which change nothing.
package com.pnf;

public final class dex2jar3 {

    private dex2jar3() {
    }

    public static boolean a() {
        return false;
    }

    public static boolean check() {
        return false;
    }

    public static boolean isActive() {
        return false;
    }

    public static void b(int flag) {
    }

    public static void mark(int flag) {
    }

    public static void record(int flag) {
    }
}
