/*
 * Loudspeaker output: starting it turns the speakerphone on, and stop does nothing, so routing
 * changes only when another device starts.
 */
package com.alibaba.android.mozisdk.audio;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.AudioType;

import unnamed.AudioDevice;

/**
 * 扬声器
 */
public class SpeakerAudioDevice extends AudioDevice {

   public SpeakerAudioDevice(Context context) {
      super(context, AudioType.Speaker);
   }

   @Override
   public final void start() {
      setSpeakerphone(true);
   }

   @Override
   public final void stop() {
   }
}
