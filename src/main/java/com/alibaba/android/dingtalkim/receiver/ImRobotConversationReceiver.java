/*
 * Listens on the app's local broadcast bus for robot added, updated and removed actions.
 * Registration happens from the constructor, so listening starts the moment the receiver exists
 * and lasts until unregister is called. A broadcast reaches the matching abstract callback only
 * when its conversation id equals this receiver's conversation. Subclasses supply the three
 * callbacks, and the owner must call unregister, because nothing else removes the registration.
 */
package com.alibaba.android.dingtalkim.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.wukong.im.Conversation;

/**
 * Hears, from the moment it is made until {@link #unregister()}, the robots added to, changed in
 * and removed from one group (in-app broadcasts that carry the group's id and the robot).
 */
public abstract class ImRobotConversationReceiver extends BroadcastReceiver {
    public static final String ACTION_BOT_ADDED = "com.alibaba.android.dingtalkim.robot.ADDED";
    public static final String ACTION_BOT_UPDATED = "com.alibaba.android.dingtalkim.robot.UPDATED";
    public static final String ACTION_BOT_REMOVED = "com.alibaba.android.dingtalkim.robot.REMOVED";
    public static final String EXTRA_CID = "conversation_id";
    public static final String EXTRA_BOT = "bot";

    private final Context context;
    private final Conversation conversation;

    public ImRobotConversationReceiver(Activity context, Conversation conversation) {
        // The application context is kept instead of the activity, so the registration does not
        // hold the activity alive. The same context later finds the same LocalBroadcastManager for
        // unregistering.
        this.context = context.getApplicationContext();
        this.conversation = conversation;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_BOT_ADDED);
        filter.addAction(ACTION_BOT_UPDATED);
        filter.addAction(ACTION_BOT_REMOVED);
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this, filter);
    }

    public void unregister() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String cid = intent.getStringExtra(EXTRA_CID);
        // With no conversation, every broadcast is dropped. Broadcasts for any other group are
        // ignored too.
        if (conversation == null || !TextUtils.equals(cid, conversation.conversationId())) {
            return;
        }
        // A broadcast without the bot extra passes null to the callback.
        BotModelObject bot = (BotModelObject) intent.getSerializableExtra(EXTRA_BOT);
        // Only the three actions added to the filter arrive here, so exactly one branch runs.
        if (ACTION_BOT_ADDED.equals(intent.getAction())) {
            onBotAdded(bot);
        } else if (ACTION_BOT_UPDATED.equals(intent.getAction())) {
            onBotUpdated(bot);
        } else if (ACTION_BOT_REMOVED.equals(intent.getAction())) {
            onBotRemoved(bot);
        }
    }

    protected abstract void onBotAdded(BotModelObject bot);

    protected abstract void onBotUpdated(BotModelObject bot);

    protected abstract void onBotRemoved(BotModelObject bot);
}
