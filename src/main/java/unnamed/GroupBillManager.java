package unnamed;

/** The group bills of conversations: the one manager whose callbacks hand the back end's answers on. */
public final class GroupBillManager {
    private static final GroupBillManager INSTANCE = new GroupBillManager();

    private GroupBillManager() {
    }

    public static GroupBillManager getInstance() {
        return INSTANCE;
    }
}
