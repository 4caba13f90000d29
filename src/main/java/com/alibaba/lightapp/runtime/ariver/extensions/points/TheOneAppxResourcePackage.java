/*
 * Resource package built on a fixed package id and the given resource context. Callers that get
 * resources wait until setup has finished, and hot updates are refused for every version.
 */
package com.alibaba.lightapp.runtime.ariver.extensions.points;

import unnamed.ResourceContext;
import unnamed.ResourcePackage;

public class TheOneAppxResourcePackage extends ResourcePackage {

    private static final String TAG = "AriverRes:TheOneAppxResourcePackage";


    public TheOneAppxResourcePackage(ResourceContext resourceContext) {
        super("2019062665653024", resourceContext);
    }

    @Override
    protected boolean needWaitSetupWhenGet() {
        return true;
    }

    @Override
    public boolean needWaitForSetup() {
        return true;
    }

    @Override
    public synchronized void setup(boolean needLock) {
        super.setup(needLock);
    }

    @Override
    protected boolean canHotUpdate(String hotVersion) {
        return false;
    }

}
