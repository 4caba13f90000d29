// Stand-in for the mini-app engine's page stack in a screen (com.alibaba.ariver).
package com.alibaba.ariver.app.api.ui.fragment;

import com.alibaba.ariver.app.api.Page;

public interface IFragmentManager {
    /** Shows the page on top of the others. */
    void pushPage(Page page);

    /** The page on top, or null. */
    Page getTopPage();
}
