/*
 * Robolectric test for SelectReasonUseDingtalkActivity. The test stubs UserIService.listUseReasons
 * with two reasons, lays out the RecyclerView, and taps the second row. It then checks that the
 * activity finishes with result code 10001 and the tapped reason as a serializable extra.
 */
package com.alibaba.android.user.contact.orgcreation.activities.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.user.model.register.ReasonOptionObject;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectReasonUseDingtalkActivityTest {

    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void theTappedReasonGoesBackToTheCaller() {
        BackEnd.clear();
        // The answer is an object whose items list holds the two reasons. The test reads only the
        // items.
        BackEnd.answer("UserIService.listUseReasons", "{\"cursor\": \"Why\", \"items\": [{\"reasonCode\": \"work\", \"reasonContent\": \"For work\"},"
                + " {\"reasonCode\": \"school\", \"reasonContent\": \"For school\"}]}");
        SelectReasonUseDingtalkActivity activity = Robolectric.buildActivity(SelectReasonUseDingtalkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rcv_select_reason_use_dingtalk);
        assertEquals(2, list.getAdapter().getItemCount());
        // RecyclerView creates view holders only during measure and layout, so without a fixed 480
        // by 800 pass, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Adapter position 1 is the second reason, "For school".
        View school = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("For school", ((TextView) school.findViewById(R.id.tv_reason)).getText().toString());
        school.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(10001, shadowOf(activity).getResultCode());
        ReasonOptionObject chosen = (ReasonOptionObject) shadowOf(activity).getResultIntent().getSerializableExtra("intent_key_option_result_object");
        // The result object carries the tapped row's code "school", not the first row's.
        assertEquals("school", chosen.reasonCode);
    }
}
