/*
 * Displays a session list fragment limited to the business tags passed in the launching intent.
 * onCreate reads the long-array extra "intent_key_biz_tag" into bizTags and sets the action bar
 * title. It then creates the fragment, gives it an empty-state layout and attaches a conversation
 * filter before adding it to root_view. Both filter callbacks read bizTags and prune the list they
 * are handed in place, one on raw Conversation objects and one on DingtalkConversation display
 * wrappers.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.alibaba.android.rimet.R;
import unnamed.SessionFragmentFactory;

/**
 * Lists the type 1 conversations of the given business tags that have unread messages.
 */
public class MemberSessionOAActivity extends IMBaseActivity {

    private SessionFragment sessionFragment;
    /**
     * Filled once in onCreate and read later by the filter callbacks. If the extra is missing or
     * empty, contains() is always false, so the filters remove every non-null conversation.
     */
    private List<Long> bizTags = new ArrayList<Long>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_category_session_list);
        Intent intent = getIntent();
        String title = null;
        if (intent != null) {
            // The title is chosen whenever an intent exists, even when it carries no tags.
            title = getString(R.string.dt_newretail_tab_center_replay_title);

            long[] tagArrays = intent.getLongArrayExtra("intent_key_biz_tag");
            if (tagArrays != null && tagArrays.length > 0) {
                for (long tag : tagArrays) {
                    bizTags.add(tag);
                }
            }
        }
        if (mActionBar != null && !TextUtils.isEmpty(title)) {
            mActionBar.setTitle(title);
        }

        sessionFragment = SessionFragmentFactory.create();
        sessionFragment.setEmptyView(R.layout.fragment_member_session_empty, null);
        sessionFragment.initialized = true;
        // Both callbacks mutate the caller's list through its iterator, so removal during the walk
        // does not throw a ConcurrentModificationException.
        sessionFragment.setConversationFilter(new IMInterface.ConversationFilter() {
            @Override
            public void filter(List<Conversation> origin) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (origin != null && origin.size() > 0) {
                    Iterator<Conversation> iterator = origin.iterator();
                    while (iterator.hasNext()) {
                        Conversation converstaion = iterator.next();
                        // Null entries stay in the list. A type 1 conversation tagged 5 with 3
                        // unread is kept when 5 is in bizTags, and the same conversation with 0
                        // unread is removed.
                        if (converstaion != null
                                && (converstaion.type() != 1
                                || !bizTags.contains(converstaion.tag())
                                || converstaion.unreadMessageCount() <= 0)) {
                            iterator.remove();
                        }
                    }
                }
            }

            @Override
            public void filterDisplay(List<DingtalkConversation> ongoingConversations) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (ongoingConversations != null && ongoingConversations.size() > 0) {
                    Iterator<DingtalkConversation> iterator = ongoingConversations.iterator();
                    while (iterator.hasNext()) {
                        DingtalkConversation converstaion = iterator.next();
                        if (converstaion == null) {
                            continue;
                        }
                        Conversation conversation = converstaion.mConversation;
                        // Same keep rule as filter, applied to the conversation wrapped by each
                        // display item; null wrappers are skipped and stay in the list.
                        if (conversation.type() != 1
                                || !bizTags.contains(conversation.tag())
                                || conversation.unreadMessageCount() <= 0) {
                            iterator.remove();
                        }
                    }
                }
            }
        });

        // The empty view and filter are configured before the fragment is attached, so they are in
        // place when it is added.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.root_view, sessionFragment)
                .commit();
    }
}
