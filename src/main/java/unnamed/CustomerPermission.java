package unnamed;

/** The user's rights in the organisation's customer app, as the back end answers them. */
public class CustomerPermission {
    public boolean canAdd;
    public boolean isAdmin;
    public boolean hasSubordinate;
}
