/*
 * Shows an online document's edit statistic in two tabs, and has a menu action that sends a
 * reminder ding to the people picked in the first tab. onCreate reads the document arguments from
 * the intent and binds a ViewPager, through a two-page adapter, to the tab strip. The adapter
 * creates or re-captures both fragments and keeps them in fields. onCreateOptionsMenu reads the
 * first fragment's pick list to decide whether the action is enabled, so it stays disabled until
 * that fragment exists. Tab titles come from the two count fields, capped at "999+".
 */
package com.alibaba.dingtalk.cspace.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.DingAttachmentObject;
import com.alibaba.android.ding.base.objects.DingAttachmentType;
import com.alibaba.android.ding.base.objects.DingCreateInfo;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip;
import com.alibaba.dingtalk.cspace.fragment.CSpaceOnlineEditStatisticFragment;
import com.alibaba.dingtalk.cspacebase.space.OnlineEditStatisticArgs;

import java.util.List;

import unnamed.AppUtils;
import unnamed.SpaceUiUtils;
import com.alibaba.android.rimet.R;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import unnamed.PreferenceStore;
import unnamed.StatisticsHelper;

public class SpaceOnlineEditStatisticActivity extends DingtalkBaseActivity {

    /**
     * Id of the single menu item this activity adds.
     */
    private final int createDingMenuId = 2;
    public PagerSlidingTabStrip tabStrip;

    /**
     * Package-private so the adapter and the click listener can reach it. It stays null until the
     * adapter supplies page 0, and while it is null the menu action is built disabled.
     */
    CSpaceOnlineEditStatisticFragment uneditedFragment;
    private CSpaceOnlineEditStatisticFragment editedFragment;

    /**
     * These counts are only read here, through the title methods; this class never changes them
     * after they are initialized.
     */
    public int editCount = 0;
    public int uneditCount = 0;

