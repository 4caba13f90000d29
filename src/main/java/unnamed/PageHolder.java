package unnamed;

import android.view.View;

/** A page's view and its life while the pager shows it. */
public abstract class PageHolder {
    public View view;
    protected boolean attached;

    public void attach() {
        attached = true;
    }

    public void release() {
        attached = false;
    }
}
