package unnamed;

import com.alibaba.android.ding.base.objects.DingAttachmentObject;

import java.util.List;

/** What the user changed in a sent ding: its text, attachments, remind, receivers and deadline. */
public class DingUpdateData {
    public Long dingId;
    public String content;
    public Integer contentType;
    public List<DingAttachmentObject> attachments;
    public Integer remindType;
    public Long remindTime;
    public List<Long> receiverUids;
    public Long deadline;
    public DingRichContent richContent;
}
