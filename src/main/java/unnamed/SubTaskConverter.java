package unnamed;

/** Turns the server's sub-task facts into the client's; missing counts are 0. */
public final class SubTaskConverter {
    private SubTaskConverter() {
    }

    /** Null for null. */
    public static SubTaskInfoObject fromIdl(SubTaskInfoModel model) {
        if (model == null) {
            return null;
        }
        SubTaskInfoObject info = new SubTaskInfoObject();
        info.parentId = ValueUtils.parseOrDefault(model.parentId, 0L);
        info.subTaskCount = ValueUtils.parseOrDefault(model.subTaskCount, 0);
        info.finishedCount = ValueUtils.parseOrDefault(model.finishedCount, 0);
        return info;
    }
}
