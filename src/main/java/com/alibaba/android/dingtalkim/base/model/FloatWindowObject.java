package com.alibaba.android.dingtalkim.base.model;

/**
 * A floating window that a conversation shows above its messages (a running live, a conference):
 * its type and the JSON extension that describes it.
 */
public class FloatWindowObject {
    /** The kinds of floating windows, with the type values they carry. */
    public enum FloatWindowType {
        LIVING(1);

        public final int type;

        FloatWindowType(int type) {
            this.type = type;
        }
    }

    public int type;
    /** The window's description, JSON text (for LIVING, the live's play object). */
    public Object extension;
}
