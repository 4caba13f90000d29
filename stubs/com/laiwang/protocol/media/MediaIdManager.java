// Stand-in for the wire layer's MediaIdManager: turns media ids into the addresses of their files and back.
package com.laiwang.protocol.media;

public final class MediaIdManager {
    private MediaIdManager() {
    }

    /** True for a media id, with or without its "mediaid:" scheme. */
    public static boolean isMediaIdUri(String text) {
        return isMediaIdString(strip(text));
    }

    public static boolean isMediaIdString(String text) {
        try {
            MediaId.decode(text);
            return true;
        } catch (MediaIdEncodingException e) {
            return false;
        }
    }

    private static String strip(String text) {
        return text != null && text.startsWith("mediaid:") ? text.substring("mediaid:".length()) : text;
    }

    public static MediaId transferToMediaIdObj(String mediaId) throws MediaIdEncodingException {
        return MediaId.decode(strip(mediaId));
    }

    /** The address of the media id's file; any other text is returned as it is. */
    public static String transferToHttpUrl(String mediaId) throws MediaIdEncodingException {
        String id = strip(mediaId);
        if (!isMediaIdString(id)) {
            return mediaId;
        }
        return MediaId.decode(id).getUrl();
    }

    /** The address of a media id; any other text is returned as it is. */
    public static String convertToUrl(String mediaId) {
        try {
            return transferToHttpUrl(mediaId);
        } catch (MediaIdEncodingException e) {
            return mediaId;
        }
    }

    /** A media id for the file at the address. */
    public static String transferToMediaIdFromUrl(String url) {
        if (url == null || isMediaIdUri(url)) {
            return url;
        }
        return new MediaId(MediaType.UNKNOWN, 0, 0, url).encode();
    }

    /** toUrl: the media id's address (as transferToHttpUrl); else a media id for the address. */
    public static String transferTo(String text, boolean toUrl) throws MediaIdEncodingException {
        return toUrl ? transferToHttpUrl(text) : transferToMediaIdFromUrl(text);
    }
}
