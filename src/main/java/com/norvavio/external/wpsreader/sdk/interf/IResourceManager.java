/*
 * Looks up style ids and formatted strings by name or id, against a context supplied through
 * setContext.
 */
package com.norvavio.external.wpsreader.sdk.interf;

import android.content.Context;

public interface IResourceManager {
    void setContext(Context context);
    int getStyleId(String name);
    String getStringById(int stringId, Object... args);
}
