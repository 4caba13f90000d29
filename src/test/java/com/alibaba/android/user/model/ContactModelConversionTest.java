/*
 * Checks how back-end contact models become the objects the screens use.
 * ExtContactFieldsObject.fromIdlModel copies the name field and the extra fields, leaving out null
 * list entries. Absent fields stay null, unset flags and ids come out as false and 0, and a null
 * model gives null. PhonebookObjectList.fromIdl turns a page of phonebook items into a list with
 * unset numbers as 0. Its list is empty for a page without items but null for a null page.
 */
package com.alibaba.android.user.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ExtContactFieldsModel;
import unnamed.OrgExtFieldModel;
import unnamed.PhonebookItemIdl;
import unnamed.PhonebookListIdl;

/** The back end's contact answers as the screens receive them. */
@RunWith(RobolectricTestRunner.class)
public class ContactModelConversionTest {

    @Test
    public void externalContactFieldsDropNullEntriesAndKeepMissingFieldsNull() {
        OrgExtFieldModel name = new OrgExtFieldModel();
        name.id = 7L;
        name.name = "Name";
        name.required = true;
        OrgExtFieldModel hobby = new OrgExtFieldModel();
        hobby.name = "Hobby";
        ExtContactFieldsModel model = new ExtContactFieldsModel();
        model.nameField = name;
        // Arrays.asList accepts a null element, so the list holds two entries, one of them null;
        // the result keeps only Hobby.
        model.extFields = Arrays.asList(null, hobby);

        ExtContactFieldsObject fields = ExtContactFieldsObject.fromIdlModel(model);

        assertEquals(7L, fields.nameField.id);
        assertTrue(fields.nameField.required);
        assertNull(fields.mobileField);
        assertEquals(1, fields.extFields.size());
        assertEquals("Hobby", fields.extFields.get(0).name);
        assertFalse(fields.extFields.get(0).required);
        // Hobby sets neither required nor orgId, so they come out as false and 0;
        // showInviteChannel, never set on the model, is false as well.
        assertEquals(0L, fields.extFields.get(0).orgId);
        assertFalse(fields.showInviteChannel);
        assertNull(ExtContactFieldsObject.fromIdlModel(null));
    }

    @Test
    public void phonebookPageDefaultsMissingValues() {
        PhonebookItemIdl item = new PhonebookItemIdl();
        item.mobile = "13800000000";
        item.isDelete = true;
        PhonebookListIdl page = new PhonebookListIdl();
        page.items = Arrays.asList(item);
        page.hasMore = true;

        PhonebookObjectList list = PhonebookObjectList.fromIdl(page);

        assertEquals(1, list.mPhonebookObjectList.size());
        PhonebookObject entry = list.mPhonebookObjectList.get(0);
        assertEquals("13800000000", entry.mobile);
        assertEquals(0L, entry.uid);
        assertEquals(0, entry.tag);
        assertTrue(entry.isDelete);
        // nextCursor was never set on the page and reads 0, while hasMore is carried over.
        assertEquals(0L, list.nextCursor);
        assertTrue(list.hasMore);

        // A page with no items list gives an empty list, but a null page gives an object whose
        // list is null, so a caller has to handle both.
        assertTrue(PhonebookObjectList.fromIdl(new PhonebookListIdl()).mPhonebookObjectList.isEmpty());
        assertNull(PhonebookObjectList.fromIdl(null).mPhonebookObjectList);
    }
}
