package com.almetix.iapppdf;

import android.content.Context;

/** The PDF screens' resources looked up by type and name in the app's resources (0 when there is none). */
public final class SPResource {
    private SPResource() {
    }

    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
