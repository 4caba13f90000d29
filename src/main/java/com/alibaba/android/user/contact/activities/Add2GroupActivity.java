/*
 * Lists group conversations so the user can pick one and confirm it in a dialog, with a search box
 * in the action bar to filter them. onCreate binds the adapter to the shared conversations list
 * and starts a load. The load callback, the search results and item taps all read or refill that
 * list and the activity's view fields, which is why those fields are package-private. Typing
 * non-empty text runs a cached search whose results overwrite the list, and clearing the text
 * reloads the full set.
 */
package com.alibaba.android.user.contact.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalkbase.widgets.views.RimetListEmptyView;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.ContactSearchResultCallback;
import unnamed.GroupConversationAdapter;
import unnamed.R;
import unnamed.TextHighlighter;
import unnamed.MenuItemHelper;

public class Add2GroupActivity extends UserBaseActivity {
    ListView groupList;
    GroupConversationAdapter groupAdapter;
    private AdapterView.OnItemClickListener itemClickListener;
    RimetListEmptyView emptyView;
    /**
     * Shared backing list: the adapter is given it in onCreate, the loader and the search clear
     * and refill it, and item taps index into it.
     */
    List<DingtalkConversation> conversations = new ArrayList<>();
    /**
     * Null until onCreateOptionsMenu builds it. Search results are checked against its current
     * query before they are shown.
     */
    SearchView searchView = null;
    View progressView;
    private final int searchMenuId = 1;
    /**
     * Read from the user_id extra, with 0 when it is absent. Item taps do nothing while it is 0.
     */
    long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_2_group);
        this.groupAdapter = new GroupConversationAdapter(this);
        // The adapter is bound before any load runs, so the list starts empty until the load
        // callback fills conversations.
        this.groupAdapter.setDataList(conversations);
        this.itemClickListener = new Add2GroupActivity$4(this);
        this.progressView = findViewById(R.id.rl_progress);
        this.groupList = (ListView) findViewById(R.id.group_list);
        this.groupList.setOnItemClickListener(this.itemClickListener);
        groupList.setOnTouchListener(new Add2GroupActivity$3(this));
        this.groupList.setAdapter(this.groupAdapter);
        // The guide arrow and the empty view's action button are hidden, so the empty state shows
        // only its image and text.
        findViewById(R.id.arrow_right_guide_no_group_conversation).setVisibility(View.GONE);
        this.emptyView = (RimetListEmptyView) findViewById(R.id.list_empty_view);
        this.emptyView.setEmptyImageResource(R.drawable.icon_no_conversation_list);
        this.emptyView.setEmptyTextContent(R.string.no_group_conversation);
        this.emptyView.findViewById(R.id.btn_empty_action).setVisibility(View.GONE);
        this.userId = getIntent().getLongExtra("user_id", 0L);
        this.mActionBar.setTitle("");
        // Must come after findViewById for progressView, because loadConversations shows it
        // straight away.
        loadConversations();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(0, searchMenuId, 0, "");
        this.searchView = AppUtils.createSearchView(this, R.string.search_group);
        searchView.clearFocus();
        item.setActionView(searchView);
        item.setShowAsAction(1);
        // Expanding the action view opens the search box as soon as the menu is shown.
        item.expandActionView();
        // Collapsing the search view finishes the activity instead of returning to a plain action
        // bar, and returning true lets the collapse proceed.
        MenuItemHelper.setOnActionExpandListener(item, new MenuItemHelper.CollapseListener() {
            @Override
            public final boolean onCollapse() {
                Add2GroupActivity.this.finish();
                return true;
            }
        });
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public final boolean onQueryTextChange(final String newText) {
                // Empty text, including a cleared query, reloads the full conversation list
                // instead of searching.
                if (!TextUtils.isEmpty(newText)) {
                    ContactSearchResultCallback dataCallback2 = new ContactSearchResultCallback() {
                        @Override
                        public final void onAllLoaded(Map<String, List<Map<String, String>>> resultMap) {
                            // Only the group_conversation section of the results is used. A
                            // missing section leaves results empty, which then shows the no-result
                            // view.
                            List<Map<String, String>> maps = resultMap.get("group_conversation");
                            final List<DingtalkConversation> results = new ArrayList<DingtalkConversation>();
                            if (maps != null) {
                                for (Map<String, String> map : maps) {
                                    DingtalkConversation dtConv = DingtalkConversation.castToDisplay(map);
                                    try {
                                        // Entries whose tag parses to 7 are skipped. A missing or
                                        // non-numeric tag makes the parse throw, and that entry is
                                        // kept.
                                        if (Long.parseLong(dtConv.mConversationMap.get("tag")) == 7) {
                                            continue;
                                        }
                                    } catch (Exception e) {
                                        getClass().getSimpleName();
                                    }
                                    // The title is replaced with a version that highlights the
                                    // query text.
                                    dtConv.title = TextHighlighter.highlight(dtConv.mConversationMap.get("title"), newText);
                                    results.add(dtConv);
                                }
                            }
                            // List and view updates are posted to the UI thread because this
                            // callback's thread is not assumed.
                            runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    // Drops stale results. If the user typed further after this
                                    // search began, the query no longer equals newText, so a slow
                                    // reply cannot overwrite newer results.
                                    if (searchView == null || !newText.equals(searchView.getQuery().toString())) {
                                        return;
                                    }
                                    if (conversations != null) {
                                        conversations.clear();
                                    } else {
                                        conversations = new ArrayList<DingtalkConversation>();
                                    }
                                    conversations.addAll(results);
                                    // An empty search result switches the empty view to the
                                    // no-result image and text.
                                    if (conversations.size() == 0) {
                                        emptyView.setEmptyImageResource(R.drawable.icon_no_search_result);
                                        emptyView.setEmptyTextContent(R.string.empty_search_content);
                                    }
                                    if (groupAdapter != null && groupAdapter.getCount() > 0) {
                                        groupList.setVisibility(View.VISIBLE);
                                        groupAdapter.notifyDataSetChanged();
                                        progressView.setVisibility(View.GONE);
                                    } else {
                                        progressView.setVisibility(View.GONE);
                                        groupList.setEmptyView(emptyView);
                                    }
                                }
                            });
                        }

                        @Override
                        public final void onGroupLoaded(String group, List<Map<String, String>> resultList) {
                        }

                        @Override
                        public final void onLoadFinished(boolean isCached) {
                        }
                    };
                    // Results are handled only in onAllLoaded; the per-group and finished
                    // callbacks do nothing.
                    SearchInterface.getInstance().searchCached(0, 0, newText, dataCallback2);
                } else {
                    loadConversations();
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows the progress view with its spinner and loading text, then requests the conversation
     * list; Add2GroupActivity$5 handles the reply and hides the progress view again.
     */
    private void loadConversations() {
        progressView.setVisibility(View.VISIBLE);
        progressView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        ((TextView) progressView.findViewById(R.id.tv_empty))
                .setText(R.string.loading);
        IMEngine.getIMService(ConversationService.class)
                .listConversations(new Add2GroupActivity$5(this), 0, 2);
    }
}
