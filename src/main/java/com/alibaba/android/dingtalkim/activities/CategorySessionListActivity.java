/*
 * Shows the conversations of one category, which arrives as a Parcelable extra, inside a
 * SessionFragment. The fragment gets a two-stage filter. The first stage drops every conversation
 * for which CategoryUtils.matchesCategory returns true, both for raw and for display lists. The
 * second stage passes what is left to a shared filter built from a list of ConversationFilterType
 * values. A CategoryChangeListener, registered in onCreate and removed in onDestroy, keeps the
 * title current and closes the screen when the category is disbanded. For non-system categories an
 * options item opens the category setting page.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.conversationfilter.ConversationFilterType;
import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.CategoryService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.category.CategoryObject;
import com.alibaba.wukong.im.context.IMModule;

import java.util.Arrays;
import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CategoryChangeListener;
import unnamed.CategoryHelper;
import unnamed.CategoryUtils;
import unnamed.EmptyViewCallback;
import unnamed.IconFontDrawable;
import unnamed.Logger4;
import unnamed.ResourceUtils;
import unnamed.SessionFragmentFactory;

/**
 * 分组会话列表
 */
public class CategorySessionListActivity extends CategoryBaseActivity {

    private SessionFragment sessionFragment;
    private LinearLayout rootLayout;

    private MenuItem settingMenuItem;

    /**
     * 是否是系统分组
     */
    private boolean isSystemCategory;
    /**
     * 分组变化监听器
     */
    private CategoryChangeListener categoryChangeListener;

