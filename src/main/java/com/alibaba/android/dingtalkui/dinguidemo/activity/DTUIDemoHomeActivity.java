/*
 * Home screen of the component demo, an expandable list with five fixed group titles. Each group's
 * children come from DemoListCatalog's itemGroups at the same index. onCreate runs initData,
 * initUI and initListener in that order, because the UI needs the lists built first and the
 * listener needs the list view. Tapping a child starts DTUISubActivity with the group and child
 * positions, and that screen looks the item up again in the same catalog.
 */
package com.alibaba.android.dingtalkui.dinguidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.activity.BaseUIActivity;
import com.alibaba.android.dingtalkui.dinguidemo.bean.DemoListItemData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BlueLinkSpan;
import unnamed.DemoExpandableListAdapter;
import unnamed.DemoListCatalog;
import com.alibaba.android.rimet.R;

/**
 * 首页.
 */
public class DTUIDemoHomeActivity extends BaseUIActivity {

    /*
     * 分组标题，索引为分组ID
     * */
    private List<String> groupTitles;
    /**
     * One entry per group title, in the same order; an entry is null when the catalog has no group
     * at that index.
     */
    private List<List<DemoListItemData>> childItems;
    private ExpandableListView expandableListView;
    private DemoExpandableListAdapter adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dingui_demo_home);

        //导航页面主要初始化逻辑
        initData();
        initUI();
        initListener();
    }

    private void initData() {
        //分组标题
        groupTitles = new ArrayList<String>();
        // The group index doubles as the index into catalog.itemGroups, so this order must match
        // the catalog's group order. Arrays.asList gives a fixed-size list, so titles cannot be
        // added later.
        groupTitles = Arrays.asList("控件", "基础组件", "操作反馈", "页面相关","业务组件");

        //子项
        childItems = new ArrayList<List<DemoListItemData>>();
        for (int index = 0; index < groupTitles.size(); ++index) {
            //拿分组的2级子项数据
            DemoListCatalog catalog = DemoListCatalog.getInstance();
            // Out-of-range or missing groups yield null instead of throwing. For example, if the
            // catalog held only three groups, entries 3 and 4 would be null, and the list would
            // still have five entries.
            List<DemoListItemData> componentsList = catalog.itemGroups != null && index >= 0 && index < catalog.itemGroups.size()
                    ? catalog.itemGroups.get(index) : null;
            childItems.add(componentsList);
        }
    }

    private void initUI() {

        expandableListView = (ExpandableListView) findViewById(R.id.elv_index);
        expandableListView.setDivider(getResources().getDrawable(R.drawable.ui_demo_group_divider));
        expandableListView.setChildDivider(getResources().getDrawable(R.drawable.ui_demo_group_divider));
        expandableListView.setGroupIndicator(null);

        // 添加ListView头部
        View header = LayoutInflater.from(this).inflate(R.layout.layout_expendablelist_header, expandableListView,false);
        TextView tvContent = (TextView)header.findViewById(R.id.tv_content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("DingUI组件库是云雀原生的组件库，涵盖基础组件和业务组件，由云雀设计/研发团队为云雀量身设计，让用户的体验和感知统一。");
        builder.append("联系我们");
        // The link text is appended last, so its start is the full length minus 4 and its end
        // equals the builder's length.
        int highLightIndexStart = builder.toString().indexOf("联系我们");
        int highLightIndexEnd = highLightIndexStart + "联系我们".length();

        // indexOf returns -1 when the text is absent, which passes this check. The guard only
        // rules out a start at or past the end.
        if (highLightIndexStart < builder.length()) {
            builder.setSpan(new BlueLinkSpan() {
                @Override
                public void onClick(View widget) {
                }
            }, highLightIndexStart, highLightIndexEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvContent.setText(builder);

        // Header and footer are list rows of their own, but the group and child positions passed
        // to onChildClick still count only adapter items.
        expandableListView.addHeaderView(header);

        // 添加ListView尾部
        View footer = LayoutInflater.from(this).inflate(R.layout.layout_expendablelist_footer, expandableListView, false);
        expandableListView.addFooterView(footer);

        // The adapter holds the same list objects built in initData.
        adapter = new DemoExpandableListAdapter(this, groupTitles, childItems);
        expandableListView.setAdapter(adapter);
    }

    private void initListener() {

        // Only positions are sent, not item data, so both screens must index the catalog in the
        // same way.
        expandableListView.setOnChildClickListener(
            new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("groupPosition", groupPosition);
                    intent.putExtra("childPosition", childPosition);
                    intent.setClass(DTUIDemoHomeActivity.this, DTUISubActivity.class);
                    startActivity(intent);

                    // Returning true marks the click as handled.
                    return true;
                }
            });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The action bar's up arrow simply closes this screen.
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
