// Stand-in for the maker's code marker dex2jar9: its called members, which change nothing.
package com.pnf;

public final class dex2jar9 {

    private dex2jar9() {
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

    public static boolean isEnabled() {
        return false;
    }

    public static boolean isFlagSet() {
        return false;
    }

    public static void b(int flag) {
    }

    public static void mark(int flag) {
    }

    public static void setEnabledState(int flag) {
    }

    public static void setFlag(int flag) {
    }
}
