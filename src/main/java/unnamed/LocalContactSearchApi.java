/*
 * Runs one synchronous query on the contacts provider's phone-number rows, matching the keyword
 * anywhere in the display name or the number, sorted by name, and pages through the cursor from
 * offset. The rows gathered go to the callback, followed by onLoadFinished(true), on the calling
 * thread even when the query fails.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Searches the phone's own contacts by name or number; rows (name, mobile) go to the callback's "local_contact" group. */
public final class LocalContactSearchApi {
    public static final String GROUP_LOCAL = "local_contact";

    private LocalContactSearchApi() {
    }

    public static void searchLocalContacts(int offset, int size, String keyword, ContactSearchResultCallback callback) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        ContentResolver resolver = AppContextHolder.getContext().getContentResolver();
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // The keyword goes into LIKE as given, so a % or _ in it acts as a wildcard.
        String like = "%" + keyword + "%";
        Cursor cursor = null;
        try {
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ? OR " + ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ?",
                    new String[]{like, like}, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            // Each row is one phone number, so a contact with two numbers counts twice, and an
            // offset past the last row leaves the list empty. Example: 25 matches, offset 20 and
            // size 10 give rows 20 to 24.
            if (cursor != null && cursor.moveToPosition(offset)) {
                // The first row is added before size is checked, so a size of zero or less still
                // returns one row.
                do {
                    Map<String, String> row = new HashMap<String, String>();
                    row.put("name", cursor.getString(0));
                    row.put("mobile", cursor.getString(1));
                    rows.add(row);
                } while (rows.size() < size && cursor.moveToNext());
            }
        } catch (RuntimeException e) {
            // no contact provider or no permission: the phone's contacts can't be searched
            SearchLogger.log("search", "[Contact] local contacts unavailable %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        callback.onGroupLoaded(GROUP_LOCAL, rows);
        callback.onLoadFinished(true);
    }
}
