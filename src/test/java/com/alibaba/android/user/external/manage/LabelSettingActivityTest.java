/*
 * Robolectric test that opens the label settings screen through the navigator for organisation 66
 * and waits for the stubbed label-group listing to fill both the list and the group cache. It then
 * broadcasts a group deletion and checks that both the list and the cache drop that group. BackEnd
 * answers are keyed by service and method name, and they are cleared before and after the test so
 * no stub carries over to other tests.
 */
package com.alibaba.android.user.external.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.LabelGroupCache;
import unnamed.LabelHelper;

@RunWith(RobolectricTestRunner.class)
public class LabelSettingActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void deletedGroupLeavesTheListAndTheCache() throws InterruptedException {
        BackEnd.clear();
        BackEnd.answer("LabelIService.listLabelGroups", "{\"canManage\": true, \"labelGroups\": ["
                + "{\"id\": 11, \"name\": \"Level\", \"labels\": [{\"name\": \"VIP\"}]}, {\"id\": 12, \"name\": \"Region\"}]}");
        // A plain host activity serves only as the navigator's starting point; the intent it
        // records as started is what builds the real screen.
        Activity labels = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(labels).to("https://qr.app.example/external/label_settings.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                // The org id 66 set here is the same one the cache key is built from below, so the
                // cache checks look at this screen's groups.
                return intent.putExtra("org_id", 66L);
            }
        });
        LabelSettingActivity activity = Robolectric.buildActivity(LabelSettingActivity.class, shadowOf(labels).getNextStartedActivity()).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // The loop polls up to 250 times at 20 ms, about 5 seconds, idling the main looper each
        // round so posted results are applied. It stops once both groups are listed and the cache
        // holds an entry.
        for (int i = 0; i < 250 && (list.getAdapter().getCount() < 2 || LabelGroupCache.getCachedGroups(LabelHelper.getCacheKey(66L)) == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());

        // Deleting group 11, Level, should leave only group 12, Region.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_key_delete_label_group")
                .putExtra("org_id", 66L).putExtra("intent_key_label_group_id", 11L));
        // Idling delivers the local broadcast before the list is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        // The cache may be written after the list changes, so this loop waits, without idling,
        // until it holds a single group.
        for (int i = 0; i < 250 && LabelGroupCache.getCachedGroups(LabelHelper.getCacheKey(66L)).size() != 1; i++) {
            Thread.sleep(20);
        }
        assertEquals("Region", LabelGroupCache.getCachedGroups(LabelHelper.getCacheKey(66L)).get(0).name);
    }
}
