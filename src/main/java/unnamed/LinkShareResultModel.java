package unnamed;

import com.alibaba.dingtalk.cspace.model.SpaceLinkShareModel;

import java.util.List;

/** The back end's answer to a link-share request: success or an error, the links and their total. */
public class LinkShareResultModel {
    public Boolean success;
    public Integer errorCode;
    public String errorMsg;
    public List<SpaceLinkShareModel> shares;
    public Long total;
}
