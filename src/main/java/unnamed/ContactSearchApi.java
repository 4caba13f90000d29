package unnamed;

import com.laiwang.idl.client.BackEnd;

import java.util.List;
import java.util.Map;

/**
 * Searches the signed-in user's contacts of one kind (users named by an alias, common contacts,
 * friends) through the back end's contact search; each answer is a page of rows (uid, name,
 * avatarMediaId, mobile, desc) handed over as one group of the callback. A failed request hands
 * an empty group, so a search moves on to its next source.
 */
public final class ContactSearchApi {
    public static final String GROUP_ALIAS = "wukong_user";
    public static final String GROUP_COMMON = "common_contact";
    public static final String GROUP_FRIEND = "friend";

    /** The back end's contact search of one group. */
    public interface ContactSearchIService {
        void searchContacts(String group, String keyword, int offset, int size, AsyncCallback<List<Map<String, String>>> callback);
    }

    private ContactSearchApi() {
    }

    public static void searchAliasContacts(int offset, int size, String keyword, ContactSearchResultCallback callback) {
        search(GROUP_ALIAS, offset, size, keyword, callback);
    }

    public static void searchCommonContacts(int offset, int size, String keyword, ContactSearchResultCallback callback) {
        search(GROUP_COMMON, offset, size, keyword, callback);
    }

    public static void searchFriends(int offset, int size, String keyword, ContactSearchResultCallback callback) {
        search(GROUP_FRIEND, offset, size, keyword, callback);
    }

    static void search(final String group, int offset, int size, String keyword, final ContactSearchResultCallback callback) {
        BackEnd.get(ContactSearchIService.class).searchContacts(group, keyword, offset, size, new AsyncCallback<List<Map<String, String>>>() {
            @Override
            public void onDataReceived(List<Map<String, String>> rows) {
                callback.onGroupLoaded(group, rows);
                callback.onLoadFinished(true);
            }

            @Override
            public void onException(String code, String reason) {
                SearchLogger.log("search", "[Contact] %s search failed %s %s", group, code, reason);
                callback.onGroupLoaded(group, null);
                callback.onLoadFinished(false);
            }

            @Override
            public void onProgress(List<Map<String, String>> rows, int progress) {
            }
        });
    }
}
