package unnamed;

/**
 * 缩放的回调接口
 * 
 */
public interface OnScaleListener {
    /**
     * 开始拖动
     */
    public void onDragStart(float dx, float dy);

    /**
     * 拖动中的回调方法
     */
    public void onDragMove(float dx, float dy);
}
