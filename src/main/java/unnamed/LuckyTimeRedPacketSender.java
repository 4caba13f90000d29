/*
 * Sends a timed red packet announcement into a conversation as a custom IM message. The cluster's
 * plan time, id and greeting, plus a masked amount, go into a JSON payload. The message carries
 * the cluster id as a send extension at priority 1. It also carries a push alert text built from a
 * title string, the sender's nickname and the greeting.
 */
package unnamed;

import com.aliaba.android.dingtalk.redpackets.base.models.LuckyTimeRedPacketsPlanDo;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageSendInfo;
import com.alibaba.wukong.im.XPNInfo;

import java.util.HashMap;

public final class LuckyTimeRedPacketSender {
    // Hides the amount, keeping only a rough hint of its number of integer digits
    private static String formatAmountMask(String amount) {
        // Stays 0 when parsing fails, so a null or malformed amount masks as "??.??".
        double amountValue = 0.0D;

        try {
            amountValue = Double.parseDouble(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: "256.5" parses to 256.5, which fails < 100 but passes < 1000, giving "???.??";
        // 100000 and above all give "??????.??".
        return amountValue < 100.0D?"??.??":(amountValue < 1000.0D?"???.??":(amountValue < 10000.0D?"????.??":(amountValue < 100000.0D?"?????.??":"??????.??")));
    }

    public static void sendLuckyTimeMessage(RedPacketsClusterObject cluster, Conversation conversation, boolean isResend) {
        // Does nothing when either argument is null; isResend only affects the log line.
        if(cluster != null && conversation != null) {
            LuckyTimeRedPacketsPlanDo message = new LuckyTimeRedPacketsPlanDo();
            message.senderId = AppContextHolder.getInstance().session.getCurrentUid();
            message.timePlan = cluster.pickPlanTime;
            message.clusterid = cluster.clusterId;
            message.congrats = cluster.congratulations;
            message.amount = formatAmountMask(cluster.amount);
            MessageContent content = IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(906, 906, "url", 0L, JsonUtil.toJson(message));
            Message msg = IMEngine.getIMService(MessageBuilder.class).buildMessage(content);
            HashMap<String, String> extension = new HashMap<>();
            extension.put("clusterId", cluster.clusterId);
            MessageSendInfo sendInfo = new MessageSendInfo();
            sendInfo.priority = 1;
            sendInfo.extension = extension;
            XPNInfo xpnInfo = new XPNInfo();
            IMEngine.getIMService(MessageBuilder.class).appendAttributes(msg, sendInfo);
            xpnInfo.alertContent = AppStringUtils.concat(new String[]{AppContextHolder.getInstance().getContext().getString(R.string.dt_conversation_redenvelop_goodtime_title), UserAccountManager.getInstance().getNickname(), ":" + cluster.congratulations});
            Logger4.log("redpackets", "send", "redpackets luckytime msg send clid " + cluster.clusterId + " cid " + conversation.conversationId() + " isResend=" + isResend);
            IMEngine.getIMService(MessageBuilder.class).appendAttributes(msg, xpnInfo);
            // Runs after both appendAttributes calls, so the priority, the cluster id extension
            // and the alert text are part of what is sent.
            msg.passSendTo(conversation, null);
        }

    }
}
