// Stand-in for the maker's code marker dex2jar1: its called members, which change nothing.
package com.pnf;

public final class dex2jar1 {

    private dex2jar1() {
    }

    public static boolean a() {
        return false;
    }

    public static boolean check() {
        return false;
    }

    public static boolean flag() {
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

    public static boolean isFlagged() {
        return false;
    }

    public static boolean isMarked() {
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

    public static void report(int flag) {
    }

    public static void setFlag(int flag) {
    }

    public static void setState(int flag) {
    }

    public static void trace(int flag) {
    }

    public static void update(int flag) {
    }
}
