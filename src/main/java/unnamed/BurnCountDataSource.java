package unnamed;

import java.util.List;

/**
 * the burn count table data source
 */
public interface BurnCountDataSource{

    /**
     * insert the burn count data
     *
     * @param burnMessageId the burn message ID
     * @param burnMessageContent the burn message content
     * @param burnType the burn count type
     * @param remainCount the burn count remain
     * @return the return value
     */
    int insert(long burnMessageId, String burnMessageContent, int burnType, long remainCount);

    /**
     * delete by burn message ID
     *
     * @param burnMessageId the burn message ID
     * @return the return value
     */
    int deleteByMessageId(long burnMessageId);

    /**
     * get the un-burn message content
     *
     * @return the return collection.
     */
    List<String> getUnBurnMessageContents();

}
