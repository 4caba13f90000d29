package com.alibaba.android.dingtalk.userbase.extras;

/** Enumerations handed between screens in intent extras and fragment arguments. */
public final class EnumExtras {
    private EnumExtras() {
    }

    /** What the card scanner recognizes. */
    public enum RecognizeCardType {
        NameCard
    }
}
