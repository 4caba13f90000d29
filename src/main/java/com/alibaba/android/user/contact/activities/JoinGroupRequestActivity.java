/*
 * Shows the current user's join-group validation requests as a paged list and lets the user clear
 * them all. onCreate connects the list to an adapter over the shared requests list, records scroll
 * positions, and starts the first load. Reaching the bottom while the list is idle calls
 * loadRequests(true) for the next page. Each page comes from ConversationService using cursorTime,
 * is merged into requests without duplicates, and updates the cursor, the hasMore flag and the
 * empty or error view. The options menu offers a clear action only while requests is non-empty,
 * and a successful clear empties the list and rebuilds the menu.
 */
package com.alibaba.android.user.contact.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.FetchJoinGroupValidationModel;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.BackgroundDetector;
import unnamed.JoinGroupRequestAdapter;

public class JoinGroupRequestActivity extends UserBaseActivity {
    private ListView listView;
    private JoinGroupRequestAdapter adapter;
    /**
     * Paging cursor: Long.MAX_VALUE is sent for the first page, after which it holds the createdAt
     * of the last item in the most recent page.
     */
    private long cursorTime = Long.MAX_VALUE;
    private final int pageSize = 50;
    private ArrayList<FetchJoinGroupValidationModel> requests = new ArrayList<FetchJoinGroupValidationModel>();
    /**
     * Once false, scroll events no longer start a load-more; it turns false when a page is empty
     * or adds nothing new.
     */
    private boolean hasMore = true;
    /**
     * Total item count at which a load-more was last started, so repeated idle events at the same
     * bottom position do not fire the same request twice; reset to -1 on failure so that position
     * can retry.
     */
    private int lastRequestedIndex = -1;
    /**
     * Latest values reported by onScroll, read later in onScrollStateChanged, which receives no
     * positions of its own.
     */
    private int visibleItemCount, firstVisibleItem, totalItemCount;
    private View progressBar;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group_request);
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new JoinGroupRequestAdapter(this, requests);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && hasMore) {
                    final int curIndex = firstVisibleItem + visibleItemCount;
                    // Example: with 50 rows, firstVisibleItem 40 and 10 visible, curIndex is 50,
                    // equal to totalItemCount, so the last row is showing; firstVisibleItem != 0
                    // skips lists that fit entirely on screen.
                    if (visibleItemCount > 0 && curIndex == totalItemCount && firstVisibleItem != 0 && curIndex != lastRequestedIndex) {
                        lastRequestedIndex = curIndex;
                        loadRequests(true);
                    }
                }
            }

            @Override
            public final void onScroll(final AbsListView absListView, final int firstVisibleItem,
                                       final int visibleItemCount, final int totalItemCount) {
                JoinGroupRequestActivity.this.visibleItemCount = visibleItemCount;
                JoinGroupRequestActivity.this.firstVisibleItem = firstVisibleItem;
                JoinGroupRequestActivity.this.totalItemCount = totalItemCount;
            }
        });
        progressBar = findViewById(R.id.progress_bar);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        // Initial fresh load; cursorTime is still Long.MAX_VALUE here.
        loadRequests(false);
    }

    final void loadRequests(final boolean loadMore) {
        // Only a fresh load shows the full-screen progress; a load-more keeps the list visible
        // while fetching.
        if (!loadMore) {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        service.listJoinGroupValidation(cursorTime, pageSize, ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                        .newCallback(new Callback<List<FetchJoinGroupValidationModel>>() {
                            @Override
                            public final void onProgress(List<FetchJoinGroupValidationModel> data, int progress) {
                            }

                            @Override
                            public final void onSuccess(final List<FetchJoinGroupValidationModel> list) {
                                // A fresh load replaces the list, but only once it succeeds, so a
                                // failed refresh leaves the existing rows in requests.
                                if (!loadMore) {
                                    requests.clear();
                                }

                                if (null != list && list.size() > 0) {
                                    boolean hasNewItems = false;

                                    // Each returned request is compared with every held one by
                                    // conversationId and applyId together; a held entry with
                                    // either id null never matches, so such requests are always
                                    // appended.
                                    for (FetchJoinGroupValidationModel request : list) {
                                        // 判断是否是新的request
                                        boolean exist = false;
                                        for (FetchJoinGroupValidationModel r : requests) {
                                            if (null != r.conversationId && r.conversationId.equals(request.conversationId)
                                                    && null != r.applyId && r.applyId.equals(request.applyId)) {
                                                exist = true;
                                                break;
                                            }
                                        }

                                        // 添加新的request
                                        if (!exist) {
                                            requests.add(request);
                                            hasNewItems = true;
                                        }
                                    }

                                    // 调整cursorTime游标
                                    cursorTime = BackgroundDetector.orDefault(list.get(list.size() - 1).createdAt);

                                    // 没有新的item 说明已经到尽头了
                                    if (hasNewItems) {
                                        // A page made only of already-known requests means paging
                                        // has reached data it already has, so further loads stop;
                                        // the cursor has already moved to this page's last
                                        // createdAt.
                                        hasMore = true;
                                    } else {
                                        hasMore = false;
                                    }
                                } else {
                                    // A null or empty page also ends paging.
                                    hasMore = false;
                                }

                                // Refresh the adapter for both fresh loads and load-more, since
                                // requests is the list it displays.
                                adapter.notifyDataSetChanged();

                                // Progress, empty view and menu change only on a fresh load; a
                                // load-more can only start while rows are showing.
                                if (!loadMore) {
                                    if (null != requests && requests.size() > 0) {
                                        progressBar.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.GONE);
                                    } else {
                                        progressBar.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                        emptyView.setText(R.string.ios_join_group_list_empty);
                                        // Clears any retry listener left from an earlier failed
                                        // load, so tapping the empty text does nothing.
                                        emptyView.setOnClickListener(null);
                                    }

                                    // Rebuild the menu so the clear action matches whether
                                    // requests now has rows.
                                    supportInvalidateOptionsMenu();
                                }
                            }

                            @Override
                            public final void onException(String code, String reason) {
                                AppUtils.showError(code, reason);

                                // Allow the same bottom position to trigger another load-more
                                // after a failure.
                                if (loadMore) {
                                    lastRequestedIndex = -1;
                                }

                                if (!loadMore) {
                                    progressBar.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setText(R.string.load_error_retry);
                                    // Tapping the error text retries a fresh load with the current
                                    // cursorTime.
                                    emptyView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadRequests(false);
                                        }
                                    });
                                }
                            }
                        }, Callback.class, this)
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The clear action is added only while there is something to clear.
        if (null != requests && requests.size() > 0) {
            menu.add(Menu.NONE, Menu.FIRST, 0, R.string.ios_join_group_list_clear)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Checked again here because requests may have been emptied since the menu was built.
        if (item.getItemId() == Menu.FIRST && null != requests && requests.size() > 0) {
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
            builder.setMessage(R.string.ios_join_group_list_confirm_clear)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showLoadingDialog();

                            ConversationService service = IMEngine.getIMService(ConversationService.class);
                            // Uses the createdAt of the first held request as the bound for
                            // clearing; requests keeps rows in fetch order, so this is the first
                            // row of the first page.
                            service.cleanJoinGroupValidationByOwner(requests.get(0).createdAt,
                                    ((EventButler)Doraemon.getArtifact("EVENTBUTLER"))
                                            .newCallback(new Callback<Void>() {
                                        @Override
                                        public void onProgress(Void data, int progress) {
                                        }

                                        @Override
                                        public void onSuccess(Void data) {
                                            dismissLoadingDialog();
                                            // The local list is emptied without fetching again, so
                                            // the empty message shows and the menu drops the clear
                                            // action.
                                            requests.clear();
                                            adapter.notifyDataSetChanged();
                                            if (null != requests && requests.size() > 0) {
                                                progressBar.setVisibility(View.GONE);
                                                emptyView.setVisibility(View.GONE);
                                            } else {
                                                progressBar.setVisibility(View.GONE);
                                                emptyView.setVisibility(View.VISIBLE);
                                                emptyView.setText(R.string.ios_join_group_list_empty);
                                                emptyView.setOnClickListener(null);
                                            }

                                            supportInvalidateOptionsMenu();
                                        }

                                        @Override
                                        public void onException(String code, String reason) {
                                            // On failure the loading dialog closes and the list is
                                            // left unchanged.
                                            dismissLoadingDialog();
                                            AppUtils.showError(code, reason);
                                        }
                                    }, Callback.class, JoinGroupRequestActivity.this));
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });
            // Auto-dismiss closes the dialog after either button, so the cancel listener needs no
            // body.
            builder.setAutoDismiss(true).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
