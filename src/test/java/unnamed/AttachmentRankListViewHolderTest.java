/*
 * Tests for AttachmentRankListViewHolder, with the back end answering every getUidByStaffId call
 * with "42". bindRankList looks up each ranked employee's user from the staff id and fills the
 * rows once the answers arrive, so each bind is followed by idling the main looper. The first test
 * checks the lookups, a name row and a value row. The second binds three items and then two on the
 * same holder, and expects the title and first name to be empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.idl.object.DynamicRankListAttachmentObject;
import com.alibaba.android.dingtalk.circle.idl.object.DynamicRankListItem;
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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AttachmentRankListViewHolderTest {

    /**
     * BackEnd answers and recorded calls are global, so they are cleared after each test.
     */
    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void rankRowsShowOnceTheEmployeesUsersAreKnown() {
        BackEnd.answer("OrgEmployeeIService.getUidByStaffId", "42");
        Activity circle = Robolectric.buildActivity(Activity.class).setup().get();
        AttachmentRankListViewHolder holder = new AttachmentRankListViewHolder(LayoutInflater.from(circle)
                .inflate(R.layout.item_circle_detail_attachment_rank_list_layout, null, false));
        List<DynamicRankListItem> items = new ArrayList<>();
        for (String name : new String[]{"Ann", "Bo", "Cy"}) {
            DynamicRankListItem item = new DynamicRankListItem();
            item.setEmployeeId("staff-" + name);
            item.setName(name);
            item.setValue("100");
            items.add(item);
        }
        DynamicRankListAttachmentObject ranks = new DynamicRankListAttachmentObject();
        ranks.setTitle("Steps");
        ranks.setValueName("Steps");
        ranks.setItems(items);

        holder.bindRankList(ranks);
        // This runs the posted answers and callbacks, which fill the rows.
        ShadowLooper.idleMainLooper();

        // args[1] holds the staff id, and the last recorded call carries the third item's id, so
        // the lookups reach the end of the list.
        assertEquals("staff-Cy", TestCalls.last("getUidByStaffId").args[1]);
        assertEquals("Ann", ((TextView) holder.itemView.findViewById(R.id.tv_item_name1)).getText().toString());
        // The value text joins the value name and the value with a colon: "Steps" + ":" + "100".
        assertEquals("Steps:100", ((TextView) holder.itemView.findViewById(R.id.tv_item_value3)).getText().toString());
    }

    @Test
    public void aReusedRowShowsNoneOfTheLastPostsRanksForAListOfTwo() {
        BackEnd.answer("OrgEmployeeIService.getUidByStaffId", "42");
        Activity circle = Robolectric.buildActivity(Activity.class).setup().get();
        AttachmentRankListViewHolder holder = new AttachmentRankListViewHolder(LayoutInflater.from(circle)
                .inflate(R.layout.item_circle_detail_attachment_rank_list_layout, null, false));
        // The same holder is bound twice, which is what happens when a row is reused. Staff ids
        // run "staff-30" to "staff-32" and then "staff-20" to "staff-21".
        for (int size : new int[]{3, 2}) {
            List<DynamicRankListItem> items = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                DynamicRankListItem item = new DynamicRankListItem();
                item.setEmployeeId("staff-" + size + i);
                item.setName("Name" + size + i);
                item.setValue("100");
                items.add(item);
            }
            DynamicRankListAttachmentObject ranks = new DynamicRankListAttachmentObject();
            ranks.setTitle("Steps " + size);
            ranks.setValueName("Steps");
            ranks.setItems(items);
            holder.bindRankList(ranks);
            ShadowLooper.idleMainLooper();
        }

        // After the two-item list, nothing from the three-item post is left on screen, neither the
        // title nor the first row's name.
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_item_name1)).getText().toString());
    }
}
