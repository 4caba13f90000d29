/*
 * Supports the thanks-word quick replies shown with a red packet: tracking events for clicks and
 * exposure, a private cache directory, config key naming, sending a chosen reply, and binding
 * three reply buttons. bindQuickReplyViews decides visibility from switches and packet state. It
 * picks three texts from the versioned reply config cached by RedPacketsReset, or falls back to
 * its defaults, and reports each step through QuickReplyListener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.redpackets.models.RedPacketReplyConfigObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketReplyTextObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar3;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RedPacketReplyHelper {
    public static void uploadThanksWordClick(int bizType, boolean isGraped, String word) {
        Map<String, String> args = new HashMap<>(4);
        args.put("biz_type", String.valueOf(bizType));
        args.put("grabbed", String.valueOf(isGraped));
        args.put("word", word);
        // Logged as a click on "thanks_word" with the packet type, whether it was grabbed, and the
        // word chosen.
        CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("thanks_word", args);
    }

    public static void exposeThanksWord(String pageName, int bizType, boolean isGraped) {
        Map<String, String> args = new HashMap<>(4);
        args.put("biz_type", String.valueOf(bizType));
        args.put("grabbed", String.valueOf(isGraped));
        // Same dimensions as the click event minus the word, reported as a manual exposure on the
        // given page.
        CallbackProxyFactory.getInstance().exposureManual(pageName, "thanks_word", args);
    }

    public static String getReplyCacheDir() {
        String filesDir = AppContextHolder.getInstance().getContext().getFilesDir().getAbsolutePath();
        File cacheDir = new File(filesDir, "redpacket_reply");
        // mkdir's result is ignored, so the path is returned even if creation failed.
        if(!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        return cacheDir.getPath();
    }

    /**
     * Example: version 3 gives "config_3".
     */
    public static String buildConfigKey(int version) {
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        sb.append("config");
        sb.append("_");
        sb.append(version);
        return sb.toString();
    }

    public static void sendReplyText(Conversation currentConversation, long attachMsgId, String replyText) {
        if(currentConversation == null) {
            AppUtils.showToast(R.string.and_ding_conversation_not_exist);
        } else if(!TextUtils.isEmpty(replyText) && !TextUtils.isEmpty(replyText = replyText.trim())) {
            IMInterface.getInstance().sendTextMessage(currentConversation, attachMsgId, replyText, null, null);
            // After sending, a local broadcast on the message list scroll action carries this
            // conversation's id and a to-bottom flag.
            Intent intent = new Intent("action_msg_list_scroll_to");
            intent.putExtra("cid", currentConversation.conversationId());
            intent.putExtra("key_is_to_bottom", true);
            Context context = AppContextHolder.getInstance().getContext();
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * listener must be non-null, because every path, including a null root or cluster, ends in a
     * call on it.
     */
    public static void bindQuickReplyViews(View root, RedPacketsClusterObject cluster, boolean isGrabbed, RedPacketReplyHelper.QuickReplyListener listener) {
        if(root != null && cluster != null) {
            // Shown only when all of these hold: the switches allow it, AppUtils.isAvailable() is
            // true, the packet has no festival extension, and the current user did not send it.
            // The type must also fit. Types 0 and 1 need the packet grabbed or at status 4, type 2
            // needs it grabbed, and any other type hides the panel.
            boolean show = QuickReplyConfig.isQuickReplyEnabled() && AppUtils.isAvailable() && cluster != null && (cluster.ext == null || cluster.ext.festivalRedPacket == null) && cluster.sender != UserAccountManager.getInstance().getCurrentUid() && (cluster.type == 0 || cluster.type == 1? isGrabbed || cluster.status == 4 : cluster.type == 2 && isGrabbed);
            if(show) {
                RedPacketsReset packetsHelper = RedPacketsReset.getInstance();
                int redPacketType = cluster.type;
                // These grabbed or missed defaults are used whenever the config yields fewer than
                // three texts.
                List<String> defaultReplies = isGrabbed?packetsHelper.defaultGrabbedTexts:packetsHelper.defaultMissedTexts;
                RedPacketReplyConfigObject configInfo = RedPacketsReset.getConfig();
                List<String> replyList = null;
                if(configInfo != null && configInfo.mVersion > 0) {
                    RedPacketReplyTextObject cacheObject = packetsHelper.textsByVersion.get(configInfo.mVersion);
                    // A cache miss only starts caching this config version; this call still uses
                    // the defaults.
                    if(cacheObject == null) {
                        packetsHelper.cacheConfig(configInfo);
                    } else {
                        ArrayList<String> replyData = null;
                        if(cacheObject != null) {
                            RedPacketReplyTextObject.RedPacketReplyTextData replyText = null;
                            // Type 0 reads the random texts, 1 the normal ones and 2 the exclusive
                            // ones.
                            switch(redPacketType) {
                                case 0:
                                    replyText = cacheObject.mRandomText;
                                    break;
                                case 1:
                                    replyText = cacheObject.mNormalText;
                                    break;
                                case 2:
                                    replyText = cacheObject.mExclusiveText;
                            }

                            if(replyText != null) {
                                replyData = isGrabbed?replyText.mGrabbedText:replyText.mMissedText;
                            }
                        }

                        if(replyData != null && replyData.size() >= 3) {
                            // Shuffles the cached list in place, so its stored order changes on
                            // every bind; subList is a view of its first three, so five cached
                            // texts yield a random three.
                            Collections.shuffle(replyData);
                            replyList = replyData.subList(0, 3);
                        }
                    }
                }

                // Reached with null when the version is 0 or less, the cache missed, or the chosen
                // list had under three entries.
                if(replyList == null || replyList.size() < 3) {
                    replyList = defaultReplies;
                }

                TextView titleView = (TextView)root.findViewById(R.id.tv_quick_reply_title);
                View item1 = root.findViewById(R.id.item_quick_reply_1);
                View item2 = root.findViewById(R.id.item_quick_reply_2);
                View item3 = root.findViewById(R.id.item_quick_reply_3);
                // If any of the four views is missing, the panel is hidden rather than partly
                // bound.
                if(titleView != null && item1 != null && item2 != null && item3 != null) {
                    View[] items = new View[]{item1, item2, item3};
                    int count = items.length;

                    for(int index = 0; index < count; ++index) {
                        View view = items[index];
                        // Item callbacks fire before the reply texts are checked, so they run even
                        // when the panel ends up hidden.
                        listener.onItemViewBound(view);
                    }

                    TextView reply1 = (TextView)item1.findViewById(R.id.tv_reply);
                    TextView reply2 = (TextView)item2.findViewById(R.id.tv_reply);
                    TextView reply3 = (TextView)item3.findViewById(R.id.tv_reply);
                    if(reply1 != null && reply2 != null && reply3 != null) {
                        TextView[] replies = new TextView[]{reply1, reply2, reply3};
                        // Checked again because the default lists themselves may hold fewer than
                        // three entries.
                        if(replyList != null && replyList.size() >= 3) {
                            listener.onTitleViewBound(titleView);
                            // One listener serves all three buttons and reads the clicked view's
                            // own trimmed text, so the reply passed on is the displayed text
                            // produced below.
                            View.OnClickListener replyListener = new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    dex2jar3.record(dex2jar3.check() ? 1 : 0);
                                    if(view instanceof TextView) {
                                        TextView tv = (TextView)view;
                                        String replyContent = tv.getText() == null?"":tv.getText().toString().trim();
                                        if(!TextUtils.isEmpty(replyContent) && listener != null) {
                                            listener.onReplyClicked(replyContent);
                                        }
                                    }
                                }
                            };

                            for(int i = 0; i < 3; ++i) {
                                TextView reply = replies[i];
                                listener.onReplyViewBound(reply);
                                String replyContent = replyList.get(i);
                                // Converts the raw reply into display text at size 18 before it is
                                // set on the button.
                                CharSequence emStr = IMInterface.getInstance().toDisplayText(AppContextHolder.getInstance().getContext(), replyContent, 18.0F);
                                reply.setText(emStr);
                                reply.setOnClickListener(replyListener);
                            }

                            // Visibility is reported only after all three buttons are filled.
                            listener.onReplyVisibilityChanged(true);
                        } else {
                            listener.onReplyVisibilityChanged(false);
                        }
                    } else {
                        listener.onReplyVisibilityChanged(false);
                    }
                } else {
                    listener.onReplyVisibilityChanged(false);
                }
            } else {
                listener.onReplyVisibilityChanged(false);
            }
        } else {
            listener.onReplyVisibilityChanged(false);
        }

    }

    /**
     * Called in this order on success: onItemViewBound three times, onTitleViewBound,
     * onReplyViewBound for each button, then onReplyVisibilityChanged(true); onReplyClicked
     * follows each tap on a non-empty reply.
     */
    public interface QuickReplyListener {
        void onReplyVisibilityChanged(boolean visible);

        void onItemViewBound(@NonNull View itemView);

        void onTitleViewBound(@NonNull TextView titleView);

        void onReplyViewBound(@NonNull TextView replyView);

        void onReplyClicked(String reply);
    }
}
