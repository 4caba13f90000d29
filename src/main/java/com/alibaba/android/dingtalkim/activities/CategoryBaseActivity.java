/*
 * Base activity for screens that put conversations into one category (`category`, which subclasses
 * must set). onCreate creates a menu seed and registers two hooks: a local broadcast receiver for
 * forward-picker results, and a CategoryService change listener. The receiver accepts only results
 * carrying this activity's seed and hands the picked recipients to addRecipientsToCategory. That
 * method turns the recipients into conversation ids and asks CategoryService to move them into the
 * category. Subclasses react to changes by overriding onConversationsChanged, and onDestroy
 * removes both hooks.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.CategoryService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.category.CategoryObject;
import com.alibaba.wukong.im.context.IMModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.CallbackProxyFactory;
import unnamed.CategoryChangeListener;
import unnamed.ConversationUtils;
import unnamed.Logger;
import com.alibaba.android.rimet.R;
import unnamed.AppStringUtils;

/**
 * 所有操作分组代码的基类类. 主要封装:
 * 1, 转发聊天路由返回. {@link #categoryReceiver}
 * 2, 会话变更监听. {@link #categoryListener}
 */
public class CategoryBaseActivity extends IMBaseActivity {
    /**
     * 当前分组实体
     */
    protected CategoryObject category;

    /**
     * 自动生成的菜单id, 用于向转发路由传递
     */
    protected long menuSeed;

    /**
     * 聊天转发路由回调
     */
    private BroadcastReceiver categoryReceiver;

    /**
     * 会话变更监听器
     */
    private CategoryChangeListener categoryListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 基本参数设置
        // 生成菜单id
        menuSeed = AppUtils.generateSeed();

