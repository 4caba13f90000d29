/*
 * Supplies a rectangle on request through a single getter.
 */
package unnamed;

import android.graphics.RectF;

/**
 * rect 提供者
 * 
 * 
 */
public interface RectProvider {
    RectF getRect();
}
