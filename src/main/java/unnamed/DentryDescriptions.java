package unnamed;

import android.text.TextUtils;

/**
 * The second line of a search result: where the entry lies, as "organisation / space / folder" once its space is
 * known, else its folder.
 */
public final class DentryDescriptions {
    private DentryDescriptions() {
    }

    /** The entry's place: with its space when the space is already known, else just its folder. */
    public static String describe(String spaceId, String dentryId, String name, String path) {
        if (SpaceOrgCache.getInstance().getSpaceOrgName(spaceId) != null) {
            return describeSpace(spaceId, name, path);
        }
        return folderOf(name, path);
    }

    /** The entry's place with its space's organisation and name. */
    public static String describeSpace(String spaceId, String name, String path) {
        SpaceOrgCache cache = SpaceOrgCache.getInstance();
        StringBuilder sb = new StringBuilder();
        String orgName = cache.getSpaceOrgName(spaceId);
        String spaceName = cache.getSpaceName(spaceId);
        if (!TextUtils.isEmpty(orgName)) {
            sb.append(orgName);
        }
        if (!TextUtils.isEmpty(spaceName) && !spaceName.equals(orgName)) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(spaceName);
        }
        String folder = folderOf(name, path);
        if (!"/".equals(folder)) {
            sb.append(folder);
        }
        return sb.length() == 0 ? folder : sb.toString();
    }

    /** The folder of the entry: its path without its own name ("/a/b/c.doc" named "c.doc" gives "/a/b"); "/" at the root. */
    static String folderOf(String name, String path) {
        if (TextUtils.isEmpty(path)) {
            return "/";
        }
        String p = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        int slash = p.lastIndexOf('/');
        if (!TextUtils.isEmpty(name) && name.equals(p.substring(slash + 1))) {
            p = slash <= 0 ? "/" : p.substring(0, slash);
        }
        return p.isEmpty() ? "/" : p;
    }
}
