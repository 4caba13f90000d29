/*
 * Carries one sticker to the forward page as a serializable value. Its nested builder fills a
 * single wrapper, created with the builder, through chained setters that each write one field and
 * return the builder.
 */
package com.alibaba.android.dingtalkim.imtools;

import java.io.Serializable;

/** A sticker as it is handed to the forward page: its package, ids, media, third-party source and size. */
public class EmotionObjectWrapper implements Serializable {
    /**
     * Fixed so a wrapper written into an intent or bundle reads back as the same class version.
     */
    private static final long serialVersionUID = 1L;

    public String packageId;
    /**
     * Zero when never set; the builder does not require any field.
     */
    public long emotionId;
    public int emotionType;
    public String mediaId;
    public String authMediaId;
    public long topicId;
    public String thirdPartyEmotionId;
    public String packageName;
    public String thirdPartyEmotionUrl;
    public int thirdPartyWidth;
    public int thirdPartyHeight;
    public String prUuid;
    public int prType;
    public String prUrl;

    /** Fills a wrapper step by step. */
    public static class Builder {
        /**
         * There is no build step: callers read this field directly. A setter called after that
         * read still changes the same object. The builder has no setters for topicId or the
         * third-party fields, so those stay 0 or null unless assigned on the wrapper itself.
         */
        public final EmotionObjectWrapper wrapper = new EmotionObjectWrapper();

        public Builder setPackageId(String packageId) {
            wrapper.packageId = packageId;
            return this;
        }

        public Builder setEmotionId(long emotionId) {
            wrapper.emotionId = emotionId;
            return this;
        }

        public Builder setEmotionType(int emotionType) {
            wrapper.emotionType = emotionType;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            wrapper.mediaId = mediaId;
            return this;
        }

        public Builder setAuthMediaId(String authMediaId) {
            wrapper.authMediaId = authMediaId;
            return this;
        }

        public Builder setPackageName(String packageName) {
            wrapper.packageName = packageName;
            return this;
        }

        public Builder setPrUuid(String prUuid) {
            wrapper.prUuid = prUuid;
            return this;
        }

        public Builder setPrType(int prType) {
            wrapper.prType = prType;
            return this;
        }

        public Builder setPrUrl(String prUrl) {
            wrapper.prUrl = prUrl;
            return this;
        }
    }
}
