// Stand-in for the web container's H5Service: its pages and sessions. The container's engine isn't rebuilt here:
// it holds no pages or sessions of its own, so each lookup finds none.
package com.alipay.mobile.h5container.service;

public class H5Service {

    /** The page on top (of the type the caller names), or null: the stand-in shows no pages. */
    public <T> T getTopH5Page() {
        return null;
    }

    /** The session of that id, or null: the stand-in keeps no sessions. */
    public <T> T getSession(String sessionId) {
        return null;
    }

    /** The service's own node in the container's tree, or null: the stand-in has no tree. */
    public <T> T getItsOwnNode() {
        return null;
    }
}
