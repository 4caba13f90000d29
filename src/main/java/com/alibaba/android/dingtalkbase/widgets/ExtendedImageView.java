package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

/** An ImageView that shows the image behind a media id (or an http URL). */
public class ExtendedImageView extends ImageView {

    public ExtendedImageView(Context context) {
        super(context);
    }

    public ExtendedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the image of mediaId; imageType is handed to the image loader as is. */
    public void setImageMediaId(String mediaId, int imageType) {
        if (TextUtils.isEmpty(mediaId)) {
            return;
        }
        String url = mediaId;
        if (MediaIdManager.isMediaIdString(mediaId)) {
            try {
                url = MediaIdManager.transferToHttpUrl(mediaId);
            } catch (MediaIdEncodingException e) {
                setImageDrawable(null);
                return;
            }
        }
        ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(this, url, null, imageType, false, false, null);
    }
}
