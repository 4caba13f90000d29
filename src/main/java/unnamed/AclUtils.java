package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder permission screen's rules: which actions a user's auth flag grants (the flag names
 * them, separated by commas), which kinds of members may be added, and how many members a kind of
 * access entry has.
 */
public final class AclUtils {
    /** Member kinds, as the member screen reads them: 0 departments, 1 group conversations, 2 people, 3 everyone. */
    public static final int MEMBER_DEPT = 0;
    public static final int MEMBER_CONVERSATION = 1;
    public static final int MEMBER_USER = 2;
    public static final int MEMBER_ALL = 3;

    private static final AclUtils INSTANCE = new AclUtils();

    private AclUtils() {
    }

    public static AclUtils getInstance() {
        return INSTANCE;
    }

    /** Whether the auth flag grants the action. */
    public static boolean hasPermission(String authFlag, String action) {
        if (TextUtils.isEmpty(authFlag) || TextUtils.isEmpty(action)) {
            return false;
        }
        for (String granted : authFlag.split(",")) {
            if (action.equals(granted.trim())) {
                return true;
            }
        }
        return false;
    }

    /** The kinds of members that may be added: people, departments, group conversations. */
    public static ArrayList<Integer> getAllowMemberTypes(boolean user, boolean dept, boolean conversation) {
        ArrayList<Integer> types = new ArrayList<Integer>();
        if (user) {
            types.add(MEMBER_USER);
        }
        if (conversation) {
            types.add(MEMBER_CONVERSATION);
        }
        if (dept) {
            types.add(MEMBER_DEPT);
        }
        return types;
    }

    /** The members of that kind of entry; -1 when one of them stands for everyone. */
    public int countMembers(List<AclMember> members, long type) {
        int count = 0;
        if (members == null) {
            return 0;
        }
        for (AclMember member : members) {
            if (member == null || member.type != type || member.memberId == null) {
                continue;
            }
            if (member.memberType == MEMBER_ALL) {
                return -1;
            }
            count++;
        }
        return count;
    }
}
