/*
 * Registry that maps each command's id to the command and dispatches calls by id. The map is
 * created on the first register call, so handle and isSupport before any registration simply do
 * nothing or return false. Ids that are unknown, or whose command reports itself unsupported, are
 * ignored by handle and answered with false by isSupport.
 */
package com.norvavio.external.wpsreader.sdk.enter.command;

import java.util.HashMap;

public class DocumentCommands {
    HashMap<Integer, ICommand> mCommandMaps;

    public void register(ICommand command) {
        if (mCommandMaps == null) {
            mCommandMaps = new HashMap<>();
        }
        // A second command with the same id replaces the earlier one.
        mCommandMaps.put(command.getId(), command);
    }

    public void handle(Integer cmdId, CommandCallback callback, Object... parms) {
        if (mCommandMaps != null) {
            ICommand command = mCommandMaps.get(cmdId);
            if (command != null && command.isSupport()) {
                command.handle(callback, parms);
            }
        }
    }

    public boolean isSupport(Integer cmdId) {
        if (mCommandMaps != null) {
            ICommand command = mCommandMaps.get(cmdId);
            if (command != null && command.isSupport()) {
                return true;
            }
        }
        return false;
    }
}
