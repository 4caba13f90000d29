/*
 * Represents a command sent to the conference server, carrying a command type, target users and
 * optional content. CommandType maps each command to its 1-based server code.
 */
package com.alibaba.android.mozisdk.conf;

import java.util.LinkedList;
import java.util.List;

public final class ConfCommand {
   public CommandType type;
   public UserAgent target;
   public String content;
   public List<UserAgent> targets;

   public ConfCommand(CommandType type) {
      this.type = type;
   }

   /**
    * Replaces any earlier target list with a fresh list holding only this user; a null target
    * gives an empty list. The single target field is left untouched.
    */
   public final ConfCommand setTarget(UserAgent target) {
      this.targets = new LinkedList<UserAgent>();
      if (target != null) {
         this.targets.add(target);
      }
      return this;
   }

   public enum CommandType {
      mute(1),
      unMute(2),
      muteAll(3),
      unMuteAll(4),
      SetHost(5),
      Focus(6),
      kick(7);

      private int mServerType;

      private CommandType(int serverType) {
         this.mServerType = serverType;
      }

      /**
       * Converts a server code back by position: code n returns values()[n-1], so 5 gives SetHost.
       * Null, zero, negative or any code above 7 returns null. This depends on declaration order
       * matching the codes 1 to 7.
       */
      public static CommandType fromServerType(Integer serverType) {
         return serverType != null && serverType.intValue() > 0 && serverType.intValue() <= values().length ? values()[serverType.intValue() - 1] : null;
      }

      public final int serverType() {
         return this.mServerType;
      }
   }

}
