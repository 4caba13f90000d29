package unnamed;

/**
 * 卡片评论区域的滑动回调
 */
public interface ScrollCallback {
    /**
     * 卡片显示位置回调
     *
     * @param top 当前显示位置离卡片顶部的距离
     */
    void onScrolled(int top);

    /**
     * 评论区域点击响应
     */
    void onCommentClick();


    /**
     * 卡片收起
     *
     * @param listType 列表类型
     */
    void removeCommentView(int listType);
}
