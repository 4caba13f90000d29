package unnamed;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/** Posted on a view's parent: widens the view's touch area by the given margins through the parent's TouchDelegate. */
public final class TouchDelegateUtils$1 implements Runnable {
    private final View view;
    private final int top;
    private final int bottom;
    private final int left;
    private final int right;

    public TouchDelegateUtils$1(View view, int top, int bottom, int left, int right) {
        this.view = view;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    @Override
    public final void run() {
        Rect bounds = new Rect();
        view.setEnabled(true);
        view.getHitRect(bounds);
        bounds.top -= top;
        bounds.bottom += bottom;
        bounds.left -= left;
        bounds.right += right;
        ((View) view.getParent()).setTouchDelegate(new TouchDelegate(bounds, view));
    }
}
