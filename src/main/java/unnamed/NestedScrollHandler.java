/*
 * Declares the nested-scrolling callbacks that a parent-side handler receives from a scrolling
 * child, one method for each stage of a nested scroll or fling.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

public interface NestedScrollHandler {

    boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes);

    void onNestedScrollAccepted(@NonNull View child, @NonNull View target,
                                    int axes);

    void onStopNestedScroll(@NonNull View target);

    void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
                            int dxUnconsumed, int dyUnconsumed);

    /**
     * By the Android nested-scrolling convention, the implementer writes the pixels it takes from
     * dx and dy into consumed[0] and consumed[1].
     */
    void onNestedPreScroll(@NonNull View target, int dx, int dy,
                               @NonNull int[] consumed);

    boolean onNestedFling(@NonNull View target, float velocityX,
                              float velocityY, boolean consumed);

    boolean onNestedPreFling(@NonNull View target, float velocityX,
                                 float velocityY);
}
