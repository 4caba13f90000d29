/*
 * Interface exposing a command registry for dispatching commands and a teardown call.
 */
package com.norvavio.external.wpsreader.sdk.interf;

import com.norvavio.external.wpsreader.sdk.enter.command.DocumentCommands;

public interface IPluginProxy {
    DocumentCommands getDocumentCommands();

    void onDestroy();
}
