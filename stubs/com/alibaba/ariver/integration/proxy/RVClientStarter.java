// Stand-in for the mini-app engine's client starter (com.alibaba.ariver): makes the controller that prepares an
// app's package before it starts; the stand-in has no package server, so RVProxy hands out one that makes none
// (the app starts at once).
package com.alibaba.ariver.integration.proxy;

import com.alibaba.ariver.resource.api.prepare.PrepareController;

import unnamed.PrepareCallback;
import unnamed.PrepareContext;

public interface RVClientStarter {
    PrepareController createPrepareController(PrepareContext context, PrepareCallback callback);
}
