package unnamed;

/** The access members that the members screen shows, kept while it is open so that other screens read the same list. */
public final class AclMembersManager {
    private static final AclMembersManager INSTANCE = new AclMembersManager();

    private AclMembersModel current;
    private AclMembersPresenter presenter;

    private AclMembersManager() {
    }

    public static AclMembersManager getInstance() {
        return INSTANCE;
    }

    public synchronized AclMembersModel getCurrent() {
        return current;
    }

    public synchronized void setCurrent(AclMembersModel model) {
        current = model;
    }

    /** The presenter of the open screen, whose picker listeners are let go on release. */
    public synchronized void setPresenter(AclMembersPresenter presenter) {
        this.presenter = presenter;
    }

    /** Forgets the list and lets the screen's picker listeners go when the screen closes. */
    public synchronized void release() {
        current = null;
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }
}
