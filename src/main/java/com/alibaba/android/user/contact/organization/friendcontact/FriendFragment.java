/*
 * Shows the user's friends as a letter-indexed list, with a header for new friend requests and
 * phone contacts and an add-friend empty state. A FriendListLoader reports back through the
 * ContactListHost callbacks, and onDataLoaded reads loader.data to fill the adapter or show the
 * empty view. Loads start from onResume, from filterByKeyword and from a local broadcast
 * signalling the first friend load; refreshList may defer them when ContactUtils.delayRefresh is
 * set. A statistics trace opened in onCreate spans the lifecycle: step 1 ends when the broadcast
 * arrives, step 2 covers one onDataLoaded call, and the trace then ends.
 */
package com.alibaba.android.user.contact.organization.friendcontact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserConsts;
import com.alibaba.android.dingtalk.userbase.model.NewFriendUnreadObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.views.RimetListEmptyView;
import com.alibaba.android.user.contact.homepage.ContactHomeFragment;
import com.alibaba.android.user.contact.organization.base.BaseContactActivity;
import com.alibaba.android.user.contact.organization.base.BaseLetterFragment;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.List;

import com.alibaba.android.rimet.R;
import unnamed.ContactListAdapter;
import unnamed.ContactListHost;
import unnamed.ContactStatistics;
import unnamed.ContactUtils;
import unnamed.FriendListLoader;
import unnamed.FriendUtils;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 我的好友
 */
public class FriendFragment extends BaseLetterFragment implements ContactListHost {
    private ListView listView;
    private RimetListEmptyView emptyView;
    private View progressView;
    private TextView emptyText;

    /**
     * Package-visible. Its host is this fragment, and its data list is the only source the adapter
     * is filled from.
     */
    FriendListLoader loader;
    private ContactListAdapter adapter;

    /**
     * Defaults to 2 when the arguments carry no choose_mode; it is passed unchanged to the
     * adapter.
     */
    private int chooseMode = 2;
    private String keyword;
    private String errorKeyword;

    /**
     * Kept in a field so onCreateView can drop an earlier registration and onDestroy can
     * unregister it.
     */
    private BroadcastReceiver statReceiver;
    /**
     * The pending deferred load, if any. Each deferred refresh replaces it, and onDestroy cancels
     * it.
     */
    private Runnable refreshTask;
    /**
     * Identifies the trace begun in onCreate; the receiver and onDataLoaded report against it.
     */
    String statTraceId;


    @Override
    public final String getSortKey(Object obj) {
        return ContactUtils.buildSortKey((UserProfileObject) obj);
    }

    @Override
    public final int getLetterListId() {
        return R.id.letter_list;
    }

    @Override
    public final int getOverlayViewId() {
        return R.id.tv_overlay;
    }

