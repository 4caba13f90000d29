/*
 * Shows the working-status list as a dialog fragment on a bare host activity and checks what its
 * rows do. Each test answers getOwnnessBrief, shows the fragment, and runs pending transactions
 * and the main looper. It then measures and lays out the dialog's list so the rows exist as
 * children to click. One test opens a status detail and then clears the current status. The other
 * checks that a showType 3 entry opens a chat keyed by the user id.
 */
package com.alibaba.android.user.personstatus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WorkingStatusFragmentTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void listShowsTheStatusesAndOpensOne() {
        BackEnd.clear();
        // curOwnnessKey names the current status, which the adapter must expose as
        // currentOwnnessKey.
        BackEnd.answer("OwnnessIService.getOwnnessBrief", "{\"curOwnnessKey\": \"meeting\", \"objects\": ["
                + "{\"uniqueKey\": \"meeting\", \"name\": \"In a meeting\", \"showType\": 0},"
                + "{\"uniqueKey\": \"trip\", \"name\": \"On a trip\", \"showType\": 0}]}");
        DingtalkBaseActivity host = Robolectric.buildActivity(DingtalkBaseActivity.class).setup().get();
        WorkingStatusFragment fragment = WorkingStatusFragment.newInstance(host);
        fragment.show(host.getSupportFragmentManager(), "WorkStatusFragment");
        // show() only queues the fragment transaction. Executing it at once creates the dialog, so
        // getDialog() below returns it.
        host.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        assertEquals(2, fragment.adapter.getItemCount());
        assertEquals("meeting", fragment.adapter.currentOwnnessKey);
        RecyclerView list = fragment.getDialog().findViewById(R.id.recycler_view);
        // Without an exact 480 by 800 measure and layout, the RecyclerView has no child views and
        // getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Child 1 is the second answered status. Its detail intent must carry that status object
        // under intent_key_working_status.
        list.getChildAt(1).performClick();

        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(WorkingStatusDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("trip", ((com.alibaba.android.dingtalk.userbase.model.ownness.OwnnessBriefObject)
                next.getSerializableExtra("intent_key_working_status")).uniqueKey);

        // The setting row clears the status through clearOwnness. After idling, the adapter's
        // current key must be null.
        BackEnd.answer("OwnnessIService.clearOwnness", "null");
        fragment.getDialog().findViewById(R.id.tv_working_status_setting).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, fragment.adapter.currentOwnnessKey);
    }

    @Test
    public void smartSecretaryEntryOpensTheAssistantChat() {
        // The expected conversation id starts with this uid, so the uid is set before the fragment
        // loads, and it is set back to 0 at the end.
        unnamed.UserAccountManager.getInstance().setUid(1001L);
        BackEnd.answer("OwnnessIService.getOwnnessBrief", "{\"objects\": [{\"uniqueKey\": \"secretary\", \"name\": \"Secretary\", \"showType\": 3}]}");
        DingtalkBaseActivity host = Robolectric.buildActivity(DingtalkBaseActivity.class).setup().get();
        WorkingStatusFragment fragment = WorkingStatusFragment.newInstance(host);
        fragment.show(host.getSupportFragmentManager(), "WorkStatusFragment");
        host.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        RecyclerView list = fragment.getDialog().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();

        Intent chat = Shadows.shadowOf(host).getNextStartedActivity();
        // The conversation id joins the uid 1001 and a second number with a colon.
        assertEquals("1001:749507136", chat.getStringExtra("conversation_id"));
        assertEquals("conversation_im_assistant", chat.getStringExtra("im_navigator_from"));
        unnamed.UserAccountManager.getInstance().setUid(0L);
    }
}
