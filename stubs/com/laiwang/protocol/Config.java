// Stand-in for the wire layer's Config: switches that the app sets for uploads.
package com.laiwang.protocol;

public final class Config {
    public static boolean isSupportUploadMd5;
    public static boolean sUseUploadOpenFileNewLogic;

    private Config() {
    }
}
