// Stand-in for the maker's code marker dex2jar6: its called members, which change nothing.
package com.pnf;

public final class dex2jar6 {

    private dex2jar6() {
    }

    public static boolean a() {
        return false;
    }

    public static boolean check() {
        return false;
    }

    public static boolean isTracing() {
        return false;
    }

    public static void b(int flag) {
    }

    public static void mark(int flag) {
    }

    public static void trace(int flag) {
    }
}
