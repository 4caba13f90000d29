/*
 * Tests MediaCodecSupport.findHighestAVCProfileLevel on a fixed list of AVC profile and level
 * pairs for a 720 by 1280 format. By default it picks Main at level 4, over both Main 3.1 and
 * Baseline 4.1. When a "latency" key is present it picks Baseline, and an empty array gives null.
 */
package com.taobao.taopai.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaCodecSupportTest {

    /**
     * CodecProfileLevel has public fields and a no-argument constructor, so entries can be built
     * directly.
     */
    private static CodecProfileLevel level(int profile, int level) {
        CodecProfileLevel pl = new CodecProfileLevel();
        pl.profile = profile;
        pl.level = level;
        return pl;
    }

    /**
     * Main appears at two levels, so the search must take the higher one. Baseline has a higher
     * level than either Main entry, which shows that the profile outranks the level.
     */
    private static final CodecProfileLevel[] LEVELS = {
        level(CodecProfileLevel.AVCProfileBaseline, CodecProfileLevel.AVCLevel41),
        level(CodecProfileLevel.AVCProfileMain, CodecProfileLevel.AVCLevel31),
        level(CodecProfileLevel.AVCProfileMain, CodecProfileLevel.AVCLevel4),
    };

    @Test
    public void prefersTheBestProfileAtItsHighestLevelUnlessLowLatencyIsAsked() {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 720, 1280);
        CodecProfileLevel pl = MediaCodecSupport.findHighestAVCProfileLevel(LEVELS, format);
        assertEquals(CodecProfileLevel.AVCProfileMain, pl.profile);
        assertEquals(CodecProfileLevel.AVCLevel4, pl.level);

        // Setting "latency" to 0 switches the choice to the Baseline entry, even though the list
        // is unchanged.
        format.setInteger("latency", 0);
        pl = MediaCodecSupport.findHighestAVCProfileLevel(LEVELS, format);
        assertEquals(CodecProfileLevel.AVCProfileBaseline, pl.profile);
    }

    @Test
    public void givesNothingWhenNoProfileIsListed() {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 720, 1280);
        assertNull(MediaCodecSupport.findHighestAVCProfileLevel(new CodecProfileLevel[0], format));
    }
}
