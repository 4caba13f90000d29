/*
 * Lists the user's local group conversations whose title contains the keyword, ignoring case, for
 * a group chooser run through chooseControlAdapter. search asks ConversationService for the local
 * groups, filters them into results and refreshes the adapter. Each row's checked and enabled
 * state is read from chooseControlAdapter when the row is drawn. A tap runs toggle, which removes
 * a chosen group or adds one unless the arguments' count_limit is reached, then redraws. The list
 * view is built in code, with no layout file or empty view.
 */
package com.alibaba.android.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppUtils;

/**
 * The search of the user's groups for a group chooser: the groups whose title holds the keyword. Each row shows
 * whether the chooser has it (a tap adds or removes it, up to the arguments' "count_limit"), and a group the
 * chooser can't take is shown disabled.
 */
public class GroupDetailSearchFragment extends AbsSearchFragment {
    /**
     * Display copies of the matching conversations; every change to this list must be followed by
     * adapter.notifyDataSetChanged.
     */
    private final List<DingtalkConversation> results = new ArrayList<DingtalkConversation>();
    private ListView listView;
    /**
     * The keyword last searched; an answer is kept only while it still equals the keyword that
     * answer was asked for.
     */
    private String keyword;

    /**
     * Created with the fragment, not in onCreateView, so a search run before the view exists still
     * fills results and notifies safely.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public DingtalkConversation getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are not stable across searches.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row comes from the same platform multiple-choice layout, whose root is a
            // CheckedTextView, so the cast of a reused convertView holds.
            CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
            DingtalkConversation conversation = getItem(position);
            row.setText(conversation.title);
            // With no chooser attached, rows show unchecked and enabled, but toggle ignores taps
            // on them.
            row.setChecked(chooseControlAdapter != null && chooseControlAdapter.isHasSelected(conversation));
            row.setEnabled(chooseControlAdapter == null || !chooseControlAdapter.isDisable(conversation));
            return row;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(results.get(position));
            }
        });
        return listView;
    }

    /** Lists the user's groups whose title holds the keyword; an empty keyword lists none. */
    @Override
    public void search(String key) {
        keyword = key;
        if (TextUtils.isEmpty(key)) {
            results.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        // Lowercased with Locale.ROOT so matching doesn't depend on the device language; e.g.
        // "Team" matches the title "my TEAM chat".
        final String wanted = key.toLowerCase(Locale.ROOT);
        IMEngine.getIMService(ConversationService.class).listLocalGroupConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // Drops an answer for an older keyword: if the user types "a" then "ab", a late
                // answer for "a" is ignored.
                if (!TextUtils.equals(keyword, key)) {
                    return;
                }
                results.clear();
                if (conversations != null) {
                    for (Conversation c : conversations) {
                        // Conversations or titles that are null are skipped rather than failing
                        // the whole list.
                        if (c != null && c.title() != null && c.title().toLowerCase(Locale.ROOT).contains(wanted)) {
                            results.add(DingtalkConversation.castToDisplay(c));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onException(String code, String reason) {
                // On failure an error is shown and results are left as they were.
                AppUtils.showError(code, reason);
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0);
    }

    private void toggle(DingtalkConversation conversation) {
        // Taps on disabled groups, or taps with no chooser attached, change nothing and skip the
        // redraw.
        if (chooseControlAdapter == null || chooseControlAdapter.isDisable(conversation)) {
            return;
        }
        if (chooseControlAdapter.isHasSelected(conversation)) {
            chooseControlAdapter.removeChooseObject(conversation);
        } else {
            Bundle args = getArguments();
            // A missing or zero count_limit means no limit.
            int limit = args != null ? args.getInt("count_limit", 0) : 0;
            List chosen = chooseControlAdapter.getChooseResult();
            // For example, with count_limit 9 and 9 groups chosen, a tenth is refused; a null
            // choose result skips the check.
            if (limit > 0 && chosen != null && chosen.size() >= limit) {
                // args is non-null here, because limit is only above 0 when args exist.
                // count_limit_tips is a string resource formatted with the limit, and 0 means no
                // toast.
                int tips = args.getInt("count_limit_tips", 0);
                if (tips != 0) {
                    AppUtils.showToast(getString(tips, limit));
                }
                return;
            }
            chooseControlAdapter.addChooseObject(conversation);
        }
        // Redraws so the check marks follow the chooser's new state.
        adapter.notifyDataSetChanged();
    }
}
