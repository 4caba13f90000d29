/*
 * Static checks for space folder and file descriptors, a cleaner for names, and a builder of the "
 * > " path shown for a space link; this class only clears the shared CACHE map.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Checks of space entries and names, and the cache of checked entries. */
public final class DentryValidator {
    /**
     * Matches one of backslash, slash, colon, star, question mark, double quote, angle brackets or
     * pipe.
     */
    private static final String ILLEGAL = "[\\\\/:*?\"<>|]";
    static final Map<String, Boolean> CACHE = new ConcurrentHashMap<String, Boolean>();

    private DentryValidator() {
    }

    /** A folder entry with a space and an id. */
    public static boolean isValid(DentryModel model) {
        return model != null && !TextUtils.isEmpty(model.getSpaceId()) && !TextUtils.isEmpty(model.getServerId())
                && "folder".equals(model.getType());
    }

    /** A file entry with a space and an id. */
    public static boolean isValid(SpaceDo spaceDo) {
        return spaceDo != null && !TextUtils.isEmpty(spaceDo.spaceId) && !TextUtils.isEmpty(spaceDo.fileId);
    }

    public static String replaceIllegalChars(String content, CharSequence replacement) {
        if (content == null) {
            return null;
        }
        // Each match is replaced; a null replacement removes them, and since replaceAll is used, a
        // $ or backslash in the replacement keeps its regex-replacement meaning.
        return content.replaceAll(ILLEGAL, replacement == null ? "" : replacement.toString());
    }

    public static void clearCache() {
        CACHE.clear();
    }

    /** A link's place: org, space and folder path, joined by " > ". */
    public static String buildSpaceLinkTitle(String orgName, int spaceType, String spaceName, boolean rootFolder,
                                             String filePath, String fileName) {
        StringBuilder sb = new StringBuilder();
        // The org name shows only for org-public space types.
        if (!TextUtils.isEmpty(orgName) && SpaceTypeHelper.isOrgPublic(spaceType)) {
            sb.append(orgName);
        }
        if (!TextUtils.isEmpty(spaceName)) {
            if (sb.length() > 0) {
                sb.append(" > ");
            }
            sb.append(spaceName);
        }
        if (!rootFolder && !TextUtils.isEmpty(filePath)) {
            String parent = filePath;
            // Example: path "/a/b/c.doc", name "c.doc", space "Team" in a public org "Org" gives
            // "Org > Team > a > b"; empty segments from leading or doubled slashes are skipped.
            if (!TextUtils.isEmpty(fileName) && parent.endsWith(fileName)) {
                parent = parent.substring(0, parent.length() - fileName.length());
            }
            for (String part : parent.split("/")) {
                if (!TextUtils.isEmpty(part)) {
                    if (sb.length() > 0) {
                        sb.append(" > ");
                    }
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }
}
