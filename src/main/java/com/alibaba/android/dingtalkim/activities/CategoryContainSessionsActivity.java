/*
 * Screen that lists the conversations in one category and acts as the view of a presenter
 * contract. onCreate reads the category from the intent and builds the list and its empty view. It
 * then creates a CategoryContainPresenterImpl, which must call setPresenter, and loads data
 * through it. The add button and the add menu item both open the session picker with the inherited
 * menuSeed, so picked results return through the base class into the category. Category change
 * events update or remove entries through the presenter and then refresh the empty state.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BasePresenter;
import unnamed.CategoryContainContract;
import unnamed.CategoryContainPresenterImpl;
import unnamed.CategoryHelper;
import unnamed.Logger;
import com.alibaba.android.rimet.R;
import unnamed.SessionListAdapter;

public class CategoryContainSessionsActivity extends CategoryBaseActivity implements CategoryContainContract.View {
    /**
     * 会话展示列表
     */
    private ListView sessionList;

    /**
     * 空数据视图
     */
    private View emptyView;

    /**
     * 新增群聊按钮
     */
    private Button addSessionButton;

    /**
     * 会话列表adapter
     */
    private SessionListAdapter sessionAdapter;

    /**
     * 新增群聊菜单
     */
    private MenuItem addMenuItem;

    /**
     * 是否处于前台
     */
    private boolean resumed;

    /**
     * presenter 控制器
     */
    private CategoryContainContract.Presenter presenter;

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that is not a CategoryContainContract.Presenter causes a
        // ClassCastException here.
        this.presenter = (CategoryContainContract.Presenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate registers its receiver and listener before the category is read, so
        // the base class callbacks must tolerate a null category.
        super.onCreate(savedInstanceState);

        // 加载布局
        setContentView(R.layout.layout_category_session_list);

        // 设置标题
        if (mActionBar != null) {
            mActionBar.setTitle(getString(R.string.dt_im_category_contain_session));
        }

        // 基本参数设置
        if (getIntent() != null) {
            // The category arrives as a parcelable extra; without it the screen cannot work.
            category = getIntent().getParcelableExtra("intent_key_category_model");
        }

        // Finishing here skips all view and presenter setup, so later callbacks must tolerate null
        // views and a null presenter; onDestroy still removes the base hooks.
        if (category == null) {
            Logger.log("im", null, "Category contain view param invalid");
            finish();
        } else {
            // 组件初始化
            // 会话列表
            sessionList = (ListView) findViewById(R.id.session_list);

            // 空数据视图
            emptyView = findViewById(R.id.icd_empty);

            // 新增群聊按钮
            addSessionButton = (Button) emptyView.findViewById(R.id.btn_add_session);

            // 增加点击事件监听
            sessionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicks are ignored when no presenter was attached, because the adapter is
                    // then never created.
                    if(sessionAdapter == null) {
                        return;
                    }

                    Conversation item = (Conversation) sessionAdapter.getItem(position);
                    if (item != null && AppUtils.isActivityAlive(CategoryContainSessionsActivity.this)) {
                        AppUtils.openConversation(CategoryContainSessionsActivity.this, item.conversationId());
                    }
                }
            });

            // 添加点击事件监听
            addSessionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The seed lets the base receiver recognise the picker's result broadcast as
                    // belonging to this screen.
                    CategoryHelper.openSessionPicker(CategoryContainSessionsActivity.this, menuSeed, null);
                }
            });

            // 构造presenter
            new CategoryContainPresenterImpl(this, this, category);

            // 初始化会话列表
            if (presenter != null) {
                // The adapter exists only if the presenter's constructor has already called
                // setPresenter.
                sessionAdapter = new SessionListAdapter(this, presenter.getConversations());
                sessionList.setAdapter(sessionAdapter);
                // Loading starts after the adapter is attached, so results can be shown through
                // it.
                presenter.loadConversations();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();

        // 添加群聊菜单
        addMenuItem = menu.add(0, 1, 0, null);
        addMenuItem.setTitle(R.string.action_add);
        addMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                CategoryHelper.openSessionPicker(CategoryContainSessionsActivity.this, menuSeed, null);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // The resumed flag decides whether onCategoryDisbanded shows a dialog or finishes
        // silently.
        resumed = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // presenter相关
        if (presenter != null) {
            // The presenter is destroyed before the base class removes its listener and receiver.
            presenter.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected final void onConversationsChanged(List<Conversation> result) {
        // Conversations now in this category are updated, and listed ones that moved elsewhere are
        // removed. For example, with A and B listed, A still in this category is updated, B now in
        // another category is removed, and C, which is not listed and belongs elsewhere, is
        // ignored.
        if (!result.isEmpty() && category != null && presenter != null) {
            // This stays null when nothing needs removing and is passed to removeConversations as
            // null.
            List<String> needRemove = null;
            for (Conversation conversation : result) {
                if (conversation == null) {
                    // 当前会话信息非法
                    continue;
                } else if (conversation.getCategoryId() == category.id) {
                    presenter.updateConversation(conversation);
                } else if (presenter.containsConversation(conversation.conversationId())) {
                    if (needRemove == null) {
                        needRemove = new ArrayList<>();
                    }
                    needRemove.add(conversation.conversationId());
                }
            }

            // 更新数据源, 移除
            presenter.removeConversations(needRemove);

            // 更新页面
            updateEmptyState();
        }
    }

    @Override
    public final void onCategoryDisbanded() {
        // In the foreground the user is told before the screen finishes; in the background it
        // finishes at once.
        if (resumed) {
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
            builder.setMessage(R.string.dt_im_category_disbanded)
                .setPositiveButton(R.string.dt_common_i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
        } else {
            finish();
        }
    }

    @Override
    public final void onDataChanged() {
        updateEmptyState();
    }

    /**
     * 更新空视图
     */
    private void updateEmptyState() {
        if (presenter != null) {
            // A null or empty list hides the list and shows the empty view that holds the add
            // button.
            if (presenter.getConversations() == null || presenter.getConversations().isEmpty()) {
                sessionList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                sessionList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            // 通知改变
            if(sessionAdapter != null) {
                sessionAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void showLoading() {
        showLoadingDialog();
    }

    @Override
    public final void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public final void showError(String code, String reason) {
        AppUtils.showError(code, reason);
    }

    @Override
    public final boolean isActivityAlive() {
        return AppUtils.isActivityAlive(this);
    }
}