    @Override
    public final ListView getContentListView() {
        return listView;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_friends;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loader = new FriendListLoader();
        loader.host = this;
        chooseMode = arguments.getInt("choose_mode", 2);
        keyword = arguments.getString("keyword");
        // An empty string and a missing key both end up as null here.
        if ("".equals(keyword)) {
            keyword = null;
        }

        // The trace begins before any step starts. Step 1 stays open until the first-load
        // broadcast ends it.
        statTraceId = ContactStatistics.getInstance().newTraceId("my_friend");
        ContactStatistics.getInstance().beginTrace(statTraceId);
        ContactStatistics.getInstance().startStep(statTraceId, "1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        listView = (ListView) rootView.findViewById(R.id.list_view);
        listView.setDividerHeight(0);
        progressView = rootView.findViewById(R.id.rl_progress);
        emptyText = (TextView) rootView.findViewById(R.id.tv_empty);
        emptyView = (RimetListEmptyView) rootView.findViewById(R.id.list_empty_view);
        emptyView.setEmptyImage(getResources().getDrawable(R.drawable.phone_contact_empty_guide));
        emptyView.setEmptyIconFontResource(0);
        emptyView.setEmptyTextContent(R.string.dt_contact_friend_empty_guide_title);
        emptyView.setEmptyTextContentColor(getResources().getColor(R.color.ui_common_level1_base_color));
        emptyView.setBtnMarginTop(16);
        emptyView.setEmptyActionText(R.string.home_menu_add_friend);
        emptyView.setEmptyActionBackgroundResource(R.drawable.ui_common_level1_button_bg);
        // Mirrors the activity's menu action: it opens the add-friend page with add-contact mode
        // off, then finishes the hosting activity. The null check covers a click after the
        // fragment has been detached.
        emptyView.setEmptyActionListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (getActivity() != null) {
                    ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(getActivity())
                            .to("https://qr.app.example/page/add_friend", new IntentRewriter() {
                                @Override
                                public final Intent onIntentRewrite(Intent intent) {
                                    intent.putExtra("intent_key_is_add_contact_mode", false);
                                    return intent;
                                }
                            });
                    getActivity().finish();
                }
            }
        });

        // onCreateView can run again on the same instance when the view is rebuilt, so the earlier
        // receiver is removed first to avoid two registrations.
        if (statReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(statReceiver);
        }
        statReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // A broadcast carrying a non-empty error closes step 1 as a failure; otherwise
                // step 1 ends normally.
                if (intent != null) {
                    String error = intent.getStringExtra("intent_key_statistic_error");
                    if (!TextUtils.isEmpty(error)) {
                        ContactStatistics.getInstance().reportError(statTraceId, error, intent.getStringExtra("intent_key_statistic_server_error"));
                    } else {
                        ContactStatistics.getInstance().endStep(statTraceId, "1");
                    }
                }
                // The list is reloaded whatever the broadcast holds, including a null intent.
                loader.load();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.workapp.friend_first_load");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(statReceiver, filter);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ContactListAdapter(getActivity(), chooseMode);
        // loader.data may still be null at this point; the real list arrives through onDataLoaded.
        adapter.setData(loader.data);

        View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_friends_header, null);
        // With friend features disabled, the new-friends row is hidden, though its click listener
        // is still attached.
        if (!FriendUtils.isFriendEnabled()) {
            header.findViewById(R.id.fl_new_friend).setVisibility(View.GONE);
        }
        header.findViewById(R.id.fl_new_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                FriendUtils.openNewFriends(getActivity(), "IM");
            }
        });
        header.findViewById(R.id.fl_phone_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ((Statistics) Doraemon.getArtifact("STATISTICS")).ctrlClicked(ContactHomeFragment.class.getSimpleName(), "contact_mobilecontact_button_click", null);

                // The local-contact duration timers start before openLocalContact is called, so
                // the launch itself falls inside the timed span.
                com.alibaba.doraemon.statistics.Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                statistics.startOffLineDurationStatistics("local_contact");
                statistics.startOffLineSubDurationStatistics("local_contact", "to_local_contact");
                statistics.startDurationStatistics("DD", "local_contact", "totalTime");

                ContactInterface.getInstance().openLocalContact(getActivity(), UserConsts.LocalContactJumpSource.CONTACT_FRAGMENT);
            }
        });


        NewFriendUnreadObject unreadObject = ContactInterface.getInstance().getNewFriendUnread();

        // The request count appears only for a positive unread count. For example, unreadCount 3
        // is formatted into dt_new_friend_request_count as "3". A null object or a count of 0
        // leaves the label as the layout defines it.
        if (unreadObject != null && unreadObject.unreadCount > 0) {
            TextView tv_new_friend_desc = (TextView) header.findViewById(R.id.new_friend_desc_text);
            tv_new_friend_desc.setVisibility(View.VISIBLE);
            tv_new_friend_desc.setText(String.format(getString(R.string.dt_new_friend_request_count), String.valueOf(unreadObject.unreadCount)));
        }

        // The header is added before setAdapter, because older platform versions reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(header);

        listView.setAdapter(adapter);
        // Re-read from the arguments, so any keyword set earlier by filterByKeyword is replaced.
        keyword = arguments.getString("keyword");
        if ("".equals(keyword)) {
            keyword = null;
        }
    }


    @Override
    public final void filterByKeyword(String keyWord) {
        // Keyword changes are ignored while the fragment is not attached or not visible. Otherwise
        // the keyword is stored for the empty-state message in onDataLoaded.
        if (!isAdded() || !isVisible()) {
            return;
        }
        this.keyword = keyWord;
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    /**
     * Loads at once unless ContactUtils.delayRefresh is set. In that case it schedules one check
     * 10000 ms later, which loads only if loader.data is still null. Each call cancels the
     * previous pending task, so calls at 0 s and 4 s produce a single check at 14 s.
     */
    private void refreshList() {
        if (!ContactUtils.delayRefresh) {
            loader.load();
        } else {
            // Load later, unless data has arrived in the meantime
            if (refreshTask != null) {
                handler.removeCallbacks(refreshTask);
            }
            refreshTask = new Runnable() {
                @Override
                public final void run() {
                    if (loader.data == null) {
                        loader.load();
                    }
                }
            };
            handler.postDelayed(refreshTask, 10000);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the pending task keeps a deferred load from running after the fragment is
        // destroyed.
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(statReceiver);
        super.onDestroy();
    }

    @Override
    public final void setScrollable(boolean scrollable) {
        setLetterListScrollable(scrollable);
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public final void onDataLoaded(boolean hasMore, int byFlag) {
        // Step 2 begins and ends within this call, and the trace closes after it, for both the
        // empty and the filled outcome.
        ContactStatistics.getInstance().startStep(statTraceId, "2");
        List<UserProfileObject> dataList = loader.data;
        // A null list and an empty list take the same empty-state branch.
        if (dataList == null || dataList.size() == 0) {
            //当前无数据
            contentView.setVisibility(View.GONE);
            adapter.clear();
            emptyView.setVisibility(View.VISIBLE);

            progressView.setVisibility(View.GONE);
            if (getActivity() instanceof BaseContactActivity) {
                ((BaseContactActivity) getActivity()).onContactListEmpty();
            }
            rootView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(keyword)) {
                // Keywords longer than 8 characters are cut to 7 plus an ellipsis, so "abcdefghij"
                // becomes "abcdefg..."; a keyword of exactly 8 characters is kept whole.
                if (keyword.length() > 8) {
                    errorKeyword = keyword.substring(0, 7);
                    errorKeyword += "...";
                } else {
                    errorKeyword = keyword;
                }
                // getString and getResources need an attached fragment, hence the check before
                // building the message.
                if (isAdded()) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.search_error, errorKeyword));
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.highlight_search_keyword));
                    // Colours errorKeyword.length() characters starting at offset 5 of the
                    // formatted text, so it depends on search_error placing the keyword at that
                    // offset.
                    builder.setSpan(span, 5, 5 + errorKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    emptyView.setEmptyTextContentSpanStringBuilder(builder);
                }
            } else {
                // With no keyword, the plain empty text is hidden and only the add-friend empty
                // view remains.
                emptyText.setVisibility(View.GONE);
            }
        } else {
            // The letter index is rebuilt from the same list the adapter shows, so the side index
            // matches the rows.
            updateLetterIndex(dataList);
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            progressView.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }

        ContactStatistics.getInstance().endStep(statTraceId, "2");
        ContactStatistics.getInstance().endTrace(statTraceId);
    }

    @Override
    public final void refreshAdapter() {
        // The adapter exists only after onActivityCreated, so earlier calls do nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
