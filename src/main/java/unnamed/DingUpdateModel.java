package unnamed;

import com.alibaba.android.ding.base.objects.idl.DingAttachmentModel;

import java.util.List;

/** A change of a sent ding as the server takes it. */
public class DingUpdateModel {
    public Long dingId;
    public String content;
    public Integer contentType;
    public List<DingAttachmentModel> attachments;
    public Integer remindType;
    public Long remindTime;
    public List<Long> receiverUids;
    public Long deadline;
    public DingRichContentModel richContent;
}
