/*
 * Tracks whether a wired headset is plugged in and keeps one shared WiredHeadsetDevice in the
 * inherited device set to match. startMonitoring first registers a HEADSET_PLUG broadcast
 * receiver. It then syncs the set once from AudioManager's current state, since broadcasts only
 * report later plug changes. From then on, each plug broadcast adds or removes that same device
 * instance.
 */
package com.alibaba.android.mozisdk.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;

import com.pnf.dex2jar1;

import unnamed.AudioDeviceManager;

/**
 * 有线耳机
 */
public class WiredHeadsetDetector extends AudioDeviceManager {
   private Context                          context;
   private AudioManager                     audioManager;
   private WiredHeadsetDevice               wiredDevice;
   private WiredHeadsetDetector.HeadsetPlugReceiver headsetReceiver;

   public WiredHeadsetDetector(Context context) {
      this.context = context;
      this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      // One instance is used for every add and remove, so the manager always deals with the same
      // device object.
      this.wiredDevice = new WiredHeadsetDevice(context);
   }

   @Override
   public final void startMonitoring() {
      dex2jar1.record(dex2jar1.check() ? 1 : 0);
      // The receiver is created on first use and reused on later calls.
      if (this.headsetReceiver == null) {
         this.headsetReceiver = new WiredHeadsetDetector.HeadsetPlugReceiver();
      }

      IntentFilter headsetFilter = new IntentFilter("android.intent.action.HEADSET_PLUG");
      this.context.registerReceiver(headsetReceiver, headsetFilter);
      // Initial sync from the current plug state, so a headset already inserted before monitoring
      // began is still added.
      if (this.audioManager.isWiredHeadsetOn()) {
         this.addDevice(this.wiredDevice);
      } else {
         this.removeDevice(this.wiredDevice);
      }
   }

   final class HeadsetPlugReceiver extends BroadcastReceiver {
      HeadsetPlugReceiver() {
      }

      @Override
      public final void onReceive(Context context, Intent intent) {
         dex2jar1.record(dex2jar1.check() ? 1 : 0);
         // Intents with another action or without a state extra are ignored and leave the device
         // set unchanged.
         if (intent != null && TextUtils.equals(intent.getAction(), "android.intent.action.HEADSET_PLUG") && intent.hasExtra("state")) {
            // A state of 1 means plugged in. Any other value, including 0, removes the device.
            if (intent.getIntExtra("state", 0) == 1) {
               WiredHeadsetDetector.this.addDevice(WiredHeadsetDetector.this.wiredDevice);
            } else {
               WiredHeadsetDetector.this.removeDevice(WiredHeadsetDetector.this.wiredDevice);
            }
         }
      }
   }
}