    /**
     * Shared filter built in onCreate from the filter types. It runs after the per-category
     * removal in both filter methods.
     */
    private IMInterface.ConversationFilter conversationFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_category_session_list);
        if(getIntent() != null){
            category = getIntent().getParcelableExtra("intent_key_category_model");
        }
        // Both a missing category and id 0 are rejected. The return is needed because finish()
        // does not stop the rest of onCreate, which dereferences category.
        if(category == null || category.id == 0) {
            finish();
            Logger4.log("im", null, "CategorySessionListActivity param invalid");
            return;
        }
        if(mActionBar != null) mActionBar.setTitle(CategoryHelper.formatTitle(category.title, category.id));
        // Decides both whether the empty view shows an add button and whether the settings menu
        // item is added.
        isSystemCategory = CategoryHelper.isSystemCategoryId(category.id);
        List<ConversationFilterType> filterList = null;
        // When the V3 conversation loading switch is on, CommonSecondaryConversation is added to
        // the three types that are always filtered.
        if(IMEngine.getSwitchProxy().loadConversationsUseV3()){
            filterList = Arrays.asList(ConversationFilterType.Shopping, ConversationFilterType.CampusHr,
                                        ConversationFilterType.CampusStudent, ConversationFilterType.CommonSecondaryConversation);
        } else {
            filterList = Arrays.asList(ConversationFilterType.Shopping, ConversationFilterType.CampusHr,
                                        ConversationFilterType.CampusStudent);
        }
        conversationFilter = IMInterface.getInstance().createConversationFilter(filterList);
        sessionFragment = SessionFragmentFactory.create();
        Bundle args = new Bundle();
        args.putParcelable("intent_key_category_model", category);
        sessionFragment.setArguments(args);
        sessionFragment.needRefresh = true;
        // The empty view callback keeps rootLayout from the inflated layout so that
        // onEmptyViewShown can make it visible later. System categories hide the add button. Other
        // categories open the session picker with menuSeed and no preselected conversation ids.
        sessionFragment.setEmptyView(R.layout.fragment_category_session_empty, new EmptyViewCallback() {
            @Override
            public void onEmptyViewInflated(View emptyView) {
                if (emptyView != null) {
                    Button btnAdd = (Button) emptyView.findViewById(R.id.btn_add_session);
                    rootLayout = (LinearLayout) emptyView.findViewById(R.id.ll_root_view);
                    if (isSystemCategory) {
                        btnAdd.setVisibility(View.GONE);
                    } else {
                        btnAdd.setVisibility(View.VISIBLE);
                        btnAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CategoryHelper.openSessionPicker(CategorySessionListActivity.this, menuSeed, null);
                            }
                        });
                    }
                }
            }

            @Override
            public void onEmptyViewShown() {
                if (rootLayout != null) {
                    rootLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Both methods edit the given list in place and do nothing when it is null or empty.
        sessionFragment.setConversationFilter(new IMInterface.ConversationFilter() {
            @Override
            public void filter(List<Conversation> conversations) {
                if (conversations != null && conversations.size() > 0) {
                    // Walks backwards so that remove(i) only shifts entries already visited. With
                    // three items where indexes 1 and 2 match, index 2 is removed first and then
                    // index 1, and neither removal skips an element.
                    for (int i = conversations.size() - 1; i >= 0; i--) {
                        Conversation c = conversations.get(i);
                        if (c != null && category != null
                                && CategoryUtils.matchesCategory(c, isSystemCategory, category.id)) {
                            conversations.remove(i);
                        }
                    }

                    // The shared filter still runs when the first stage has removed every entry,
                    // because the size check happened before the loop.
                    if (conversationFilter != null) {
                        conversationFilter.filter(conversations);
                    }
                }
            }

            @Override
            public void filterDisplay(List<DingtalkConversation> dingtalkConversations) {
                if (dingtalkConversations != null && dingtalkConversations.size() > 0) {
                    for (int i = dingtalkConversations.size() - 1; i >= 0; i--) {
                        DingtalkConversation dc = dingtalkConversations.get(i);
                        Conversation c = dc.mConversation;
                        if (c != null && category != null
                                && CategoryUtils.matchesCategory(c, isSystemCategory, category.id)) {
                            dingtalkConversations.remove(i);
                        }
                    }

                    if (conversationFilter != null) {
                        conversationFilter.filterDisplay(dingtalkConversations);
                    }
                }
            }
        });
        // The fragment is added only after its arguments, empty view and filter are set, so its
        // first load already uses them.
        getSupportFragmentManager().beginTransaction()
        .add(R.id.root_view, sessionFragment)
        .commit();
        // 动态分组变化
        if(categoryChangeListener == null){
            // Events for other category ids are ignored. A change replaces the held category
            // object, so later filter calls and the settings page see the new title. A disband
            // closes this screen.
            categoryChangeListener = new CategoryChangeListener(){
                @Override
                public void onCategoryChanged(CategoryObject categoryObject) {
                    if(categoryObject != null && category != null && categoryObject.id == category.id) {
                        category = categoryObject;
                        if(mActionBar != null)mActionBar.setTitle(CategoryHelper.formatTitle(categoryObject.title, categoryObject.id));
                    }
                }

                @Override
                public void onCategoryDisbanded(CategoryObject categoryObject) {
                    if(categoryObject != null && category != null && categoryObject.id == category.id) {
                        finish();
                    }
                }
            };
            // Registered only once per instance, because of the null check above. onDestroy
            // removes it and clears the field.
            IMModule.getInstance().getService(CategoryService.class).addCategoryChangeListener(categoryChangeListener);
        }
    }
    @Override
    protected void onDestroy() {
        // Also covers the early-return path of onCreate, where no listener was ever registered.
        if(categoryChangeListener != null){
            IMModule.getInstance().getService(CategoryService.class).removeCategoryChangeListener(categoryChangeListener);
            categoryChangeListener = null;
        }
        super.onDestroy();
    }

    /**
     * Every conversation change triggers a full fragment refresh, with no check of which category
     * changed. The fragment is null if onCreate bailed out.
     */
    @Override
    protected final void onConversationsChanged(List<Conversation> list) {
        if(sessionFragment != null) sessionFragment.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared first so the items are rebuilt each time the menu is created. Item id 1 is the
        // one onOptionsItemSelected handles.
        menu.clear();
        // 添加设置
        if(!isSystemCategory){
            Context context = this;
            int textColor = ResourceUtils.getColor(R.color.ui_common_theme_icon_bg_v2);
            IconFontDrawable drawable = new IconFontDrawable(getString(R.string.icon_setting), textColor);
            // The icon font drawable is given a 24 dp square size, converted to pixels for this
            // context.
            int size = AppUtils.dipToPx(context, 24.0f);
            drawable.intrinsicHeight = size;
            drawable.intrinsicWidth = size;
            settingMenuItem = menu.add(0, 1, 0, getString(R.string.dt_im_category_setting));
            settingMenuItem.setIcon(drawable);
            settingMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Reads the current category, which the change listener may have replaced, and passes
            // it to the setting page through a CategoryHelper.SettingPage. super is still called
            // afterwards.
            case 1: {
                // 设置
                CategoryObject category = this.category;
                if(this == null || category == null) return super.onOptionsItemSelected(item);
                Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                navigator.from(this).to("https://qr.app.example/category_setting.html", new CategoryHelper.SettingPage(category));
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
