package com.alibaba.android.ding.base.objects;

/** The kinds of attachment a ding carries; the values are what the server stores. */
public final class DingAttachmentType {
    public enum AttachType {
        FILE,
        IMAGE,
        LINK;

        public int getValue() {
            return ordinal();
        }
    }

    /** Which app a link attachment opens. */
    public enum LinkType {
        CType_Default,
        CType_OA,
        CType_Space;

        public int getValue() {
            return ordinal();
        }
    }

    private DingAttachmentType() {
    }
}
