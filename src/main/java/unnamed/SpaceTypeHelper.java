package unnamed;

import android.text.TextUtils;

/**
 * The kinds of cloud space: 1 an organisation's public area, 2 one's own files in an organisation,
 * 3 an organisation group's files, 4 a group chat's files, 5 a single chat's files, 6 a shared space.
 */
public final class SpaceTypeHelper {

    private SpaceTypeHelper() {
    }

    public static boolean isOrgPublic(int spaceType) {
        return spaceType == 1;
    }

    public static boolean isMyFile(int spaceType) {
        return spaceType == 2;
    }

    public static boolean isOrgGroup(int spaceType) {
        return spaceType == 3;
    }

    public static boolean isCommChat(int spaceType) {
        return spaceType == 4;
    }

    public static boolean isSingleChat(int spaceType) {
        return spaceType == 5;
    }

    public static boolean isShared(int spaceType) {
        return spaceType == 6;
    }

    /** Spaces whose files carry access rights: the public area and shared spaces. */
    public static boolean isAuthManaged(int spaceType) {
        return isOrgPublic(spaceType) || isShared(spaceType);
    }

    public static boolean isSupportedSpace(int spaceType) {
        return spaceType >= 1 && spaceType <= 6;
    }

    /** The kind of space a text names ("1".."6"); 0 when it names none. */
    public static int parseSpaceType(String spaceType) {
        if (TextUtils.isEmpty(spaceType)) {
            return 0;
        }
        try {
            return Integer.parseInt(spaceType.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
