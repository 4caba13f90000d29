package unnamed;

import android.text.TextUtils;

/** The cloud space's kinds by name, numbered as SpaceTypeHelper: 1 organisation (public area), 2 personal, 3 org group, 4 group, 5 single chat, 6 co-folder. */
public final class SpaceTypeResolver {
    private static final String[] NAMES = {"", "org", "personal", "org_group", "group", "single", "cofolder"};

    private SpaceTypeResolver() {
    }

    /** The kind's number for its name (or for a number), 0 when unknown. */
    public static int parseSpaceType(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        for (int i = 1; i < NAMES.length; i++) {
            if (NAMES[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        int n = NumberUtils.parseInt(name, 0);
        return n > 0 && n < NAMES.length ? n : 0;
    }

    public static int spaceTypeOf(String name) {
        return parseSpaceType(name);
    }
}
