// Stand-in for the mini-app engine's running app (com.alibaba.ariver): the parameters it was started with, its type and data.
package com.alibaba.ariver.app.api;

import android.os.Bundle;

import com.alibaba.ariver.engine.api.EngineProxy;

public interface App {
    String getAppId();

    Bundle getStartParams();

    /** The parameters of the scene it was started from. */
    Bundle getSceneParams();

    /** What it is built as: a name of AppType. */
    String getAppType();

    /** The app's own data object of that type; with create, made on first use. */
    <T> T getData(Class<T> type, boolean create);

    /** Its node in the engine's tree. */
    long getNodeId();

    /** The token it was started under. */
    long getStartToken();

    /** The page on top, or null. */
    Page getActivePage();

    /** The engine that draws its pages, or null when none runs for it. */
    EngineProxy getEngineProxy();

    /** Ends the app. */
    void exit();
}
