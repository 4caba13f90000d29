package com.alibaba.android.mozisdk.audio;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.AudioType;

import unnamed.AudioDevice;

/**
 * 有线耳机
 */
public class WiredHeadsetDevice extends AudioDevice {
   /**
    * constructor
    *
    * @param context context
    */
   public WiredHeadsetDevice(Context context) {
      // Like the earpiece, a wired headset takes the output once speakerphone is off. No extra
      // routing call is needed.
      super(context, AudioType.WiredHeadset);
   }

   @Override
   public final void start() {
      // start as normal, just turn off speaker
      setSpeakerphone(false);
   }

   @Override
   public final void stop() {
      // stop as normal
   }
}
