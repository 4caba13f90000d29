/*
 * Defines integer status codes for a success and for the reduce, inject, dex-run and construct
 * errors, and maps each code back to its constant's name as a string.
 */
package com.norvavio.external.wpsreader.sdk.util;

public class MessageCode {
    public static final int INFLATE_SUCCESS = 0x2710;
    public static final int REDUCE_ERROR = 0x2711;
    public static final int INJECT_ERROR = 0x2712;
    public static final int DEX_RUN_ERROR = 0x2713;
    public static final int CONSTRUCT_ERROR = 0x2714;

    /**
     * Any code outside the five constants yields "unknown".
     */
    public static String convertCodeMsg(int code) {
        String reduceErrorMsg = "unknown";
        if (MessageCode.INFLATE_SUCCESS == code) {
            reduceErrorMsg = "INFLATE_SUCCESS";
        } else if (MessageCode.REDUCE_ERROR == code) {
            reduceErrorMsg = "REDUCE_ERROR";
        } else if (MessageCode.INJECT_ERROR == code) {
            reduceErrorMsg = "INJECT_ERROR";
        } else if (MessageCode.DEX_RUN_ERROR == code) {
            reduceErrorMsg = "DEX_RUN_ERROR";
        } else if (MessageCode.CONSTRUCT_ERROR == code) {
            reduceErrorMsg = "CONSTRUCT_ERROR";
        }
        return reduceErrorMsg;
    }
}
