package com.alibaba.android.dingtalk.live.rpc;

/** The live server's flags: an int that is 1 for true, and the text "1" / "0" that it is sent as. */
public final class IntBoolValue {
    public static final Companion Companion = new Companion();

    private IntBoolValue() {
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean toBoolean(int value) {
            return value == 1;
        }

        public String fromBoolean(boolean value) {
            return value ? "1" : "0";
        }
    }
}
