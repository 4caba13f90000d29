// Stand-in for the maker's code marker dex2jar2: its called members, which change nothing.
package com.pnf;

public final class dex2jar2 {

    private dex2jar2() {
    }

    public static boolean a() {
        return false;
    }

    public static boolean isActive() {
        return false;
    }

    public static boolean isMarked() {
        return false;
    }

    public static void b(int flag) {
    }

    public static void guard(int flag) {
    }

    public static void mark(int flag) {
    }

    public static void setState(int flag) {
    }
}
