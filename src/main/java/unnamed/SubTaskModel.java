package unnamed;

/** One sub-task as the server lists it: the ding and its sub-task facts. */
public class SubTaskModel {
    public InvitationSilentModify ding;
    public SubTaskInfoModel extra;
}
