/*
 * Holds basic conference metadata: type, ids, name, URL, start time, a lock status enum and a
 * flags bit field.
 */
package com.alibaba.android.mozisdk.conf;

public final class ConfInfo {

   public ConfType  confType;
   public String    confId;
   public String    shortId;
   public LockStatus lockStatus = LockStatus.UNLOCK;
   public String    url;
   public String    name;
   public long      startTime;
   public int       flags;

   public ConfInfo(ConfType confType) {
      this.confType = confType;
   }

   /**
    * Reads only bit 0 of flags, separate from lockStatus. For example, flags 3 gives true and 2
    * gives false.
    */
   public final boolean isLocked() {
      return (this.flags & 1) != 0;
   }

   public enum LockStatus {
      UNLOCK(0),
      LOCK(1);

      private int mValue;

      LockStatus(int mValue) {
         this.mValue = mValue;
      }

      /**
       * Maps the server integer to a status. Any value other than 0 or 1 returns null, so callers
       * must handle null.
       */
      public static LockStatus valueOf(int value) {
         switch (value) {
            case 0:
               return UNLOCK;
            case 1:
               return LOCK;
            default:
               return null;
         }
      }

      public final int value() {
         return this.mValue;
      }
   }

}
