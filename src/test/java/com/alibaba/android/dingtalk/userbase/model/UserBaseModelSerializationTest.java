/*
 * Checks that the user-base model classes survive two copy routes. Java serialization is used for
 * an application page and for a form with questions. A Parcel is used for a profile with nested
 * settings, permission, overage and organisation objects. Each test sets one marker value deep in
 * the graph and reads it back from the copy.
 */
package com.alibaba.android.dingtalk.userbase.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Parcel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserBaseModelSerializationTest {

    /**
     * Round-trips through Java serialization; every object reachable from the argument must be
     * Serializable, or writeObject throws.
     */
    private static Object copy(Object object) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(object);
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void aPageOfApplicationsAndAFormWithQuestionsSerialize() throws Exception {
        OrgApplyObjectList page = new OrgApplyObjectList();
        page.values = Collections.singletonList(new OrgApplyObject());
        page.values.get(0).remark = "hello";
        OrgFormObject form = new OrgFormObject();
        form.items = Collections.singletonList(new OrgFormItemObject());
        form.items.get(0).fieldName = "Why us?";
        assertEquals("hello", ((OrgApplyObjectList) copy(page)).values.get(0).remark);
        assertEquals("Why us?", ((OrgFormObject) copy(form)).items.get(0).fieldName);
    }

    @Test
    public void aProfileWithSettingsPermissionOverageAndOrganisationGoesThroughAParcel() {
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.settings = new UserProfileSettingsObject();
        profile.userPermissionObject = new UserPermissionObject();
        profile.userPermissionObject.couldCreateOrg = true;
        profile.userOverageObject = new UserOverageObject();
        profile.orgInfo = new AuthOrgObject();
        profile.orgInfo.orgName = "Acme";
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(profile, 0);
        // Rewinds to the start; without it the read would begin after the written data.
        parcel.setDataPosition(0);
        // The class loader that is used to find the written class while reading.
        UserProfileExtensionObject read = parcel.readParcelable(UserProfileObject.class.getClassLoader());
        // Returns the parcel to the pool once nothing more is read from it.
        parcel.recycle();
        // Settings has no value set, so only its presence is checked.
        assertNotNull(read.settings);
        assertEquals(true, read.userPermissionObject.couldCreateOrg);
        assertEquals("Acme", read.orgInfo.orgName);
    }
}
