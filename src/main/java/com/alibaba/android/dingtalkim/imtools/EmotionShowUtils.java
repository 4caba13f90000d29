package com.alibaba.android.dingtalkim.imtools;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.laiwang.protocol.media.MediaIdManager;

/** Shows stickers and their packages' icons. */
public final class EmotionShowUtils {
    private EmotionShowUtils() {
    }

    /** Shows the picture of the media id (or address) in the view; the list, if any, is the one the view scrolls in. */
    public static void loadIcon(android.widget.AbsListView listView, String mediaId, ImageView view) {
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        if (magician == null || view == null || TextUtils.isEmpty(mediaId)) {
            return;
        }
        magician.setImageDrawable(view, MediaIdManager.convertToUrl(mediaId), listView);
    }
}
