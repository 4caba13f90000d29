// Stand-in for the updater's UpdateEnum: how an app update is installed, with its number on the wire.
package com.laiwang.update.base;

public enum UpdateEnum {
    NORMAL(0), FORCE(1), QUIESCE(2);

    private final int mValue;

    UpdateEnum(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }
}
