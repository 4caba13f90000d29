/*
 * Saves one contact into the device's contact store as a single batch. The batch holds a raw
 * contact with no account, a name row, one mobile phone row per non-empty tag, and a company row
 * when a label is given. Each data row points back to the raw contact through a back reference to
 * the batch's first operation, so the raw contact insert must stay first. The method returns true
 * only when the batch applies.
 */
package com.alibaba.android.teleconf.impls;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.alibaba.dingtalk.telebase.TelPhoneContactInterface;
import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;

import unnamed.TagGroup;

/**
 * The conference module's phone-contact API: writes a contact into the phone's own contacts.
 * A contact's group holds the name as its id, the numbers as its tags and the company as its label.
 */
public class TelPhoneContactImpl extends TelPhoneContactInterface {

    /**
     * Returns false without writing when there is no context, no object or an empty id, since the
     * id becomes the display name.
     */
    @Override
    public boolean saveContact(TagGroup contactObject) {
        Context context = Doraemon.getContext();
        if (context == null || contactObject == null || TextUtils.isEmpty(contactObject.id)) {
            return false;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // A null account type and name make a local contact on the device, not tied to any sync
        // account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        ops.add(data(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contactObject.id)
                .build());
        if (contactObject.tags != null) {
            // Each non-empty tag becomes its own mobile number row, so tags ["123", ""] give one
            // phone row.
            for (String number : contactObject.tags) {
                if (!TextUtils.isEmpty(number)) {
                    ops.add(data(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                                    ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                            .build());
                }
            }
        }
        if (!TextUtils.isEmpty(contactObject.label)) {
            ops.add(data(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, contactObject.label)
                    .build());
        }
        try {
            // applyBatch runs all the operations together, and the back references resolve to the
            // id of the raw contact inserted first.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            // no contacts provider, or no permission to write contacts
            return false;
        }
    }

    /**
     * Back reference 0 fills RAW_CONTACT_ID with the id produced by operation 0 of the batch, the
     * raw contact insert.
     */
    private static ContentProviderOperation.Builder data(String mimeType) {
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, mimeType);
    }
}
