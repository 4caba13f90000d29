/*
 * Shows a letter-indexed contact list filled by a UserListLoader, with an icon-style empty state.
 * Users already invited in a ContactChooseRequest from the arguments are handed to the loader as
 * preselected entries before any load. Loads run on every resume and on each accepted keyword
 * change. onDataLoaded reads loader.data to fill the adapter or show the empty view. The hosting
 * activity is told when the list is attached and when it comes back empty.
 */
package com.alibaba.android.user.contact.organization.friendcontact;

import android.app.Activity;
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

import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.views.RimetListEmptyView;
import com.alibaba.android.user.contact.organization.base.BaseContactActivity;
import com.alibaba.android.user.contact.organization.base.BaseLetterFragment;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.rimet.R;
import unnamed.ContactListAdapter;
import unnamed.ContactListHost;
import unnamed.ContactUtils;
import unnamed.UserListLoader;

/**
 * 通讯录
 */
public class UserFragment extends BaseLetterFragment implements ContactListHost {
    private ListView listView;
    private RimetListEmptyView emptyView;
    private View progressView;
    private TextView emptyText;

    private UserListLoader loader;
    private ContactListAdapter adapter;

    /**
     * Falls back to 2 when choose_mode is absent; it is passed to the adapter.
     */
    private int chooseMode = 2;
    private String keyword;
    private String errorKeyword;

    /**
     * Optional, and read from the arguments only to seed the preselected users.
     */
    private ContactChooseRequest chooseRequest;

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
        loader = new UserListLoader();
        loader.host = this;
        chooseMode = arguments.getInt("choose_mode", 2);
        keyword = arguments.getString("keyword");
        chooseRequest = (ContactChooseRequest) arguments.getSerializable("intent_key_contact_choose_request");
        // Null identities are skipped, and a request without an invited list still sets an empty
        // preselection.
        if (chooseRequest != null) {
            List<UserIdentityObject> preList = chooseRequest.getInvitedUserList();
            ArrayList<UserProfileObject> preListObj = new ArrayList<>();
            if (preList != null) {
                for (UserIdentityObject identity : preList) {
                    if (identity != null) {
                        preListObj.add(UserIdentityObject.toUserProfileObject(identity));
                    }
                }
            }
            loader.setPreselected(preListObj);
        }
        if ("".equals(keyword)) {
            keyword = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        listView.setDividerHeight(0);
        progressView = rootView.findViewById(R.id.rl_progress);
        emptyText = (TextView) rootView.findViewById(R.id.tv_empty);
        emptyView = (RimetListEmptyView) rootView.findViewById(R.id.list_empty_view);
        emptyView.setEmptyIconFontResource(R.string.icon_people_fill);
        emptyView.setEmptyTextContent(R.string.empty_friend_content);
        emptyView.setEmptyDescription(R.string.empty_friend_desc);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ContactListAdapter(getActivity(), chooseMode);
        adapter.setData(loader.data);
        listView.setAdapter(adapter);
        // Re-read from the arguments, replacing any keyword set earlier by filterByKeyword.
        keyword = arguments.getString("keyword");
        if ("".equals(keyword)) {
            keyword = null;
        }

        Activity activity = getActivity();
        // Only activities derived from BaseContactActivity are notified that the list is attached.
        if (activity instanceof BaseContactActivity) {
            ((BaseContactActivity) activity).onContactListAttached();
        }
    }


    @Override
    public final void filterByKeyword(String keyWord) {
        // Ignored while the fragment is detached or hidden. Otherwise the list reloads at once,
        // without the deferral FriendFragment can apply.
        if (!isAdded() || !isVisible()) {
            return;
        }
        this.keyword = keyWord;
        loader.load();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a fresh load.
        loader.load();
    }

    @Override
    public void onDestroy() {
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
        List<UserProfileObject> dataList = loader.data;
        if (dataList == null || dataList.size() == 0) {
            //当前无数据
            listView.setEmptyView(emptyView);
            contentView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            progressView.setVisibility(View.GONE);
            if (getActivity() instanceof BaseContactActivity) {
                ((BaseContactActivity) getActivity()).onContactListEmpty();
            }
            rootView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(keyword)) {
                // Uses the same truncation as the friend list: a keyword longer than 8 characters
                // becomes its first 7 plus "...", so "abcdefghij" gives "abcdefg...".
                if (keyword.length() > 8) {
                    errorKeyword = keyword.substring(0, 7);
                    errorKeyword += "...";
                } else {
                    errorKeyword = keyword;
                }
                if (isAdded()) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.search_error, errorKeyword));
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.highlight_search_keyword));
                    // The highlight covers errorKeyword.length() characters from offset 5, relying
                    // on search_error placing the keyword there.
                    builder.setSpan(span, 5, 5 + errorKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    emptyView.setEmptyTextContentSpanStringBuilder(builder);
                }
            } else {
                emptyText.setVisibility(View.GONE);
            }
        } else {
            // The letter index is rebuilt from the same list before the adapter receives it.
            updateLetterIndex(dataList);
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);

            progressView.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void refreshAdapter() {
        // The adapter is null until onActivityCreated has run, so earlier calls do nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
