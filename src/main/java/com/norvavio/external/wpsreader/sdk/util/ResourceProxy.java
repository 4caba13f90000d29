/*
 * Implements IResourceManager with fixed results: style id 0 for every theme, an empty string for
 * every resource id, and a setContext that keeps nothing.
 */
package com.norvavio.external.wpsreader.sdk.util;

import android.content.Context;

import com.norvavio.external.wpsreader.sdk.interf.IResourceManager;

public class ResourceProxy implements IResourceManager {
    @Override
    public int getStyleId(String themeName) {
        return 0;
    }

    @Override
    public void setContext(Context context) {

    }

    @Override
    public String getStringById(int resId, Object... args) {
        return "";
    }

}
