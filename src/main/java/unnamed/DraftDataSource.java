/*
 * Contract for storing, looking up and deleting a single draft keyed by business type and business
 * ID.
 */
package unnamed;

/**
 * 草稿数据源接口
 */
public interface DraftDataSource {

    long insert(DraftInfo draftInfo);

    DraftInfo query(String bizType, String bizId);

    int delete(String bizType, String bizId);
}
