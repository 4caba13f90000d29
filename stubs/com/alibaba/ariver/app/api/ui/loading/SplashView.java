// Stand-in for the mini-app engine's splash view (com.alibaba.ariver): what an app shows while it loads or fails.
package com.alibaba.ariver.app.api.ui.loading;

import com.alibaba.ariver.app.api.EntryInfo;

import java.util.Map;

public interface SplashView {
    enum Status {
        LOADING, ERROR, EXIT
    }

    interface ExitListener {
        void onExit();
    }

    void showLoading(EntryInfo entryInfo);

    void update(EntryInfo entryInfo);

    void showError(String sceneCode, String url, Map<String, String> args);

    void exit(ExitListener listener);

    Status getStatus();

    boolean backPressed();
}
