/*
 * Notice counts for one project, including its nested feed notice and notice dot. decode casts
 * those nested values directly, so they must already be FeedNoticeItem and NoticeDot objects.
 * ProjectRedDotPresenter copies those two into the cache.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class ProjectNoticeCount implements MsgPackDecodable {

    @FieldId(1) public String projectId;
    @FieldId(2) public Integer count;
    @FieldId(3) public FeedNoticeItem feedNotice;
    @FieldId(4) public NoticeDot noticeDot;
    @FieldId(5) public String corpId;

    @Override
    public final void decode(int index, Object value) {
        switch (index) {
            case 1:
                projectId = (String) value;
                return;
            case 2:
                count = (Integer) value;
                return;
            case 3:
                feedNotice = (FeedNoticeItem) value;
                return;
            case 4:
                noticeDot = (NoticeDot) value;
                return;
            case 5:
                corpId = (String) value;
                return;
            default:
                return;
        }
    }
}
