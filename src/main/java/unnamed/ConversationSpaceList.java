package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** The spaces the user uses most, and the paths of entries in them. */
public final class ConversationSpaceList {
    private ConversationSpaceList() {
    }

    /** The user's personal and organisation spaces, then those of the conversations seen this run. */
    public static List<String> getCommonSpaceList() {
        List<String> list = new ArrayList<String>();
        SpaceCacheManager cache = SpaceCacheManager.getInstance();
        for (String spaceId : cache.orgSpaces.values()) {
            if (!list.contains(spaceId)) {
                list.add(spaceId);
            }
        }
        for (String spaceId : cache.conversationSpaces.values()) {
            if (!list.contains(spaceId)) {
                list.add(spaceId);
            }
        }
        return list;
    }

    /** Where a file is saved: its folder path and its name. */
    public static String buildSavePath(String spaceId, String fileName, String filePath) {
        String folder = TextUtils.isEmpty(filePath) ? "/" : filePath;
        if (!folder.endsWith("/")) {
            folder = folder + "/";
        }
        return folder + (fileName == null ? "" : fileName);
    }

    /** An entry's path in its space: the folder path and the name, or the id when it has no name. */
    public static String buildDentryPath(String spaceId, String dentryId, String fileName, String filePath) {
        return buildSavePath(spaceId, TextUtils.isEmpty(fileName) ? dentryId : fileName, filePath);
    }
}
