// Stand-in for the mini-app engine's router to an app's renders (com.alibaba.ariver).
package com.alibaba.ariver.engine.api;

public interface EngineProxy {
    /** The render on top, or null. */
    Render getTopRender();
}
