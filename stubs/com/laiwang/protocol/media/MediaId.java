// Stand-in for the wire layer's MediaId: a reference to a stored media file (kind, size, where it is).
package com.laiwang.protocol.media;

import java.nio.charset.StandardCharsets;

public class MediaId {
    private MediaType mType;
    private int mWidth;
    private int mHeight;
    private long mSequence;
    private String mUrl;

    public MediaId(MediaType type) {
        mType = type;
    }

    public MediaId(MediaType type, int width, int height, String url) {
        mType = type;
        mWidth = width;
        mHeight = height;
        mUrl = url;
    }

    public MediaType getType() {
        return mType;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setSequence(long sequence) {
        mSequence = sequence;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /** The text form: "@" and the fields, Base64 (URL-safe) encoded. */
    public String encode() {
        String plain = mType.name() + "|" + mWidth + "|" + mHeight + "|" + mSequence + "|" + (mUrl == null ? "" : mUrl);
        return "@" + android.util.Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
    }

    /** Reads the text form that encode() writes. */
    public static MediaId decode(String text) throws MediaIdEncodingException {
        if (text == null || !text.startsWith("@") || text.length() < 2) {
            throw new MediaIdEncodingException("not a media id: " + text);
        }
        String plain;
        try {
            plain = new String(android.util.Base64.decode(text.substring(1), android.util.Base64.URL_SAFE), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new MediaIdEncodingException("not a media id: " + text);
        }
        String[] f = plain.split("\\|", 5);
        if (f.length != 5) {
            throw new MediaIdEncodingException("not a media id: " + text);
        }
        try {
            MediaId id = new MediaId(MediaType.valueOf(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]), f[4].isEmpty() ? null : f[4]);
            id.mSequence = Long.parseLong(f[3]);
            return id;
        } catch (IllegalArgumentException e) {
            throw new MediaIdEncodingException("not a media id: " + text);
        }
    }

    @Override
    public String toString() {
        return encode();
    }
}
