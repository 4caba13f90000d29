package unnamed;

import java.util.List;

/** The back end's list of an online document's collaborators: success or an error, the members, and whether all group members may edit. */
public class OnlineEditMemberResultModel {
    public Boolean success;
    public Long errorCode;
    public String errorMsg;
    public List<OnlineEditMember> members;
    public Boolean allMemberEditable;

    /** One collaborator: a person (type 0) or a group conversation (type 1). */
    public static class OnlineEditMember {
        public String id;
        public String name;
        public String avatar;
        public Integer type;
    }
}
