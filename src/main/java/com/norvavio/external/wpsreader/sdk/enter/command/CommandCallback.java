/*
 * Callback interface through which a command hands back any number of untyped results.
 */
package com.norvavio.external.wpsreader.sdk.enter.command;

public interface CommandCallback {
    void result(Object... rets);
}
