package unnamed;

import android.text.TextUtils;

/**
 * The kinds of cloud spaces, as SpaceTypeHelper numbers them: 1 organisation (its public area), 2 personal,
 * 3 organisation group, 4 group, 5 single chat, 6 co-folder (cooperation).
 */
public final class SpaceTypeUtils {
    private SpaceTypeUtils() {
    }

    /** The kind of a space from the name it belongs to ("personal", "org", ...), or a number. */
    public static int toSpaceType(String belong) {
        return SpaceTypeResolver.parseSpaceType(belong);
    }

    public static int fromBelong(String belong) {
        return toSpaceType(belong);
    }

    /** The kind named by the entry, else the one the caller knows. */
    public static int resolveSpaceType(String belong, int spaceType) {
        int type = toSpaceType(belong);
        return TextUtils.isEmpty(belong) || type == 0 ? spaceType : type;
    }

    public static boolean isPersonal(int type) { return SpaceTypeHelper.isMyFile(type); }
    public static boolean isOrganization(int type) { return SpaceTypeHelper.isOrgPublic(type); }
    public static boolean isPublicArea(int type) { return SpaceTypeHelper.isOrgPublic(type); }

    /** Whether the screen was opened for a public area (its "space_type" extra). */
    public static boolean isPublicArea(android.app.Activity activity) {
        return activity != null && activity.getIntent() != null && isPublicArea(activity.getIntent().getIntExtra("space_type", 0));
    }
    public static boolean isGroupSpace(int type) { return type == 3 || type == 4; }
    public static boolean isConversationSpace(int type) { return type == 3 || type == 4 || type == 5; }
    public static boolean isCooperation(int type) { return SpaceTypeHelper.isShared(type); }
}
