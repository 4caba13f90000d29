package unnamed;

/** The user's organisations as the contact pages see them. */
public final class RealmManager {

    /** The one instance, under the name its callers use. */
    public static final class SingletonHolder {
        public static final RealmManager INSTANCE = new RealmManager();
    }

    /** Whether the signed-in user belongs to an organisation. */
    public boolean hasAvailableOrg() {
        return AccountManager3.getInstance().hasOrganization();
    }
}
