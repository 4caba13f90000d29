/*
 * Builds a calendar drawer on a fresh activity, fills the shared drawer data with one device
 * calendar group, and taps its rows through their view holders. Checking a calendar updates both
 * the item and the settings helper's checked ids. Collapsing the group removes its calendar row on
 * the next refreshItems. Both singletons are cleared after each test because the tests write into
 * them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.alibaba.android.calendar.setting.object.FolderType;
import com.alibaba.android.search.activity.GlobalSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CalendarDrawerContainerTest {

    @After
    public void tearDown() {
        CalendarDrawerDataManager.getInstance().systemFolders.clear();
        // Both singletons keep their lists between tests, so they are emptied here.
        CalendarSettingHelper.getInstance().checkedCalendarIds.clear();
    }

    @Test
    public void tappingADeviceCalendarInTheDrawerShowsItAndATapOnItsGroupFoldsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarDrawerContainer drawer = new CalendarDrawerContainer(activity, new FrameLayout(activity));
        ItemSetting calendar = new ItemSetting("5", "Holidays", 0);
        calendar.folderType = FolderType.SYSTEM_CALENDAR;
        HeaderSetting group = new HeaderSetting(false, true, -1, "Device", FolderType.SYSTEM_CALENDAR,
                Collections.singletonList(calendar));
        CalendarDrawerDataManager data = CalendarDrawerDataManager.getInstance();
        data.systemFolders.add(group);
        // The header and its calendar are both added to the flat list, header first, which is the
        // row order the adapter shows.
        data.systemFolders.add(calendar);
        drawer.refreshItems();

        ListAdapter adapter = drawer.receiverList.getAdapter();
        int headers = drawer.receiverList.getHeaderViewsCount();
        // The adapter count includes the list view's own header views, so two data rows give
        // headers + 2.
        assertEquals(headers + 2, adapter.getCount());
        // Position headers + 1 is the calendar row, the one after the group header.
        View row = adapter.getView(headers + 1, null, drawer.receiverList);
        ((SettingViewHolder) row.getTag()).performClick();
        assertTrue(calendar.checked);
        assertTrue(CalendarSettingHelper.getInstance().checkedCalendarIds.contains("5"));

        View header = adapter.getView(headers, null, drawer.receiverList);
        ((SettingViewHolder) header.getTag()).performClick();
        assertTrue(group.collapsed);
        drawer.refreshItems();
        // After collapse and refresh, only the group row remains, so the count drops from headers
        // + 2 to headers + 1.
        assertEquals(headers + 1, adapter.getCount());
        assertFalse(adapter.isEmpty());
    }

    @Test
    public void tappingTheSearchRowWithoutTheEappSearchOpensTheSearchPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarDrawerContainer drawer = new CalendarDrawerContainer(activity, new FrameLayout(activity));
        // With eapp search off, the search row takes the path that starts GlobalSearchActivity.
        drawer.eappEnabled = false;

        drawer.rootView.findViewById(R.id.ll_search).performClick();
        // Running the looper forward 300 ms lets a posted start run before the started intent is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(GlobalSearchActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
