/*
 * Keeps an open robot list in step with robot changes pushed for one conversation. The receiver
 * base class calls these hooks, and each hook edits the outer activity's adapter and then
 * refreshes the empty page from the adapter's bot count. Every hook does nothing once the activity
 * is destroyed.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.android.dingtalkim.receiver.ImRobotConversationReceiver;
import com.alibaba.wukong.im.Conversation;

final class GroupRobotListActivity$1 extends ImRobotConversationReceiver {
    final GroupRobotListActivity outer;

    GroupRobotListActivity$1(GroupRobotListActivity outer, Activity context, Conversation conversation) {
        super(context, conversation);
        this.outer = outer;
    }

    @Override
    protected final void onBotUpdated(BotModelObject 服务号) {
        if (!outer.isDestroyed()) {
            // Updates and removals are skipped while the adapter is empty. Adding has no count
            // check, so the first robot can appear in an empty list.
            if (outer.adapter != null && outer.adapter.getCount() > 0) {
                // The empty state is refreshed only when the adapter reports that the bot was
                // found and changed.
                boolean success = 服务号 != null && outer.adapter.updateBot(服务号);
                if (success) {
                    outer.updateEmptyState(outer.adapter.getBotCount());
                }

            }
        }
    }

    @Override
    protected final void onBotRemoved(BotModelObject 服务号) {
        if (!outer.isDestroyed()) {
            if (outer.adapter != null && outer.adapter.getCount() > 0) {
                boolean success = 服务号 != null && outer.adapter.removeBot(服务号);
                if (success) {
                    outer.updateEmptyState(outer.adapter.getBotCount());
                }

            }
        }
    }

    @Override
    protected final void onBotAdded(BotModelObject bot) {
        if (!outer.isDestroyed()) {
            if (outer.adapter != null && bot != null) {
                outer.adapter.addBot(bot);
                outer.updateEmptyState(outer.adapter.getBotCount());
            }

        }
    }
}
