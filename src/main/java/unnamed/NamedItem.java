package unnamed;

/**
 * 提供显示用的主标题和副标题
 */
public interface NamedItem {

    /**
     * 主标题
     * @return 返回主标题
     */
    String getTitle();

    /**
     * 副标签
     * @return 返回副标签
     */
    String getSubtitle();

}
