/*
 * Builds the demo catalogue. The constructor lists fragment classes in four display groups, then
 * buildItems turns each class's Unit annotation into a DemoListItemData. itemGroups mirrors
 * fragmentGroups index for index, so group g, position p in one matches the same slot in the
 * other, while itemByFragment finds an entry by fragment class. getInstance lazily creates one
 * shared catalogue, though the public constructor can also build separate ones.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.alibaba.android.dingtalkui.dinguidemo.bean.DemoListItemData;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.action.DTUIDemoActionSheetFragment;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.action.DTUIDemoDialogFragment;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.action.DTUIDemoSwitchFragment;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.action.DTUIDemoTipFragment;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.basecomponent.DTUIDemoInputFragment;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.basecomponent.DTUIDemoListFragment;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.basecomponent.DTUIDemoNavigatorFragment;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.basecomponent.DTUIDemoNoticeFragment;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.basecomponent.DTUIDemoPopListFragment;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.basecomponent.DTUIDemoSegmentedFragment;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.basecomponent.DTUIDemoTabFragment;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.page.DTUIDemoDragFragment;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.page.DTUIDemoEmptyFragment;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.widget.DTUIDemoButtonFragment;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.widget.DTUIDemoColorFragment;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.widget.DTUIDemoFontFragment;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.widget.DTUIDemoIconFragment;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.widget.DTUIDemoRedPointFragment;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.widget.DTUIDemoToolTipFragment;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Unit;
import com.pnf.dex2jar4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：组件列表数据
 *
 */
public final class DemoListCatalog {
    /**
     * The outer index is the group and the inner order is the display order; the constructor fills
     * groups of 6, 7, 4 and 2 classes.
     */
    private List<List<Class<? extends Fragment>>> fragmentGroups = new ArrayList<>();

    /**
     * Same shape as fragmentGroups; a slot holds null where its class has no Unit annotation.
     */
    public List<List<DemoListItemData>> itemGroups;
    private HashMap<Class<? extends Fragment>, DemoListItemData> itemByFragment;

    /**
     * Set by the first getInstance call and returned by every later one.
     */
    private static DemoListCatalog instance;

    public DemoListCatalog() {
        List<Class<? extends Fragment>> widgetFragments = new ArrayList<>();
        widgetFragments.add(DTUIDemoFontFragment.class);
        widgetFragments.add(DTUIDemoColorFragment.class);

        widgetFragments.add(DTUIDemoIconFragment.class);
        widgetFragments.add(DTUIDemoButtonFragment.class);
        widgetFragments.add(DTUIDemoRedPointFragment.class);
        widgetFragments.add(DTUIDemoToolTipFragment.class);
        fragmentGroups.add(widgetFragments);

        List<Class<? extends Fragment>> componentFragments = new ArrayList<>();
        componentFragments.add(DTUIDemoListFragment.class);
        componentFragments.add(DTUIDemoPopListFragment.class);
        componentFragments.add(DTUIDemoSegmentedFragment.class);
        componentFragments.add(DTUIDemoTabFragment.class);
        componentFragments.add(DTUIDemoNoticeFragment.class);
        componentFragments.add(DTUIDemoNavigatorFragment.class);
        componentFragments.add(DTUIDemoInputFragment.class);
        fragmentGroups.add(componentFragments);

        List<Class<? extends Fragment>> actionFragments = new ArrayList<>();
        actionFragments.add(DTUIDemoActionSheetFragment.class);
        actionFragments.add(DTUIDemoDialogFragment.class);
        actionFragments.add(DTUIDemoSwitchFragment.class);
        actionFragments.add(DTUIDemoTipFragment.class);
        fragmentGroups.add(actionFragments);

        List<Class<? extends Fragment>> pageFragments = new ArrayList<>();
        pageFragments.add(DTUIDemoEmptyFragment.class);
        pageFragments.add(DTUIDemoDragFragment.class);
        fragmentGroups.add(pageFragments);

        // Runs last because buildItems reads the fully filled fragmentGroups.
        buildItems();
    }

    private void buildItems() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (fragmentGroups == null) {
            return;
        }

        // Both collections are recreated here, so a second call rebuilds them from scratch instead
        // of appending.
        itemGroups = new ArrayList<>();
        itemByFragment = new HashMap<>();
        for (int groupId = 0; groupId < fragmentGroups.size(); ++groupId) {
            // The group's list is added before the null check, so a null group still gets an empty
            // list and later group indices stay aligned.
            itemGroups.add(new ArrayList<DemoListItemData>());

            List<Class<? extends Fragment>> subFragments = this.fragmentGroups.get(groupId);
            if (subFragments == null) {
                continue;
            }

            for (int subId = 0; subId < subFragments.size(); ++subId) {
                Class<? extends Fragment> subFragmentClass = subFragments.get(subId);

                // 获取 Unit 信息
                Unit unitInfo = subFragmentClass.getAnnotation(Unit.class);
                // Stays null when the annotation is missing, and is still added below so item
                // positions match fragment positions.
                DemoListItemData item = null;
                if (unitInfo != null) {
                    // 绑定数据信息
                    item = new DemoListItemData();
                    // The fragment stored in the item comes from the annotation's widgetClass, not
                    // from subFragmentClass, so the two can differ.
                    item.setTitle(unitInfo.name())
                        .setEngTitle(unitInfo.subName())
                        .setImage(unitInfo.iconUrl())
                        .setFragment(unitInfo.widgetClass())
                        .setIsExpanded(false);
                }

                this.itemGroups.get(groupId).add(item);
                // A class listed twice keeps only its later item in this map, though both items
                // appear in itemGroups.
                this.itemByFragment.put(subFragmentClass, item);
            }
        }
    }

    /**
     * No locking: the first call constructs and caches the catalogue, and later calls return that
     * same object.
     */
    public static DemoListCatalog getInstance() {
        if (instance == null) {
            instance = new DemoListCatalog();
        }
        
        return instance;
    }
}
