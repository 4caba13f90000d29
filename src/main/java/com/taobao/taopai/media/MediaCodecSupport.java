/*
 * Helpers that read encoder capabilities from Android's MediaCodec API: they find an encoder's
 * info by MIME type, choose an H.264 profile and level, and build a video format sized to the
 * codec's alignment. findHighestProfileLevel() reads the capabilities for a MIME type and, for AVC
 * only, passes them to findHighestAVCProfileLevel(). That method tries profiles in order through
 * findHighestAVCLevel().
 */
package com.taobao.taopai.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.support.annotation.Nullable;

import java.io.IOException;

import unnamed.Alignment;
import unnamed.MediaFormats;

public class MediaCodecSupport {

    public static MediaCodecInfo findEncoderByType(String mimeType) throws IOException {
        // A codec instance is created only to read its info, and the finally block releases it
        // even if getCodecInfo() throws.
        MediaCodec codec = MediaCodec.createEncoderByType(mimeType);

        try {
            return codec.getCodecInfo();
        }
        finally {
            codec.release();
        }
    }

    @Nullable
    public static MediaCodecInfo.CodecProfileLevel findHighestAVCLevel(
        @Nullable MediaCodecInfo.CodecProfileLevel[] profileLevels,
        int requestedProfile) {
        if (profileLevels == null) {
            return null;
        }

        MediaCodecInfo.CodecProfileLevel pl = null;

        // Keeps the entry with the greatest level among those with the requested profile; on equal
        // levels the first one stays. It returns null when nothing matches.
        for (MediaCodecInfo.CodecProfileLevel pl2 : profileLevels) {
            if (requestedProfile == pl2.profile) {
                if (pl == null) {
                    pl = pl2;
                }
                if (pl.level < pl2.level) {
                    pl = pl2;
                }
            }
        }
        return pl;
    }

    public static MediaCodecInfo.CodecProfileLevel findHighestAVCProfileLevel(
        @Nullable
            MediaCodecInfo.CodecProfileLevel[] profileLevels,
        MediaFormat videoFormat) {

        // A missing "latency" key reads as -1, which counts as nonzero.
        int targetLatency = MediaFormats.getIntOrDefault(
            videoFormat,
            "latency",
            -1);

        MediaCodecInfo.CodecProfileLevel pl;

        // With any nonzero latency, the order is High, then Main, then Baseline; a latency of 0
        // skips straight to Baseline. The result is null if none of the three profiles is listed.
        if (targetLatency != 0) {
            pl = findHighestAVCLevel(
                profileLevels,
                MediaCodecInfo.CodecProfileLevel.AVCProfileHigh); // High Profile
            if (pl != null) {
                return pl;
            }
        }

        if (targetLatency != 0) {
            pl = findHighestAVCLevel(
                profileLevels,
                MediaCodecInfo.CodecProfileLevel.AVCProfileMain); // Main Profile
            if (pl != null) {
                return pl;
            }
        }

        pl = findHighestAVCLevel(
            profileLevels,
            MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline); // Baseline Profile

        return pl;
    }

    @Nullable
    public static MediaCodecInfo.CodecProfileLevel findHighestProfileLevel(
        @Nullable
            MediaCodecInfo encoderInfo,
        String mime,
        MediaFormat inputFormat) {
        MediaCodecInfo.CodecProfileLevel pl = null;

        if (encoderInfo == null) {
            return pl;
        }

        final MediaCodecInfo.CodecCapabilities caps = encoderInfo.getCapabilitiesForType(mime);
        if (caps == null) {
            return pl;
        }

        // Only AVC is handled; any other MIME type returns null.
        switch (mime) {
            case MediaFormat.MIMETYPE_VIDEO_AVC:
                pl = findHighestAVCProfileLevel(caps.profileLevels, inputFormat);
            break;

            default:
            break;
        }

        return pl;
    }

    public static MediaFormat createVideoFormat(
        MediaCodecInfo codecInfo,
        String codecType,
        int requestedWidth,
        int requestedHeight) {
        MediaCodecInfo.CodecCapabilities caps =
            codecInfo.getCapabilitiesForType(codecType);

        int targetWidth = requestedWidth;
        int targetHeight = requestedHeight;

        // Below Lollipop the requested size is used unchanged and no crop keys are set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaCodecInfo.VideoCapabilities vc = caps.getVideoCapabilities();
            int widthAlignment = vc.getWidthAlignment();
            int heightAlignment = vc.getHeightAlignment();

            // Round up to correct values
            targetWidth = Alignment.alignUp(requestedWidth, widthAlignment);
            targetHeight = Alignment.alignUp(requestedHeight, heightAlignment);
        }

        MediaFormat oformat = MediaFormat.createVideoFormat(
            codecType,
            targetWidth,
            targetHeight);

        // When alignment changes a dimension, the requested value is stored as the crop edge. For
        // example, if a height of 1080 becomes 1088, KEY_CROP_BOTTOM is set to 1080.
        if (targetWidth != requestedWidth) {
            oformat.setInteger(MediaFormat.KEY_CROP_RIGHT, requestedWidth);
        }
        if (targetHeight != requestedHeight) {
            oformat.setInteger(MediaFormat.KEY_CROP_BOTTOM, requestedHeight);
        }

        return oformat;
    }

    public static boolean isProfileSupported(
        @Nullable MediaCodecInfo.CodecProfileLevel[] profileLevels,
        int requestedProfile) {
        // A null or empty array gives false.
        if (profileLevels != null) {
            for (MediaCodecInfo.CodecProfileLevel pl : profileLevels) {
                if (pl.profile == requestedProfile) {
                    return true;
                }
            }
        }
        return false;
    }
}
