package unnamed;

/**
 * The app's edition: the education edition shows school wording on the contact screens. This
 * build is the general edition.
 */
public final class EduUtils {

    private final boolean edu;

    EduUtils(boolean edu) {
        this.edu = edu;
    }

    public boolean isEdu() {
        return edu;
    }

    public static final class Holder {
        private static final EduUtils INSTANCE = new EduUtils(false);

        private Holder() {
        }

        public static EduUtils getInstance() {
            return INSTANCE;
        }
    }
}
