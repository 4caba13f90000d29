package unnamed;

import com.alibaba.wukong.im.Conversation;

/** What to upload to the space: a local file and the space (or the conversation whose space) it goes to. */
public class UploadParam {
    public Conversation conversation;
    public String localPath;
    public String spaceId;
    public String parentId;
    public boolean needResolveSpace;
}
