/*
 * Passes on only the release of the headset hook or play/pause key, taken from a media-button
 * broadcast, to whatever listener the MediaButtonManager singleton holds at that moment. Any other
 * action, a missing key event or a key press is dropped.
 */
package com.alibaba.android.teleconf.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import unnamed.MediaButtonManager;

/** The headset's button during a call: a press (on release) reaches the media button listener. */
public class VoIPMediaButtonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null || event.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        int code = event.getKeyCode();
        if (code == KeyEvent.KEYCODE_HEADSETHOOK || code == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            // The listener is read fresh on each release, so setting or clearing it takes effect
            // at the next press.
            MediaButtonManager.Listener listener = MediaButtonManager.getInstance().listener;
            if (listener != null) {
                listener.onClick();
            }
        }
    }
}
