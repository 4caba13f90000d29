package unnamed;

import com.alibaba.dingtalk.cspace.model.SpaceLinkShareModel;

import java.util.List;

/** The back end's answer to the user's share links: a code (0 success), its message, the links, and whether more follow. */
public class ShareLinkListResult {
    public Long code;
    public String message;
    public List<SpaceLinkShareModel> links;
    public Boolean hasMore;
}