        // 初始化转发选人路由返回
        if (categoryReceiver == null) {
            // The receiver is created and registered only once per instance, because the field is
            // null-checked; onDestroy resets the field to null.
            categoryReceiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        // 普通转发
                        if ("intent_action_forward_pick_data".equals(intent.getAction()) && AppUtils.isActivityAlive(CategoryBaseActivity.this)) {
                            long forwardId = intent.getLongExtra("intent_key_menu_seed", 0);
                            // A missing seed extra reads as 0, so only a broadcast carrying this
                            // instance's own menuSeed is handled. For example, a picker opened by
                            // another screen with a different seed is ignored here.
                            if (forwardId == menuSeed) {
                                // 获取转发列表
                                ArrayList<MessageRecipientDataObject> forwards = intent.getParcelableArrayListExtra("intent_key_forward_pick_data");
                                addRecipientsToCategory(forwards);
                            }
                        }
                    }
                }
            };

            // 注册本地广播
            IntentFilter filter = new IntentFilter();
            filter.addAction("intent_action_forward_pick_data");
            // Registration goes through the application context from AppContextHolder, so the
            // receiver is not bound to this activity's context.
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext())
                .registerReceiver(categoryReceiver, filter);
        }

        // 监听会话变更
        if (categoryListener == null) {
            categoryListener = new CategoryChangeListener() {
                @Override
                public final void onConversationsChanged(List<Conversation> conversations) {
                    // Null or empty change lists are dropped here, so subclasses are only called
                    // with a non-empty list, and that list is a fresh copy they may modify.
                    if (conversations != null && !conversations.isEmpty()) {
                        CategoryBaseActivity.this.onConversationsChanged(new ArrayList<Conversation>(conversations));
                    }
                }
            };
            // The listener stays attached to the shared CategoryService until onDestroy removes
            // it.
            IMModule.getInstance().getService(CategoryService.class).addCategoryChangeListener(categoryListener);
        }
    }

    /**
     * 分组下会话变更回调
     */
    protected void onConversationsChanged(List<Conversation> result) {
    }

    /**
     * 新增会话到分组
     */
    protected final void addRecipientsToCategory(List<MessageRecipientDataObject> dataObjects) {
        // The move needs category.id, so without a category nothing is sent or logged; empty or
        // null input also returns before the size log.
        if (dataObjects == null || dataObjects.isEmpty() || category == null) {
            // 参数不合法
            return;
        }

        // 存储参数
        final List<String> cids = new ArrayList<>();
        // The current user's uid is needed to derive single-chat conversation ids from the pair of
        // uids.
        long myUid = AppContextHolder.getInstance().accountService.getCurrentUid();
        final Map<String, String> cidNameMap = new HashMap<>();
        // Null entries and recipient types other than group conversation or contact are skipped.
        // Each accepted recipient adds one id and maps that id to a display name for the result
        // dialog.
        for (MessageRecipientDataObject dataObject : dataObjects) {
            if (dataObject == null) {
                // 当前记录非法
                continue;
            } else if (dataObject.getType() == MessageRecipientDataObject.MessageDataType.GROUP_CONVERSATION && dataObject.getData() instanceof DingtalkConversation) {
                // 群聊
                DingtalkConversation conversation = ((DingtalkConversation) dataObject.getData());
                // A live Conversation is preferred and needs only a non-empty id. The map fallback
                // needs both "cid" and "title" to be non-empty.
                if (conversation.mConversation != null) {
                    if(!TextUtils.isEmpty(conversation.mConversation.conversationId())) {
                        cids.add(conversation.mConversation.conversationId());
                        cidNameMap.put(conversation.mConversation.conversationId(), conversation.mConversation.title());
                    }
                } else if (conversation.mConversationMap != null) {
                    String cid = conversation.mConversationMap.get("cid");
                    String title = conversation.mConversationMap.get("title");
                    if(!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(title)) {
                        cids.add(cid);
                        cidNameMap.put(cid, title);
                    }
                }
            } else if (dataObject.getType() == MessageRecipientDataObject.MessageDataType.CONTACT && dataObject.getData() instanceof UserIdentityObject) {
                // 单聊
                UserIdentityObject user = (UserIdentityObject) dataObject.getData();
                // Contacts without a positive uid are skipped, since no single-chat id can be
                // built for them.
                if (user.uid > 0) {
                    String cid = ConversationUtils.getSingleChatCid(myUid, user.uid);
                    cids.add(cid);
                    cidNameMap.put(cid, user.nick);
                }
            }
        }

        // When no recipient gave a usable id, the service is not called, but the size log below
        // still records 0.
        if (cids.size() > 0) {
            Callback<List<String>> callback = new Callback<List<String>>() {
                @Override
                public final void onSuccess(List<String> data) {
                    String tip = null;
                    // The ids returned on success are reported in a dialog. Up to three of their
                    // names are joined, and the total count is passed separately. Example: five
                    // ids give "A,B,C" with count "5" in the "more" string; two ids give "A,B"
                    // with count "2".
                    if (data != null && data.size() > 0) {
                        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                        // This is min(size, 3), the number of names written into the tip.
                        int showTip = data.size() >= 3 ? 3 : data.size();
                        for (int i = 0; i < showTip; i++) {
                            String name = cidNameMap.get(data.get(i));
                            // A name missing from cidNameMap leaves an empty slot between commas,
                            // such as "A,,C", because the separator is still appended.
                            if (!TextUtils.isEmpty(name)) {
                                sb.append(name);
                            }

                            // A separator goes between names but not after the last one.
                            if (i < showTip - 1) {
                                sb.append(",");
                            }
                        }

                        // The "more" string is used only when some returned ids were left out of
                        // the name list.
                        if (data.size() > 3) {
                            tip = AppContextHolder.getInstance().getContext().getString(R.string.dt_im_category_add_fail_more_AT_AT, sb.toString(), String.valueOf(data.size()));
                        } else {
                            tip = AppContextHolder.getInstance().getContext().getString(R.string.dt_im_category_add_fail_AT, sb.toString(), String.valueOf(data.size()));
                        }
                    }

                    // 无法新增的会话提示
                    if(!TextUtils.isEmpty(tip)) {
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(CategoryBaseActivity.this);
                        builder.setTitle(getString(R.string.dt_im_category_add_fail_tip));
                        builder.setMessage(tip)
                            .setPositiveButton(R.string.dt_common_i_know, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                    }
                }

                @Override
                public final void onException(String code, String reason) {
                    // The error is shown only while the activity is alive, but the failure is
                    // always logged.
                    if (AppUtils.isActivityAlive(CategoryBaseActivity.this)) {
                        AppUtils.showError(code, reason);
                    }

                    Logger.log("im", null, AppStringUtils.concat("addConversationsToCategory move fail code:", code, " reason:", reason));
                }

                @Override
                public final void onProgress(List<String> data, int progress) {
                    // do nothing
                }
            };
            // Moves all collected ids into category.id. The callback is passed through
            // CallbackProxyFactory.wrap together with this activity before it reaches the service.
            IMModule.getInstance().getService(CategoryService.class).moveConversations(cids, category.id, CallbackProxyFactory.wrap(callback, Callback.class, CategoryBaseActivity.this));
        }

        Logger.log("im", null, AppStringUtils.concat("addConversationsToCategory size ", String.valueOf(cids.size())));
    }

    @Override
    protected void onDestroy() {
        // 反注册转发聊天回调
        if(categoryReceiver != null) {
            // Fields are set to null after unregistering so a repeated onDestroy does nothing, and
            // so a fresh onCreate would register again.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(categoryReceiver);
            categoryReceiver = null;
        }

        // 反注册会话变更回调
        if (categoryListener != null) {
            IMModule.getInstance().getService(CategoryService.class).removeCategoryChangeListener(categoryListener);
            categoryListener = null;
        }

        // The parent is destroyed last, after both hooks are removed.
        super.onDestroy();
    }
}
