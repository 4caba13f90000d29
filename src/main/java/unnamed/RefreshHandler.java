package unnamed;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/** A pull-to-refresh handler whose refresh needs no frame; tells whether a content view is scrolled to its top. */
public abstract class RefreshHandler implements PtrHandler {

    public abstract void onRefreshBegin();

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        onRefreshBegin();
    }

    /** The content can be pulled down: it cannot scroll further up. */
    public static boolean isContentAtTop(View content) {
        return content != null && !PtrDefaultHandler.canChildScrollUp(content);
    }
}
