/*
 * Checks three small rules from the conference code. The first is which render scale type a stream
 * gets. The second is how a screen-capture resolution is turned to landscape. The third is how a
 * member built as self, or from a user agent, reports video support and external status.
 */
package com.alibaba.android.mozisdk.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.android.mozisdk.mozi.client.capture.ScreenCapture;

import org.junit.Test;

import unnamed.ScaleTypeHelper$1;

public class ConfStreamScaleTest {

    @Test
    public void screenCastAndLandscapeStreamsFitOthersFill() {
        ScaleTypeHelper$1 provider = new ScaleTypeHelper$1();
        ConfStream cast = new ConfStream("s1", "screen-cast", "u1");
        ConfStream camera = new ConfStream("s2", "video", "u2");
        // A screen-cast stream fits. A video stream fills until its orientation is set to
        // Horizontal, then fits. A null stream falls back to fill.
        assertEquals(IConfRender.ScaleType.SCALE_ASPECT_FIT, provider.getScaleType(cast));
        assertEquals(IConfRender.ScaleType.SCALE_ASPECT_FILL, provider.getScaleType(camera));
        camera.setOrientation(Orientation.Horizontal);
        assertEquals(IConfRender.ScaleType.SCALE_ASPECT_FIT, provider.getScaleType(camera));
        assertEquals(IConfRender.ScaleType.SCALE_ASPECT_FILL, provider.getScaleType(null));
    }

    @Test
    public void screenResolutionIsTurnedToLandscape() {
        VideoResolution portrait = new VideoResolution(720, 1280, 5);
        // makeLandscape changes the given object in place: 720 by 1280 becomes 1280 by 720. The
        // third constructor value is left unchecked.
        ScreenCapture.makeLandscape(portrait);
        assertEquals(1280, portrait.width);
        assertEquals(720, portrait.height);
    }

    @Test
    public void onlyTheSelfMemberIsPutInTheAppDomain() {
        // The true flag marks the member as self, which is expected to support video and not be
        // external.
        ConfMember self = new ConfMember("100", true);
        assertTrue(self.isSupportVideo());
        assertFalse(self.isExternalUser());
        UserAgent phone = new UserAgent("+100");
        // A member built from a user agent in the PSTN uid domain, and not self, is expected to be
        // external and without video.
        phone.uidDomain = "PSTN";
        ConfMember other = new ConfMember(phone, false);
        assertTrue(other.isExternalUser());
        assertFalse(other.isSupportVideo());
    }
}
