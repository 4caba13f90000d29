package unnamed;

import java.util.List;

/** The users this device knows: the uids whose profiles the user profile store holds. */
public final class UserIdStore {

    private static final UserIdStore INSTANCE = new UserIdStore();
    private final UserIdRepository repository = new UserIdRepository();

    private UserIdStore() {
    }

    public static UserIdStore getInstance() {
        return INSTANCE;
    }

    public UserIdRepository getUserIdRepository() {
        return repository;
    }

    public static final class UserIdRepository {
        public List<Long> getUserIds() {
            return ImServiceLocator.getInstance().getUserProfileStore().getAllUids();
        }
    }
}