    /**
     * Stays null when there is no intent, and the click handler checks for that before building a
     * ding.
     */
    OnlineEditStatisticArgs args;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            args = OnlineEditStatisticArgs.fix((OnlineEditStatisticArgs) getIntent().getParcelableExtra("intent_key_args"));
        }

        setTitle(R.string.dt_cspace_edit_statistic);
        setContentView(R.layout.activity_space_tab);
        hideToolbarDivide();
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter is set before the tab strip is bound to the pager, so the strip can take its
        // tab titles from getPageTitle.
        pager.setAdapter(new StatisticPagerAdapter(getSupportFragmentManager()));

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.indicator);
        tabStrip.setViewPager(pager);
        tabStrip.setCurrentItem(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The item is added with createDingMenuId, and its action view is replaced below by the
        // custom text view.
        final MenuItem menuItemTaskSend = menu.add(Menu.NONE, createDingMenuId, Menu.NONE, getString(R.string.home_menu_create_ding));

        menuItemTaskSend.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        View mCreateECTextMenuView = LayoutInflater.from(this).inflate(R.layout.layout_menu_text_red_dot, null);
        final TextView mCreateECTextView = (TextView)mCreateECTextMenuView.findViewById(R.id.text);
        final View redDotView = mCreateECTextMenuView.findViewById(R.id.red_dot);

        mCreateECTextView.setText(R.string.home_menu_create_ding);
        // The action is enabled only when the unedited fragment exists and its pick list is
        // non-empty. Otherwise it is unclickable, grey and has no red dot.
        if (uneditedFragment != null) {
            uneditedFragment.getPickList();
            if (!uneditedFragment.getPickList().isEmpty()) {
                mCreateECTextMenuView.setClickable(true);
                mCreateECTextView.setTextColor(getResources().getColor(R.color.ui_common_theme_text_color));
                mCreateECTextMenuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        StatisticsHelper.getInstance().ctrlClicked("chat_file_mobile_online_unedited_ding");
                        SpaceUiUtils.setVisibility(redDotView, View.GONE);
                        // Clearing the preference on click means that later menu builds take the
                        // GONE branch for the red dot.
                        PreferenceStore.putBoolean("pref_key_space_online_edit_send_task_new", false);
                        if (args == null) {
                            AppUtils.showToast(R.string.dt_cspace_invalid_param_tip);
                            return;
                        }

                        // The pick list is read again at click time, because picks may change
                        // after the menu was built.
                        List<Long> pickList1 = uneditedFragment.getPickList();

                        if (pickList1.isEmpty()) {
                            AppUtils.showToast(R.string.dt_im_space_online_edit_all_fill);
                            return;
                        }

                        int maxLength = 999;
                        // Example: 1000 picked uids exceed 999, so a toast is shown and no ding is
                        // created; 999 uids pass.
                        if (pickList1.size() > maxLength) {
                            AppUtils.showToast(R.string.dt_space_statistics_ding_too_many_message);
                            return;
                        }

                        // A null spaceDo leaves the file name empty in the formatted content text.
                        String fileName = args.spaceDo == null ? "" : args.spaceDo.fileName;
                        DingCreateInfo.Builder info = new DingCreateInfo.Builder();
                        info.setDingType(12);
                        info.setRemindType(1);
                        info.setContent(String.format(getString(R.string.dt_cspace_online_document_statistic_ding_tip_at),
                                fileName));
                        info.setReceiverUids(pickList1);
                        DingAttachmentObject dingAttach = DingAttachmentObject.getAttachment(args.spaceDo, DingAttachmentType.LinkType.CType_Space.getValue());
                        dingAttach.isCSpaceCopy = false;
                        info.setAttachment(dingAttach);
                        DingInterface.getInstance().createDing(SpaceOnlineEditStatisticActivity.this, info.createInfo);
                    }
                });
                // The red dot shows when the key has never been stored, because the default is
                // true, and also while the stored value is still true.
                if (PreferenceStore.getBoolean("pref_key_space_online_edit_send_task_new", true)) {
                    SpaceUiUtils.setVisibility(redDotView, View.VISIBLE);
                } else {
                    SpaceUiUtils.setVisibility(redDotView, View.GONE);
                }
            } else {
                mCreateECTextMenuView.setClickable(false);
                mCreateECTextView.setTextColor(getResources().getColor(R.color.ui_common_level3_text_color));
                SpaceUiUtils.setVisibility(redDotView, View.GONE);
            }
        } else{
            mCreateECTextMenuView.setClickable(false);
            mCreateECTextView.setTextColor(getResources().getColor(R.color.ui_common_level3_text_color));
            SpaceUiUtils.setVisibility(redDotView, View.GONE);
        }


        // The custom view becomes the item's action view, so clicks reach its own listener and not
        // onOptionsItemSelected.
        menuItemTaskSend.setActionView(mCreateECTextMenuView);
        return super.onCreateOptionsMenu(menu);
    }
    final class StatisticPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabProvider {
        private StatisticPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment;
            // Page 0 creates its fragment with 1 and page 1 with 0. Each fragment is created once
            // and then reused from its field.
            if (position == 0) {
                if (uneditedFragment == null) {
                    uneditedFragment = CSpaceOnlineEditStatisticFragment.newInstance(1, args);
                }
                fragment = uneditedFragment;
            } else {
                if (editedFragment == null) {
                    editedFragment = CSpaceOnlineEditStatisticFragment.newInstance(0, args);
                }
                fragment = editedFragment;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored fragments bypass getItem, so keep the fields pointing at whatever is shown.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                uneditedFragment = (CSpaceOnlineEditStatisticFragment) item;
            } else {
                editedFragment = (CSpaceOnlineEditStatisticFragment) item;
            }
            return item;
        }

        @Override
        public final int getCount() {
            // The count is fixed at two pages, so every position other than 0 maps to the edited
            // fragment.
            return 2;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Titles are built when the strip asks for them, so they show the count fields' values
            // at that time.
            return position == 0 ? getUneditCountTitle() : getEditCountTitle();
        }
    }

    public String getEditCountTitle() {
        return formatCount(R.string.dt_cspace_edit_count, editCount);
    }

    public String getUneditCountTitle() {
        return formatCount(R.string.dt_cspace_unedit_count, uneditCount);
    }

    private String formatCount(int resId, int count) {
        // Example: a count of 42 formats as "42", while a count of 1000 or more formats as "999+".
        return String.format(getString(resId), count < 1000 ? String.valueOf(count) : "999+");
    }
}
