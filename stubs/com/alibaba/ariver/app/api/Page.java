// Stand-in for the mini-app engine's (com.alibaba.ariver, not rebuilt) page of a running app.
package com.alibaba.ariver.app.api;

import android.os.Bundle;

import com.alibaba.ariver.engine.api.Render;

public interface Page {
    App getApp();

    String getOriginalURI();

    /** The parameters of the scene the page was opened from. */
    Bundle getSceneParams();

    /** What draws the page, or null before it is drawn. */
    Render getRender();
}
