/*
 * Reads every name and number from the device's contacts provider and passes them to
 * PhonebookManagerImpl for upload. It does this only when a context exists and reading contacts is
 * allowed. Rows without a number are skipped, and an empty result makes no upload call. The
 * upload's result and progress are ignored; only a failure is logged.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.user.model.PhonebookObjectList;

import java.util.ArrayList;
import java.util.List;

/** Uploads the device's phone book after sign-in, when the user has allowed reading contacts. */
public final class ContactUploadManager {
    /**
     * One shared instance, reached through getInstance; the constructor is private.
     */
    private static final ContactUploadManager INSTANCE = new ContactUploadManager();

    private ContactUploadManager() {
    }

    public static ContactUploadManager getInstance() {
        return INSTANCE;
    }

    /** Reads the phone book on the calling thread; call it off the main thread. */
    public void upload() {
        Context context = AppContextHolder.getInstance().getContext();
        // Without this check, querying the contacts provider would throw a SecurityException; here
        // the method just returns quietly.
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        List<PhonebookContact> contacts = new ArrayList<PhonebookContact>();
        // The projection fixes the column order: index 0 is the display name and index 1 is the
        // number, which the getString calls below rely on.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    PhonebookContact contact = new PhonebookContact();
                    contact.name = cursor.getString(0);
                    contact.mobile = cursor.getString(1);
                    // A contact with a null or empty number is dropped, so every uploaded entry
                    // has a mobile.
                    if (!TextUtils.isEmpty(contact.mobile)) {
                        contacts.add(contact);
                    }
                }
            } finally {
                // Closes the cursor even if reading a row throws.
                cursor.close();
            }
        }
        if (contacts.isEmpty()) {
            return;
        }
        PhonebookManagerImpl.getInstance().uploadPhonebookList(contacts, new AsyncCallback<PhonebookObjectList>() {
            @Override
            public void onDataReceived(PhonebookObjectList list) {
            }

            @Override
            public void onProgress(PhonebookObjectList list, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                // Failure is only logged; there is no retry.
                Log.w("ContactUploadManager", "phonebook upload failed: " + code + " " + reason);
            }
        }, false);
    }
}
