/*
 * Decides once, in onCreateView, whether the list is an opener or a chooser, and records that
 * choice by setting listAdapter.selectedRecipients (null means opener). Every row tap goes through
 * onConversationClick, which reads that field and the arguments to choose among running a logic,
 * opening a chat, deselecting or selecting. Group rows arrive asynchronously: loadGroups asks the
 * IM service for group conversations, optionally filters them, and hands them to the adapter. The
 * recipients view and the adapter share the picks, and each change to the picks redraws the
 * adapter.
 */
package com.alibaba.android.dingtalkim.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.dingtalkbase.utils.ActivityLogicInjecter;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.android.dingtalkim.base.view.MessageRecipientsView;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ConversationListAdapter;
import unnamed.ConversationUtils;

/**
 * The user's group conversations. A tap opens the group's chat (or, for a group selection with a
 * logic, runs it on the group: "intent_key_group_selection_do_logic"); in a chooser (choose_mode 0 or a
 * multiple send) it picks the group instead, up to count_limit, and confirming hands the picks
 * back as the activity's result (and, for a group chooser, as the broadcast
 * "choose_enterprise_group_conversation" to the caller's "activity_identify").
 */
public class GroupConversationFragment extends Fragment {
    public ConversationListAdapter listAdapter;
    public MessageRecipientsView recipientContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_group_conversation, container, false);
        // Missing arguments become an empty bundle, so each lookup below falls back to its
        // default. The callbacks later re-read getArguments() and check it for null themselves.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // An absent choose_mode reads as -1 and leaves the list in opener mode. Only exactly 0, or
        // a multiple send, makes it a chooser.
        boolean chooser = args.getInt("choose_mode", -1) == 0 || args.getBoolean("intent_key_message_multiple_send", false);
        listAdapter = new ConversationListAdapter(getActivity());
        recipientContainer = (MessageRecipientsView) root.findViewById(R.id.recipients_view);
        if (chooser) {
            int limit = args.getInt("count_limit", 9);
            // A missing or non-positive count_limit gives 9. For example, count_limit 5 stays 5,
            // while 0 or -1 becomes 9.
            listAdapter.countLimit = limit > 0 ? limit : 9;
            // This assignment is the chooser-mode flag that onConversationClick tests. In opener
            // mode the field stays null.
            listAdapter.selectedRecipients = recipientContainer;
            // The view gets the resolved limit, not the raw argument, so it and the adapter agree.
            recipientContainer.setRecipientsLimitCount(listAdapter.countLimit);
            recipientContainer.setCallback(new MessageRecipientsView.SelectionCallback() {
                @Override
                public void onRecipientsUpdated(List<MessageRecipientDataObject> dataList) {
                    // Keeps row checkmarks in step when picks change in the recipients view
                    // itself, not only through taps on the list.
                    listAdapter.notifyDataSetChanged();
                }

                @Override
                public void onSelectionStatusClick() {
                    // The chosen list opens for review; what it keeps comes back by broadcast to the view.
                    startActivity(new Intent(getActivity(), com.alibaba.android.dingtalkim.activities.MessageRecipientsSelectResultActivity.class)
                            .putParcelableArrayListExtra("intent_key_message_recipients", recipientContainer.getRecipientList()));
                }

                @Override
                public void onConfirm() {
                    Activity activity = getActivity();
                    if (activity != null && getArguments() != null
                            && getArguments().getBoolean("choose_enterprise_group_conversation", false)) {
                        // a group chooser answers by broadcast, to the caller's identify
                        android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(
                                new Intent("choose_enterprise_group_conversation")
                                        .putExtra("activity_identify", getArguments().getString("activity_identify"))
                                        .putParcelableArrayListExtra("conversation", recipientContainer.getRecipientList()));
                    }
                    // The result is set whether or not the broadcast went out, so the calling
                    // activity gets the picks either way. When the fragment is detached, nothing
                    // is sent or returned.
                    if (activity != null) {
                        Intent result = new Intent();
                        result.putParcelableArrayListExtra("intent_key_forward_pick_data", recipientContainer.getRecipientList());
                        activity.setResult(Activity.RESULT_OK, result);
                        activity.finish();
                    }
                }
            });
        } else {
            // Outside chooser mode the recipients bar is hidden and selectedRecipients stays null.
            recipientContainer.setVisibility(View.GONE);
        }
        ListView listView = (ListView) root.findViewById(R.id.list_view);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row tap is routed through onConversationClick, which picks the action from
                // the current mode.
                onConversationClick((DingtalkConversation) listAdapter.getItem(position));
            }
        });
        // Loading starts before the view is returned. The list stays empty until the callback
        // fills the adapter.
        loadGroups();
        return root;
    }

    final void onConversationClick(DingtalkConversation conversation) {
        String cid = ConversationUtils.getConversationId(conversation);
        Bundle args = getArguments();
        // A logic of any other type, or one without intent_key_group_selection_do_logic set, lets
        // an opener-mode tap fall through to opening the chat.
        Object logic = args == null ? null : args.getSerializable("choose_people_from_contact_logic");
        // Branch order matters. In chooser mode the logic never runs. A selected row is checked
        // before the disabled test, so a disabled row that is already picked can still be removed.
        if (listAdapter.selectedRecipients == null && conversation != null && logic instanceof ActivityLogicInjecter
                && args.getBoolean("intent_key_group_selection_do_logic", false)) {
            // a group selection for the caller: its logic runs on the picked group
            ((ActivityLogicInjecter) logic).doLogic(getActivity(), new Object[]{conversation.mConversation});
        } else if (listAdapter.selectedRecipients == null) {
            AppUtils.openConversation(getActivity(), cid);
        } else if (listAdapter.isSelected(conversation)) {
            // The adapter is redrawn here directly, so the row's state does not wait on the view's
            // callback.
            recipientContainer.removeRecipient(cid);
            listAdapter.notifyDataSetChanged();
        } else if (!listAdapter.isDisabled(conversation)) {
            recipientContainer.addRecipient(MessageRecipientDataObject.fromConversation(conversation));
            listAdapter.notifyDataSetChanged();
        }
    }

    private void loadGroups() {
        // Lists conversations of type TYPE_GROUP. The data arrives through the callback, which
        // reads getArguments() and listAdapter only when it runs.
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<DingtalkConversation> groups = new ArrayList<>();
                // the caller's filter ("conversation_filter"), e.g. the groups where a live may start
                Object filter = getArguments() == null ? null : getArguments().getSerializable("conversation_filter");
                if (conversations != null && filter instanceof IMInterface.ConversationFilter) {
                    // The filter runs on a copy, so anything it changes in place stays out of the
                    // list the service returned.
                    conversations = new ArrayList<>(conversations);
                    ((IMInterface.ConversationFilter) filter).filter(conversations);
                }
                // A null result still reaches setConversations, as an empty list.
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        groups.add(DingtalkConversation.castToDisplay(conversation));
                    }
                }
                listAdapter.setConversations(groups);
            }

            @Override
            public void onException(String code, String reason) {
                // Failures are only reported, and the adapter keeps what it already held.
                AppUtils.showError(code, reason);
            }

            // Partial data is ignored. Only the list given to onSuccess is shown.
            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, Conversation.TYPE_GROUP);
    }
}
