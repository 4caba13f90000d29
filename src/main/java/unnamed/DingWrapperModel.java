package unnamed;

import java.util.List;

/** The server's copy of a ding with its extra parts: its sub-dings, its task facts and its confirmation. */
public class DingWrapperModel {
    public InvitationSilentModify ding;
    public List<InvitationSilentModify> subDings;
    public SubTaskInfoModel taskInfo;
    public ConfirmationChange confirmation;
}
