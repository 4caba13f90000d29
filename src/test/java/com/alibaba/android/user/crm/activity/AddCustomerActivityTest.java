/*
 * A Robolectric test that goes from the customer picker's menu, through its offer dialog, to the
 * add-customer screen. That screen lists contacts served by a fake contacts provider, narrows them
 * by search text, and opens the chosen one's editor URL through the WebViewInterface registered in
 * ServiceLocator. The test replaces OAInterface and WebViewInterface with its own instances, and
 * @After registers plain instances again so later tests get no overrides.
 */
package com.alibaba.android.user.crm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class AddCustomerActivityTest {

    /** The phone's address book: two contacts. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The rows are bound to the caller's projection by position, so it must have three
            // columns in id, name, number order; MatrixCursor rejects a row whose length differs
            // from the column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The query ignores uri, selection, arguments and sort order and always returns these
            // same two rows.
            cursor.addRow(new Object[]{11L, "Ann Lee", "13800000001"});
            cursor.addRow(new Object[]{12L, "Bob Stone", "13800000002"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Depth-first search of a view tree for the first ListView, returning null when there is none;
     * used to reach the list inside a dialog's decor view.
     */
    private static ListView listIn(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = listIn(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @After
    public void clear() {
        // Puts back plain service instances so the overrides made in the test do not leak into
        // other tests.
        ServiceLocator.register(OAInterface.class, new OAInterface());
        ServiceLocator.register(WebViewInterface.class, new WebViewInterface());
    }

    @Test
    public void aPhoneContactFoundBySearchOpensTheCustomerEditor() {
        // Any org and app id gets a non-null, empty micro app.
        ServiceLocator.register(OAInterface.class, new OAInterface() {
            @Override
            public MicroAPPObject getMicroApp(long orgId, long appId, int type) {
                return new MicroAPPObject();
            }
        });
        final List<String> opened = new ArrayList<>();
        // Records each URL instead of opening a web page, so the test can check what the editor
        // would load.
        ServiceLocator.register(WebViewInterface.class, new WebViewInterface() {
            @Override
            public void openUrl(Activity activity, String url, String title) {
                opened.add(url);
            }
        });
        // Registering under the contacts authority routes the screen's contacts queries to
        // PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);

        SelectCustomerActivity select = Robolectric.buildActivity(SelectCustomerActivity.class,
                new Intent().putExtra("display_enterprise_oid", 5L).putExtra("corp_id", "corp-5")).setup().get();
        // Menu.FIRST is 1, so this clicks the menu item with id 1.
        shadowOf(select).clickMenuItem(android.view.Menu.FIRST);
        Dialog offer = ShadowDialog.getLatestDialog();
        // Picks the first entry of the dialog's list; no row view is passed.
        listIn(offer.getWindow().getDecorView()).performItemClick(null, 0, 0);
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(AddCustomerActivity.class.getName(), select.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        AddCustomerActivity activity = Robolectric.buildActivity(AddCustomerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        // "bob" matches only "Bob Stone", so the list drops from two rows to one.
        activity.onSearchTextChanged("bob");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertEquals(1, opened.size());
        // 12 is Bob's id from the provider's second row, and corp-5 is the corp_id extra the
        // picker was opened with.
        assertTrue(opened.get(0), opened.get(0).endsWith("primaryKey=12&corpId=corp-5"));
        // The add-customer screen is expected to close itself after handing off to the editor.
        assertTrue(activity.isFinishing());
    }
}
