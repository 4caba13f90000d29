package unnamed;

/**
 * 文本编辑中 具有@对象的管理类
 */
public final class MentionRangeManager extends RangeManager {

}
