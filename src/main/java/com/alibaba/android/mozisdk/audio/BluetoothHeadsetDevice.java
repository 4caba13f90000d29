/*
 * Models a Bluetooth headset as an audio output by routing call audio over the SCO link when a
 * headset is connected and closing that link on stop. Availability comes from isScoConnected. It
 * needs a default adapter that is powered on and a headset profile in the connected state. Once
 * set to a non-negative value, the cached adapterState and headsetState fields are used in place
 * of live adapter queries.
 */
package com.alibaba.android.mozisdk.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.media.AudioManager;

import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.pnf.dex2jar1;

import unnamed.AudioDevice;

/**
 * 蓝牙设备
 */
public class BluetoothHeadsetDevice extends AudioDevice {
   /**
    * Cached headset profile connection state. -1 means unknown, in which case isScoConnected asks
    * the adapter directly.
    */
   int                headsetState   = -1;
   /**
    * Cached adapter state. -1 means unknown, in which case isScoConnected reads isEnabled and
    * getState live.
    */
   int                adapterState   = -1;
   private Context          context;
   private BluetoothAdapter bluetoothAdapter;
   private AudioManager     audioManager;

   public BluetoothHeadsetDevice(Context context) {
      super(context, AudioType.Bluetooth);
      this.context = context;
      // getDefaultAdapter returns null on hardware without Bluetooth, so isScoConnected checks for
      // null before any adapter call.
      this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
   }

   @Override
   public final void start() {
      dex2jar1.record(dex2jar1.check() ? 1 : 0);
      // Routes to SCO only when a headset is connected; otherwise start does nothing and the
      // current routing stays.
      if (isScoConnected()) {
         // The loudspeaker is switched off before SCO is started, so audio does not leave the
         // speaker while the headset link comes up.
         setSpeakerphone(false);
         DDLog.d("BluetoothHeadsetDevice", "startBluetoothSco");
         this.audioManager.startBluetoothSco();
         this.audioManager.setBluetoothScoOn(true);
      }
   }

   @Override
   public final void stop() {
      dex2jar1.record(dex2jar1.check() ? 1 : 0);
      DDLog.d("BluetoothHeadsetDevice", "stopBluetoothSco");
      // Runs whether or not start actually opened SCO.
      this.audioManager.stopBluetoothSco();
      this.audioManager.setBluetoothScoOn(false);
   }

   @Override
   public final boolean isSupported() {
      return isScoConnected();
   }

   public final boolean isScoConnected() {
      dex2jar1.record(dex2jar1.check() ? 1 : 0);
      // The result is built as a chain of AND steps, and each later check runs only while ret is
      // still true. A null adapter therefore ends the method before any adapter method is called.
      boolean ret = true;
      ret = ret && this.bluetoothAdapter != null;
      if (ret) {
         boolean bAdaperOn;
         // A negative value means no cached state, so the live adapter is queried. If adapterState
         // is set to BluetoothAdapter.STATE_ON, the cached value is used instead.
         if (this.adapterState < 0) {
            bAdaperOn = this.bluetoothAdapter != null && this.bluetoothAdapter.isEnabled() && this.bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON;
         } else {
            bAdaperOn = this.adapterState == BluetoothAdapter.STATE_ON;
         }
         ret = ret && bAdaperOn;
      }
      if (ret) {
         boolean bHeadSetOn;
         if (this.headsetState < 0) {
            bHeadSetOn = this.bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED;
         } else {
            bHeadSetOn = this.headsetState == BluetoothHeadset.STATE_CONNECTED;
         }
         ret = ret && bHeadSetOn;
      }
      return ret;
   }
}
