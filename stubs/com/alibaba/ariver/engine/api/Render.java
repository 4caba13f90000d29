// Stand-in for the mini-app engine's render (com.alibaba.ariver): the view that draws one page.
package com.alibaba.ariver.engine.api;

import android.view.View;

import com.alibaba.ariver.app.api.Page;

public interface Render {
    View getView();

    Page getPage();

    /** The engine the render belongs to, or null. */
    RVEngine getEngine();
}
