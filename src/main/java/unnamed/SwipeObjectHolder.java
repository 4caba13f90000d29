package unnamed;

import android.view.View;

import com.alibaba.laiwang.photokit.swipe.SwipeObject;

/** Makes the swipe entry of a thumbnail: its id and where it sits on screen. */
public final class SwipeObjectHolder {
    private SwipeObjectHolder() {
    }

    public static SwipeObject create(long id, View view) {
        SwipeObject object = new SwipeObject();
        object.id = id;
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            object.left = location[0];
            object.top = location[1];
            object.width = view.getWidth();
            object.height = view.getHeight();
        }
        return object;
    }
}
