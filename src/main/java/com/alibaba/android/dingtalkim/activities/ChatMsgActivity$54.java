/*
 * Runnable that, while no top banner exists, reads red packet entries from the conversation's
 * local extras and posts the parsed map to ChatMsgActivity$54$1 on the main handler. When red
 * packets are enabled and the conversation is ordinary, it also builds a RedPacketInfo for every
 * non-null entry and passes the whole list to ChatRedPacketUtils.markZhuanXiangRead.
 */
package com.alibaba.android.dingtalkim.activities;

import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import unnamed.RedPacketInfo;
import unnamed.ConversationUtils;
import unnamed.RedPacketParser;
import unnamed.ChatRedPacketUtils;
import unnamed.ChatFeatureSwitches;
import unnamed.MainHandler;

final class ChatMsgActivity$54 implements Runnable {
    final ChatMsgActivity activity;

    ChatMsgActivity$54(ChatMsgActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void run() {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Everything is skipped while a top banner is present, so parsing and marking happen only
        // when topBanner is null.
        if (this.activity.topBanner == null) {
            HashMap<RedPacketsMessageBodyDo, Class> map = RedPacketParser.parseRedPacketMap(this.activity.conversation.localExtras());
            // The map is posted without any check, even when null or empty, and the posted task
            // runs later on the main handler, apart from the marking below.
            MainHandler.getInstance().post(new ChatMsgActivity$54$1(this, map));
            if (ChatFeatureSwitches.isRedPacketEnabled()) {
                Conversation conversation = this.activity.conversation;
                // A null conversation, a special conversation, or a null or empty map makes no
                // call; keys come from a HashMap key set, so the list order is not defined.
                if (conversation != null && !ConversationUtils.isSpecialConversation(conversation) && map != null
                        && map.size() != 0) {
                    Set<RedPacketsMessageBodyDo> keySet = map.keySet();
                    List arrayList = new ArrayList();
                    for (RedPacketsMessageBodyDo redPacketsMessageBodyDo : keySet) {
                        if (redPacketsMessageBodyDo != null) {
                            RedPacketInfo redPacketInfo = new RedPacketInfo();
                            redPacketInfo.messageId = redPacketsMessageBodyDo.mid;
                            redPacketInfo.clusterId = redPacketsMessageBodyDo.clusterid;
                            // String.valueOf turns the sid into text whatever its type, e.g. 42
                            // becomes "42".
                            redPacketInfo.sid = String.valueOf(redPacketsMessageBodyDo.sid);
                            arrayList.add(redPacketInfo);
                        }
                    }
                    // The list goes out in one call; if every key was null it is empty but still
                    // passed.
                    ChatRedPacketUtils.markZhuanXiangRead(arrayList);
                }
            }
        }
    }
}
