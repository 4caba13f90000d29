package com.alibaba.android.dingtalkim.mgr.emotion;

/** What a sticker file is. */
public class EmotionFileStruct {

    /** The kind of a sticker, by the value a message carries: 2 is an animated GIF. */
    public enum EmotionType {
        GIF(2);

        private final int value;

        EmotionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
