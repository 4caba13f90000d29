/*
 * Opens LabelGroupEditActivity the way the label settings list does. A LabelGroupAdapter for org
 * 66 shows one group, and clicking its row starts the editor; the recorded intent builds the
 * activity. The test renames the group and saves through menu item 1. It then checks the
 * saveOrUpdateLabelGroup arguments and the single save broadcast, whose group must have its labels
 * tied to the saved group id. Finally the editor must be finishing.
 */
package com.alibaba.android.user.external.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.userbase.model.LabelGroupObject;
import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.LabelGroupAdapter;

@RunWith(RobolectricTestRunner.class)
public class LabelGroupEditActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void savedGroupIsAnnouncedWithItsLabelsJoinedToIt() {
        BackEnd.clear();
        // The canned reply has id 21 and the new name, but its label has no group id, so the 21
        // later found in labelGroupId must be set by the activity.
        BackEnd.answer("LabelIService.saveOrUpdateLabelGroup", "{\"id\": 21, \"name\": \"Tier\", \"color\": -14776091, \"labels\": [{\"name\": \"VIP\"}]}");
        LabelGroupObject group = new LabelGroupObject();
        group.id = 21L;
        group.name = "Level";
        group.labels = new ArrayList<>();
        LabelObject vip = new LabelObject();
        vip.name = "VIP";
        group.labels.add(vip);
        // the settings list opens the group it shows
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // 66 is given to the adapter and expected as args[0] of the save call, so it must travel
        // in the intent the adapter starts.
        LabelGroupAdapter adapter = new LabelGroupAdapter(settings, 66L);
        List<LabelGroupObject> groups = new ArrayList<>();
        groups.add(group);
        adapter.setDataList(groups);
        // getView builds the row for position 0 inside a throwaway parent, and performClick acts
        // as a tap that starts the editor through the settings activity.
        adapter.getView(0, null, new LinearLayout(settings)).performClick();
        LabelGroupEditActivity activity = Robolectric.buildActivity(LabelGroupEditActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        final List<Intent> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("action_key_save_label_group"));
        ((EditText) ((LinearLayout) activity.findViewById(R.id.te_group_name)).getChildAt(0)).setText("Tier");
        // The group name box is the first child of the te_group_name layout. Save is triggered by
        // calling onOptionsItemSelected directly with a RoboMenuItem of id 1.
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        shadowOf(Looper.getMainLooper()).idle();

        BackEnd.Call call = TestCalls.last("saveOrUpdateLabelGroup");
        assertEquals("saveOrUpdateLabelGroup", call.method);
        assertEquals(66L, call.args[0]);
        // args[2] is the group sent, which must hold the newly typed name.
        assertEquals("Tier", ((LabelGroupObject) call.args[2]).name);
        assertEquals(1, sent.size());
        LabelGroupObject saved = (LabelGroupObject) sent.get(0).getSerializableExtra("intent_key_label_group");
        assertEquals(21L, saved.labels.get(0).labelGroupId);
        assertTrue(activity.isFinishing());
    }
}
