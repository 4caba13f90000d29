/*
 * Robolectric test of the label picker in single-choice mode. It opens the picker through the
 * navigator for org 5 and waits for the stubbed label groups to load. It then picks a label and
 * checks that the chosen label is sent in a local broadcast and that the page finishes. The stub
 * has one group with two labels and one group with none, and only the first is expected on screen.
 */
package com.alibaba.android.user.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LabelSelectActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void chosenLabelIsSentBackWhenDone() throws InterruptedException {
        BackEnd.clear();
        // Group 2 has no labels, so only group 1 should get a view in the container.
        BackEnd.answer("LabelIService.listLabelGroups", "{\"canManage\": true, \"labelGroups\": [{\"id\": 1, \"name\": \"Level\", \"color\": -16776961,"
                + " \"labels\": [{\"name\": \"VIP\", \"labelGroupId\": 1}, {\"name\": \"New\", \"labelGroupId\": 1}]}, {\"id\": 2, \"name\": \"Empty\"}]}");
        Activity contact = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(contact).to("https://qr.dingtalk.com/label_select.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                // These extras give the org, single-choice mode and the caller's identify value.
                return intent.putExtra("org_id", 5L).putExtra("intent_key_is_single_choose", true).putExtra("activity_identify", "edit_contact");
            }
        });
        Intent intent = shadowOf(contact).getNextStartedActivity();
        // Resolving the started intent confirms that the navigator maps this page address to
        // LabelSelectActivity.
        assertEquals(LabelSelectActivity.class.getName(), contact.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        LabelSelectActivity activity = Robolectric.buildActivity(LabelSelectActivity.class, intent).setup().get();

        LinearLayout groups = activity.findViewById(R.id.ll_container);
        // The loop polls up to 250 times at 20 ms, about 5 seconds, idling the main looper each
        // round, until a group view has been added.
        for (int i = 0; i < 250 && groups.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, groups.getChildCount());
        GridView grid = groups.getChildAt(0).findViewById(R.id.customer_grid_view);
        // Done stays disabled until a label is chosen.
        assertFalse(activity.findViewById(R.id.btn_ok).isEnabled());
        // The first cell of the group's grid, VIP, is clicked through the view the adapter builds.
        grid.getAdapter().getView(0, null, grid).performClick();
        assertTrue(activity.findViewById(R.id.btn_ok).isEnabled());

        final List<Intent> sent = new ArrayList<>();
        // The receiver is registered before Done is pressed, so it catches the result broadcast.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                sent.add(received);
            }
        }, new IntentFilter("action_key_select_labels"));
        activity.findViewById(R.id.btn_ok).performClick();
        // Idling delivers the local broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        ArrayList<LabelObject> labels = sent.get(0).getParcelableArrayListExtra("intent_key_label_list");
        // Only the single picked label is sent back, and the page then finishes.
        assertEquals(1, labels.size());
        assertEquals("VIP", labels.get(0).name);
        assertTrue(activity.isFinishing());
    }
}
