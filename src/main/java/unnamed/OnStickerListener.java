/*
 * Callback for sticker movement deltas and its new bounding rectangle.
 */
package unnamed;

import android.graphics.RectF;

/**
 * Sticker移动的回调接口
 * 
 */
public interface OnStickerListener {
    /**
     * 移动时的回调方法
     */
    public void onMove(float dx, float dy);

    public void onBoundsChanged(RectF rectF);
}
