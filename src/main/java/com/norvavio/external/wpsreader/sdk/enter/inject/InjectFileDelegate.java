/*
 * Static entry point that forwards dex injection requests unchanged to the injection utility and
 * returns its success flag.
 */
package com.norvavio.external.wpsreader.sdk.enter.inject;

import android.content.Context;

import java.util.List;

public class InjectFileDelegate {
    public static boolean inject(Context context, List<String> dexFilePath, boolean shouldInjectSo, String folderPath) {
        return InjectFileUtil.inject(context, dexFilePath, shouldInjectSo, folderPath);
    }
}
