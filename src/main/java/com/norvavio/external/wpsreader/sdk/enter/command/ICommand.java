/*
 * Contract for a command: its id, whether it is currently available, and its handler.
 */
package com.norvavio.external.wpsreader.sdk.enter.command;

public interface ICommand {
    int getId();
    boolean isSupport();
    void handle(CommandCallback callback, Object... parms);
}
