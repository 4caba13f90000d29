// Stand-in for the mini-app engine's default page stack (com.alibaba.ariver): each page pushed shows its render's
// view in the screen's container, on top of the pages before it.
package com.alibaba.ariver.app.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;

import java.util.Stack;

public class DefaultFragmentManager implements IFragmentManager {
    private final int containerId;
    private final FragmentActivity activity;
    private final Stack<Page> pages = new Stack<Page>();

    public DefaultFragmentManager(App app, int containerId, FragmentActivity activity) {
        this.containerId = containerId;
        this.activity = activity;
    }

    @Override
    public void pushPage(Page page) {
        pages.push(page);
        View view = page.getRender() != null ? page.getRender().getView() : null;
        ViewGroup container = activity != null ? (ViewGroup) activity.findViewById(containerId) : null;
        if (view != null && container != null && view.getParent() == null) {
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public Page getTopPage() {
        return pages.isEmpty() ? null : pages.peek();
    }
}
