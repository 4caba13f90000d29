// Stand-in for the mini-app engine's (com.alibaba.ariver, not rebuilt) page of a running app.
package com.alibaba.ariver.app.api;

public interface Page {
    App getApp();

    String getOriginalURI();
}
