/*
 * Lets the user remove a given set of members, whose user ids arrive in the intent, from one
 * conversation. onCreate checks the conversation id and the id list, then loads the conversation
 * asynchronously. Once it loads, the adapter and a "remove all" action view are built and the
 * options menu is invalidated so the action view can appear. A member can be removed from its row,
 * after a name lookup feeds a confirmation dialog, or all can be removed from the action view.
 * Both routes end in removeMembers, whose success handler prunes selectedUserIds, and both need
 * the conversation field that only the load callback fills.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.imtools.ConversationTools;
import com.alibaba.android.dingtalkim.imtools.ConversationTools$7;
import com.alibaba.android.dingtalkim.monitor.BizType;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.ConversationUtils;
import unnamed.Logger4;
import unnamed.RemovableMemberListAdapter;
import unnamed.MemberRemover;
import unnamed.MonitorTracker;
import unnamed.NameResult;
import com.alibaba.android.rimet.R;

/**
 * 选择要移除成员
 */
public class RemoveMyAddedConversationMembersActivity extends IMBaseActivity {
    /**
     * Null until the load callback succeeds, so removeMembers and the row listener depend on
     * loading having finished.
     */
    Conversation conversation;
    private String conversationId;
    RemovableMemberListAdapter adapter;
    /**
     * Together with actionView, this gates the menu item built in onCreateOptionsMenu.
     */
    boolean conversationLoaded;
    View actionView;
    ListView listView;
    private final int actionType=1;
    /**
     * Holds the ids still shown in the list. It is handed to the adapter through setUserIds and
     * shrinks as removals succeed.
     */
    ArrayList<Long> selectedUserIds = new ArrayList<Long>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_remove_my_added_members);
        Intent intent = getIntent();
        conversationId=intent.getStringExtra("conversation_id");
        Serializable serializable=intent.getSerializableExtra("intent_key_uids");
        // The extra is used only when it is an ArrayList, and its elements are cast to Long
        // unchecked.
        if(serializable instanceof ArrayList){
            List<Long> ids=(List<Long>)serializable;
            if(ids!=null&&!ids.isEmpty()){
                selectedUserIds.addAll(ids);
            }
        }

        // A missing conversation id or an empty id list closes the page, and the return skips all
        // further setup.
        if(TextUtils.isEmpty(conversationId) || selectedUserIds.isEmpty()) {
            finish();
            Logger4.log("im", null, "RemoveMyAddedConversationMembersActivity params invalid");
            return;
        }

        if(mActionBar!=null){
            mActionBar.setTitle(R.string.dt_im_remove_group_members_page_title);
        }
        // A null conversation closes the page, and a load error is shown before the page closes.
        Callback<Conversation> conversationCallback = new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if(conversation == null) {
                    finish();
                } else {
                    RemoveMyAddedConversationMembersActivity.this.conversation = conversation;
                    conversationLoaded = true;
                    // The list and adapter are built only here, once a conversation exists, using
                    // its chat-category name scheme.
                    listView=(ListView)findViewById(R.id.lv_content);
                    adapter = new RemovableMemberListAdapter(RemoveMyAddedConversationMembersActivity.this, conversation,
                            ConversationUtils.getNameScheme(conversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY.CHAT));
                    // The row listener is attached before the adapter is set on the list.
                    adapter.listener=memberRemoveListener;
                    adapter.setUserIds(selectedUserIds);
                    listView.setAdapter(adapter);
                    actionView=LayoutInflater.from(RemoveMyAddedConversationMembersActivity.this).inflate(R.layout.actbar_textview, null);
                    TextView textView=(TextView)actionView.findViewById(R.id.tv_ok);
                    textView.setText(R.string.dt_im_remove_group_members_page_remove_all);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Nothing happens once every member has been removed.
                            if(!selectedUserIds.isEmpty()) {
                                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(RemoveMyAddedConversationMembersActivity.this);
                                builder.setMessage(R.string.dt_remove_these_members);
                                builder.setPositiveButton(R.string.dt_commom_remove, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A snapshot is passed because the success handler removes
                                        // ids from selectedUserIds while the request is still
                                        // using the list.
                                        final List<Long> userIdList = new ArrayList<Long>(selectedUserIds);
                                        // true makes the page close after a successful bulk
                                        // removal.
                                        removeMembers(userIdList, true);
                                    }
                                });
                                builder.setNegativeButton(R.string.dt_common_cancel, null);
                                builder.show();
                            }
                        }
                    });
                    // Rebuilds the menu now that conversationLoaded is true and actionView exists,
                    // so the action item shows up.
                    supportInvalidateOptionsMenu();
                }
            }

            @Override
            public void onException(String code, String reason) {
                AppUtils.showError(code,reason);
                finish();
            }

            @Override
            public void onProgress(Conversation conversation, int i) {

            }
        };
        IMEngine.getIMService(ConversationService.class).getConversation(conversationCallback, conversationId);
    }

    /**
     * Does nothing for a null or empty list. Otherwise it shows the loading dialog, and the
     * outcome comes back through the proxied callback. For example, with selected ids [1,2,3] and
     * a result of [2], the selection becomes [1,3] and the adapter is refreshed. The success toast
     * appears even when the result is empty, and finish decides whether the page closes.
     */
    private void removeMembers(final List<Long> userIdList, final boolean finish) {
        if (userIdList != null && !userIdList.isEmpty()) {
            showLoadingDialog();
            Callback<List<Long>> callback = CallbackProxyFactory.create(new Callback<List<Long>>() {
                @Override
                public void onSuccess(List<Long> result) {
                    dismissLoadingDialog();
                    if (!result.isEmpty()) {
                        selectedUserIds.removeAll(result);
                        adapter.setUserIds(selectedUserIds);
                    }
                    AppUtils.showToast(R.string.dt_remove_member_finsh);
                    if (finish) {
                        finish();
                    }
                    MonitorTracker.track(BizType.GROUP_MEMBER_MANAGER);
                }

                @Override
                public void onException(String code, String reason) {
                    // Errors with code "101002" are not displayed, but the loading dialog is still
                    // dismissed and the failure is tracked with its code.
                    if(!"101002".equals(code)) {
                        AppUtils.showError(code, reason);
                    }
                    dismissLoadingDialog();
                    MonitorTracker.track(BizType.GROUP_MEMBER_MANAGER, code, reason);
                }

                @Override
                public void onProgress(List<Long> progress, int status) {
                }
            }, Callback.class, this);
            ConversationTools tools= ConversationTools.getInstance();
            // Relies on conversation being set, which holds because both callers exist only after
            // the load has succeeded.
            String cid=conversation.conversationId();
            long currentUserId = ConversationUtils.getCurrentUserId(conversation);
            if (callback != null) {
                if (userIdList != null && !userIdList.isEmpty()) {
                    // An empty cid is reported through the same callback with code "-1", so its
                    // onException dismisses the loading dialog.
                    if (TextUtils.isEmpty(cid)) {
                        Logger4.log("im", null, "removeConversationMembers error, cid is empty");
                        callback.onException("-1", AppContextHolder.getInstance().getContext()
                                .getString(R.string.unknown_error));
                    } else {
                        // User profiles for the ids are fetched first, and the result goes to a
                        // ConversationTools callback built from the tools instance, the proxied
                        // callback, the cid, the current user id and the id list.
                        ContactInterface.getInstance().getUserProfiles(userIdList,
                                new ConversationTools$7(tools, callback, cid, currentUserId, userIdList));
                    }
                } else {
                    Logger4.log("im", null, "removeConversationMembers error, userIdList is null or empty");
                    callback.onException("-1", AppContextHolder.getInstance().getContext()
                            .getString(R.string.unknown_error));
                }
            }
        }
    }

    /**
     * Each row's remove click first loads that member's name through MemberRemover, using the
     * conversation id, the current user id, the member's id and the chat name scheme.
     */
    RemovableMemberListAdapter.MemberAdapterListener memberRemoveListener=new RemovableMemberListAdapter.MemberAdapterListener() {
        @Override
        public void onRemoveClicked(final long userId) {
            new MemberRemover(RemoveMyAddedConversationMembersActivity.this, new MemberRemover.NameLookupListener() {
                @Override
                public void onNameLoaded(NameResult nameResult) {
                    // A null result or a blank name shows an unknown-error message instead of the
                    // confirmation dialog.
                    if(nameResult != null && !TextUtils.isEmpty(nameResult.name)) {
                        if (!TextUtils.isEmpty(nameResult.name)) {
                            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(RemoveMyAddedConversationMembersActivity.this);
                            String message;
                            // If formatting the name into the message throws, the generic "remove
                            // these members" text is used instead.
                            try {
                                message = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_remove_select_member, nameResult.name);
                            } catch (Exception e) {
                                e.printStackTrace();
                                message = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_remove_these_members);
                            }
                            builder.setMessage(message);
                            builder.setPositiveButton(R.string.dt_commom_remove, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    List<Long> userIdList = new ArrayList<Long>();
                                    userIdList.add(userId);
                                    // false keeps the page open after a single removal so the
                                    // remaining rows can still be handled.
                                    RemoveMyAddedConversationMembersActivity.this.removeMembers(userIdList, false);
                                }
                            });
                            builder.setNegativeButton(R.string.dt_common_cancel, null);
                            builder.show();
                        }
                    } else {
                        AppUtils.showError("-1", AppContextHolder.getInstance().getContext().getResources()
                                .getString(R.string.unknown_error));
                    }
                }

                @Override
                public void onNameFailed(String errorCode, String reason) {
                    // A failed name lookup only shows the error, and no removal is attempted.
                    AppUtils.showError(errorCode, reason);
                }
            }).load(conversation.conversationId(),
                    ConversationUtils.getCurrentUserId(conversation), userId,
                    ConversationUtils.getNameScheme(conversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY.CHAT));
        }
    };
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared on every rebuild so repeated invalidations do not add duplicate
        // items, and item id 1 uses the prepared action view as its clickable text.
        menu.clear();
        if (conversationLoaded && actionView != null) {
            MenuItem item=menu.add(Menu.NONE,1,0, R.string.dt_im_remove_group_members_page_remove_all);
            item.setActionView(actionView);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }
}
