/*
 * Describes one suggestion entry: its display text, the tag object it carries and its text color.
 */
package unnamed;

public interface SuggestionItem {

    /**
     * 获取展示的文字
     */
    CharSequence getText2();
    
    /**
     * 添加圈子时对应的标签
     */
    Object getTag();

    /**
     * 文字颜色
     */
    int getColor();
}
