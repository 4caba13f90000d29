/*
 * Integer ids for document commands, each matching the value a command returns from getId when it
 * is registered in and dispatched through the command registry.
 */
package com.norvavio.external.wpsreader.sdk.enter.command;

public class CommandConstant {
    public static final int CMD_SEARCH_GO = 10001;
    public static final int CMD_PLAY = 10002;
    public static final int CMD_ADJUST = 10003;
    public static final int CMD_EXPORT_LONGPIC = 10004;
    public static final int CMD_EXPORT_PDF = 10005;
    public static final int CMD_OUTLINE = 10006;
}
