/*
 * Earpiece output: starting it turns the speakerphone off so audio plays through the receiver, and
 * stopping it needs no teardown.
 */
package com.alibaba.android.mozisdk.audio;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.AudioType;

import unnamed.AudioDevice;

/**
 * 听筒设备
 */
public class ReceiverAudioDevice extends AudioDevice {

   public ReceiverAudioDevice(Context context) {
      super(context, AudioType.Receiver);
   }

   @Override
   public final void start() {
      setSpeakerphone(false);
   }

   @Override
   public final void stop() {
   }
}
