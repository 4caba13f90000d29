/*
 * Checks, under Robolectric, that the VoIP media-button receiver turns a headset-hook press into
 * exactly one click on the listener registered with the shared MediaButtonManager instance. The
 * test registers a counting listener and feeds the receiver a key down, a key up and an unrelated
 * key. It then clears the listener so it does not stay registered on the shared manager.
 */
package com.alibaba.android.teleconf.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.MediaButtonManager;

@RunWith(RobolectricTestRunner.class)
public class VoIPMediaButtonReceiverTest {

    /**
     * Wraps a KeyEvent built from the given action and key code in an ACTION_MEDIA_BUTTON intent
     * under EXTRA_KEY_EVENT, which is how a media-button broadcast carries its key.
     */
    private static Intent button(int action, int code) {
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code));
    }

    @Test
    public void aReleasedHeadsetButtonReachesTheRegisteredListenerOnce() {
        // A one-element array lets the anonymous listener raise a count that the test can read; a
        // plain local int could not be changed from inside it.
        final int[] clicks = new int[1];
        MediaButtonManager.getInstance().registerMediaButton(new MediaButtonManager.Listener() {
            @Override
            public void onClick() {
                clicks[0]++;
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        VoIPMediaButtonReceiver receiver = new VoIPMediaButtonReceiver();
        // A down followed by an up is one full press. The expected total of 1, even with the
        // volume key included, means a press counts once and other keys not at all.
        receiver.onReceive(context, button(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        receiver.onReceive(context, button(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        // other keys are not the call's button
        receiver.onReceive(context, button(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(1, clicks[0]);
        // The manager is a shared instance, so a listener left in place would keep counting clicks
        // in later tests.
        MediaButtonManager.getInstance().listener = null;
    }
}
