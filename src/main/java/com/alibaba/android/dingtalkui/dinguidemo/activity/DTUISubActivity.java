/*
 * Second-level demo page that shows one catalog entry. initData reads the group and child
 * positions from the launching intent and resolves the entry from DemoListCatalog, leaving it null
 * when any index is out of range. initUI then sets the title and text, loads the entry's fragment
 * class into main_content and tints the status bar, or closes the screen when no entry was found.
 * onSaveInstanceState stores the shown fragment under the key "Fragment".
 */
package com.alibaba.android.dingtalkui.dinguidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.activity.BaseUIActivity;
import com.alibaba.android.dingtalkui.dinguidemo.bean.DemoListItemData;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.widget.DTUIDemoToolTipFragment;

import java.util.List;

import unnamed.ColorUtils;
import unnamed.DemoListCatalog;
import com.alibaba.android.rimet.R;
import unnamed.ResourceUtils;

/**
 *  2级子页面
 */
public class DTUISubActivity extends BaseUIActivity {

    private Fragment fragment;
    private DemoListItemData item;
    /**
     * Holds this same activity; initUI checks it before casting to BaseUIActivity to set the
     * status bar.
     */
    private Activity activity;
    private int groupPosition;
    private int childPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingui_demo_subpage);

        //2级页面主要初始化逻辑
        initData();
        initUI();
    }

    private void initData() {


        //获取刚才点击项目的索引下标
        Intent intent = getIntent();
        // A missing extra defaults to 0, so an intent without positions opens the first item of
        // the first group.
        groupPosition = getIntent().getIntExtra("groupPosition",0);
        childPosition = intent.getIntExtra("childPosition",0);
        //获取点击项目的数据
        DemoListCatalog catalog = DemoListCatalog.getInstance();
        if (catalog.itemGroups == null) {
            item = null;
        } else if (groupPosition >= 0 && groupPosition < catalog.itemGroups.size()) {
            List<DemoListItemData> list = catalog.itemGroups.get(groupPosition);
            item = list == null ? null
                    : childPosition >= 0 && childPosition < list.size() ? list.get(childPosition) : null;
        } else {
            item = null;
        }

        activity = this;

    }

    private void initUI() {

        if (null != item) {

            //设置标题
            setTitle(item.title);
            //查找文本框
            TextView textView = (TextView) findViewById(R.id.tv_content);
            //设置标题文字
            textView.setText(item.title);

            //装载fragment
            showFragment();

            // 设置状态栏
            if (null != activity) {
                int background = ResourceUtils.getColor(R.color.ui_common_fg_color);
                // Every channel, alpha included, is scaled by 0.85 and truncated. For example,
                // alpha 255 becomes 216 and red 200 becomes 170, so the fill is a darker, slightly
                // translucent foreground color.
                int argb = Color.argb((int) (0.85f * Color.alpha(background)),
                        (int) (0.85f * Color.red(background)),
                        (int) (0.85f * Color.green(background)),
                        (int) (0.85f * Color.blue(background)));

                BaseUIActivity baseActivity = (BaseUIActivity) activity;
                baseActivity.setImmersiveStatusBarBackgroundColor(argb, false);
            }

        } else {
            finish();
        }
    }

    private void showFragment() {

        // newInstance needs an accessible no-argument constructor. If it fails, the trace is
        // printed and `fragment` stays null, which leads to finish() below.
        Class<? extends Fragment> cls = item.fragment;
        if (null != cls) {

            try {
                fragment = cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        if (null != fragment) {
            // replace rather than add, so any fragment already in main_content is swapped out.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
        } else {
            finish();
        }

        //顶部提示背景，单独设置
        if (cls == DTUIDemoToolTipFragment.class) {
            // This code still runs after finish() above, because finish() does not return from the
            // method. The tooltip demo gets the content background; every other demo gets the page
            // background.
            findViewById(R.id.scrollView).setBackgroundColor(ColorUtils.getColor(this, R.color.ui_common_content_bg_color));
        } else {
            findViewById(R.id.scrollView).setBackgroundColor(ColorUtils.getColor(this, R.color.ui_common_page_bg_color));
        }

    }

    /**
     * 保存当前显示的Fragment
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The fragment is saved under the key "Fragment" in the saved state.
        getSupportFragmentManager().putFragment(outState, "Fragment", fragment);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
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
