/*
 * Adapts a list of red-packet records to rows of the item_my_redpackets layout and shows one of
 * two row kinds, chosen by pageType. When pageType is 0, each RedPacketsClusterObject becomes a
 * row for a sent packet with title, amount, creation time and a picked, expired, resend or picking
 * status. Other pageTypes show RedPacketsObject items as received packets with sender nick, amount
 * and status message, plus an account problem and an action link when transfer is enabled.
 * Clicking a row looks up the conversation by cid and opens the packet detail. For a sent packet
 * in status 0 or 1, a click instead confirms, rebuilds and resends the message, sets the item to
 * status 2 in the shared list, refreshes and opens the chat.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsMessageBodyExt;
import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageSendInfo;
import com.alibaba.wukong.im.XPNInfo;
import com.laiwang.protocol.android.LWP;
import com.pnf.dex2jar3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Rows are built only in getView; the element type T is checked with instanceof per row, so one
 * adapter class serves both sent and received lists.
 */
public final class RedPacketListAdapter<T> extends BaseAdapter {
    /**
     * The list passed to the constructor, stored without copying, so the caller and the adapter
     * share it; getView reads by position and the resend path writes the updated item back with
     * set.
     */
    private List<T>                                    dataList;
    /**
     * 0 selects the sent-packet rendering for RedPacketsClusterObject items; any other value
     * selects the received-packet rendering for RedPacketsObject items.
     */
    private int                                        pageType;
    /**
     * Used to inflate rows, read colors and strings, build the resend dialog and open the detail,
     * chat and account-binding screens.
     */
    Activity                                           activity;
    /**
     * Read once in the constructor from RedPacketUtils.isTransferEnabled(), so a later change in
     * that setting only shows up in a newly built adapter.
     */
    private boolean                                    showAccountStatus;
    private Map<Object, FestivalRedPacketsMessageBodyExt> festivalExtCache = new HashMap<>();

    /**
     * Holds the five TextViews looked up once per inflated row; it is stored as the row's tag so
     * recycled rows skip the findViewById calls.
     */
    static final class ViewHolder {
        TextView leftTopText;

        TextView leftBottomText;

        TextView rightTopText;

        TextView rightBottomText;

        TextView rightBottomExtText;

        private ViewHolder() {
        }
    }

    /**
     * The data list may be null; getCount then reports 0 rows, so getView is not asked for any
     * position.
     */
    public RedPacketListAdapter(Activity activity, ArrayList<T> data, int pageType) {
         dataList = data;
         this.activity = activity;
         this.pageType = pageType;
         showAccountStatus = RedPacketUtils.isTransferEnabled();
    }

    @Override
    public final int getCount() {
        // A null list counts as empty instead of failing on size().
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        dex2jar3.b(dex2jar3.a()? 1: 0);
        return 0L;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means the list has no recycled row to offer, so a new one is inflated
        // and its holder is built and attached as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_redpackets, (ViewGroup) null);
            viewHolder = new ViewHolder();
            viewHolder.leftTopText = ((TextView) convertView.findViewById(R.id.tv_left_top));
            viewHolder.leftBottomText = ((TextView) convertView.findViewById(R.id.tv_left_bottom));
            viewHolder.rightTopText = ((TextView) convertView.findViewById(R.id.tv_right_top));
            viewHolder.rightBottomText = ((TextView) convertView.findViewById(R.id.tv_right_bottom));
            viewHolder.rightBottomExtText = ((TextView) convertView.findViewById(R.id.tv_right_bottom_ext));
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder set as its tag when it was inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The background is reset on every bind because the resend branch and the account
        // highlight replace it; without the reset, a recycled row would keep the previous item's
        // background.
        convertView.setBackgroundResource(R.drawable.list_item_common_selector);
        final T detail = dataList.get(position);
        // Under pageType 0 only cluster objects are filled in; under any other pageType only
        // RedPacketsObject items are.
        if (pageType == 0) {
            if (detail instanceof RedPacketsClusterObject) {
                final RedPacketsClusterObject clusterObject = (RedPacketsClusterObject) detail;
                // Stays null unless both ext and its festivalRedPacket are present, which the
                // title checks below rely on.
                FestivalRedPacketsMessageBodyExt festivalExt = null;
                if (clusterObject.ext != null && clusterObject.ext.festivalRedPacket != null) {
                    festivalExt = clusterObject.ext.festivalRedPacket;
                }

                // Title precedence: a positive pickPlanTime wins. Without festival media, type 0
                // uses redpackets_random, 1 uses redpackets_normal and any other uses
                // redpackets_oriented. With media, a non-empty packageName is shown, else
                // dt_redenvelop_entry. Example: pickPlanTime 0, packageMediaId set, packageName
                // empty gives dt_redenvelop_entry.
                if (clusterObject.pickPlanTime > 0L) {
                    viewHolder.leftTopText.setText(R.string.dt_redenvelop_goodtime);
                } else if (festivalExt == null || TextUtils.isEmpty(festivalExt.packageMediaId)) {
                    if (clusterObject.type == 0) {
                        viewHolder.leftTopText.setText(R.string.redpackets_random);
                    } else if (clusterObject.type == 1) {
                        viewHolder.leftTopText.setText(R.string.redpackets_normal);
                    } else {
                        viewHolder.leftTopText.setText(R.string.redpackets_oriented);
                    }
                } else if (!TextUtils.isEmpty(festivalExt.packageName)) {
                    viewHolder.leftTopText.setText((CharSequence) festivalExt.packageName);
                } else {
                    viewHolder.leftTopText.setText(R.string.dt_redenvelop_entry);
                }

                final int count = clusterObject.count;
                final int size = clusterObject.size;
                // Visibility is reset because a recycled row may come from the received branch,
                // where this text can be invisible and the extra text visible.
                viewHolder.rightBottomText.setVisibility(View.VISIBLE);
                viewHolder.rightBottomExtText.setVisibility(View.GONE);
                // Status 4 uses the picked text and 3 the expired text, each filled with count and
                // size. Statuses 0 and 1 show the resend prompt on the resend background in red.
                // Any other value uses the picking text. Example: status 2, count 3, size 5
                // formats redpackets_picking_detail with "3" and "5".
                if (clusterObject.status == 4) {
                    viewHolder.rightBottomText.setText(AppContextHolder.getInstance().getContext().getString(R.string.redpackets_picked_detail, new Object[]{String.valueOf(count), String.valueOf(size)}));
                    viewHolder.rightBottomText.setTextColor(activity.getResources().getColor(R.color.text_color_gray));
                } else if (clusterObject.status == 3) {
                    viewHolder.rightBottomText.setText(AppContextHolder.getInstance().getContext().getString(R.string.redpackets_picked_expired_detail, new Object[]{String.valueOf(count), String.valueOf(size)}));
                    viewHolder.rightBottomText.setTextColor(activity.getResources().getColor(R.color.text_color_gray));
                } else if (clusterObject.status == 0 || clusterObject.status == 1) {
                    viewHolder.rightBottomText.setText(R.string.redpackets_need_resend);
                    convertView.setBackgroundResource(R.drawable.redpackets_listview_resend_selector);
                    viewHolder.rightBottomText.setTextColor(activity.getResources().getColor(R.color.redpackets_red_text));
                } else {
                    viewHolder.rightBottomText.setText(AppContextHolder.getInstance().getContext().getString(R.string.redpackets_picking_detail, new Object[]{String.valueOf(count), String.valueOf(size)}));
                    viewHolder.rightBottomText.setTextColor(activity.getResources().getColor(R.color.text_color_gray));
                }

                // The amount string is shown as stored, with the localized yuan suffix appended.
                String amountDetail = AppStringUtils.concat(new String[]{clusterObject.amount, AppContextHolder.getInstance().getContext().getString(R.string.redpackets_yuan)});
                viewHolder.rightTopText.setText(amountDetail);
                // A createTime of 0 hides the date line entirely (8 is View.GONE) rather than
                // formatting the epoch.
                if (clusterObject.createTime == 0L) {
                    viewHolder.leftBottomText.setVisibility(8);
                } else {
                    viewHolder.leftBottomText.setVisibility(View.VISIBLE);
                    viewHolder.leftBottomText.setText(RedPacketUtils.formatDateTime(clusterObject.createTime));
                }

                // The listener is set again on each bind and captures this row's clusterObject, so
                // a recycled row always acts on the item it currently shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        dex2jar3.b(dex2jar3.a() ? 1 : 0);
                        // Statuses other than 0 and 1 open the packet detail; if the conversation
                        // lookup fails, the detail still opens with a null conversation.
                        if (clusterObject.status != 0 && clusterObject.status != 1) {
                            ConversationService conversationService = IMEngine.getIMService(ConversationService.class);
                            Callback callback = new Callback() {
                                @Override
                                public final void onProgress(Object result, int progress) {
                                }

                                @Override
                                public final void onSuccess(Object result) {
                                    dex2jar3.b(dex2jar3.a() ? 1 : 0);
                                    Conversation conversation = (Conversation) result;
                                    RedPacketInterface.getInstance().showRedPacketDetail(activity, conversation, clusterObject.sender, clusterObject.clusterId, clusterObject.type);
                                }

                                @Override
                                public final void onException(String code, String reason) {
                                    dex2jar3.b(dex2jar3.a() ? 1 : 0);
                                    RedPacketInterface.getInstance().showRedPacketDetail(activity, null, clusterObject.sender, clusterObject.clusterId, clusterObject.type);
                                }
                            };
                            conversationService.getConversation(callback, clusterObject.cid);
                        } else {
                            // Statuses 0 and 1 ask for confirmation first; the cancel button has
                            // no listener, so cancelling changes nothing.
                            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
                            builder.setMessage(AppContextHolder.getInstance().getContext().getString(R.string.redpackets_confirm_resend)).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    dex2jar3.b(dex2jar3.a() ? 1 : 0);
                                    ConversationService conversationService = IMEngine.getIMService(ConversationService.class);
                                    Callback callback = new Callback() {
                                        @Override
                                        public final void onProgress(Object result, int progress) {
                                        }

                                        @Override
                                        public final void onSuccess(Object result) {
                                            dex2jar3.b(dex2jar3.a() ? 1 : 0);
                                            Conversation conversation = (Conversation) result;
                                            // This is the same object as clusterObject, so the
                                            // status change below also changes the element held in
                                            // dataList.
                                            RedPacketsClusterObject resendObject = (RedPacketsClusterObject) detail;
                                            Message message;
                                            // A packet with a planned pick time is resent through
                                            // LuckyTimeRedPacketSender, but only while that time
                                            // is still ahead. Server time from LWP is used, with
                                            // the device clock as fallback when the server time is
                                            // not positive. At or past the plan time, only a toast
                                            // appears and the status stays 0 or 1.
                                            if (resendObject.pickPlanTime > 0L) {
                                                long now = LWP.currentServerTime();
                                                if (now <= 0L) {
                                                    now = System.currentTimeMillis();
                                                }

                                                if (now >= resendObject.pickPlanTime) {
                                                    AppUtils.showToast(R.string.dt_redenvelop_resend_timeout);
                                                } else {
                                                    LuckyTimeRedPacketSender.sendLuckyTimeMessage(resendObject, conversation, true);
                                                    // Status 2 moves the row into the picking branch on
                                                    // the next bind, so a later click opens the detail
                                                    // instead of offering another resend.
                                                    resendObject.status = 2;
                                                    dataList.set(position, detail);
                                                    notifyDataSetChanged();
                                                    IMInterface.getInstance().openChat(activity, conversation, true);
                                                }
                                            } else {
                                                // The message body is rebuilt from the stored
                                                // cluster fields; orgId is the numeric oid as text
                                                // and orgName is looked up from that oid.
                                                RedPacketsMessageBodyDo messageBody = new RedPacketsMessageBodyDo();
                                                messageBody.receivers = resendObject.receivers;
                                                messageBody.size = resendObject.size;
                                                messageBody.clusterid = resendObject.clusterId;
                                                messageBody.amount = resendObject.amount;
                                                messageBody.sid = resendObject.sender;
                                                messageBody.orgId = String.valueOf(resendObject.oid);
                                                messageBody.orgName = RedPacketUtils.getOrgName(resendObject.oid);
                                                messageBody.congrats = resendObject.congratulations;
                                                messageBody.type = resendObject.type;
                                                // Festival fields are copied only when ext and its
                                                // festivalRedPacket both exist; otherwise
                                                // packageMediaId stays unset and the plain content
                                                // types below apply.
                                                if (((RedPacketsClusterObject) detail).ext != null && resendObject.ext.festivalRedPacket != null) {
                                                    messageBody.packageMediaId = resendObject.ext.festivalRedPacket.packageMediaId;
                                                    messageBody.themeId = resendObject.ext.festivalRedPacket.themeId;
                                                    messageBody.bgMediaId = resendObject.ext.festivalRedPacket.bgMediaId;
                                                    messageBody.packageName = resendObject.ext.festivalRedPacket.packageName;
                                                }

                                                MessageContent.CustomMessageContent content;
                                                // The content type is chosen in this order: a
                                                // non-empty packageMediaId gives 905 whatever the
                                                // type, otherwise type 2 gives 900, type 0 gives 901
                                                // and any other type gives 902. Example: type 1 with
                                                // no festival media gives 902. The body is sent as
                                                // its JSON form.
                                                if (!TextUtils.isEmpty(messageBody.packageMediaId)) {
                                                    content = IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(905, 905, "url", 0L, JsonUtil.toJson(messageBody));
                                                } else if (messageBody.type == 2) {
                                                    content = IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(900, 900, "url", 0L, JsonUtil.toJson(messageBody));
                                                } else if (messageBody.type == 0) {
                                                    content = IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(901, 901, "url", 0L, JsonUtil.toJson(messageBody));
                                                } else {
                                                    content = IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(902, 902, "url", 0L, JsonUtil.toJson(messageBody));
                                                }

                                                message = IMEngine.getIMService(MessageBuilder.class).buildMessage(content);
                                                // The clusterId travels in the send extension next
                                                // to priority 1; these send attributes are appended
                                                // before the push info.
                                                HashMap<String, String> extension = new HashMap<>();
                                                extension.put("clusterId", resendObject.clusterId);
                                                MessageSendInfo sendInfo = new MessageSendInfo();
                                                sendInfo.priority = 1;
                                                sendInfo.extension = extension;
                                                // The push alert is built from a prefix, the current
                                                // user's nick and ":" plus the congratulations. The
                                                // prefix is the package name or the festival prefix
                                                // string when media is set, the enterprise string
                                                // for type 2, and the normal string otherwise.
                                                XPNInfo xpnInfo = new XPNInfo();
                                                IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, sendInfo);
                                                if (!TextUtils.isEmpty(messageBody.packageMediaId)) {
                                                    if (!TextUtils.isEmpty(messageBody.packageName)) {
                                                        xpnInfo.alertContent = AppStringUtils.concat(new String[]{messageBody.packageName, UserAccountManager.getInstance().getCurrentUserNick(), ":" + resendObject.congratulations});
                                                    } else {
                                                        xpnInfo.alertContent = AppStringUtils.concat(new String[]{AppContextHolder.getInstance().getContext().getString(R.string.dt_session_list_festival_red_packet_prefix), UserAccountManager.getInstance().getCurrentUserNick(), ":" + resendObject.congratulations});
                                                    }
                                                } else if (resendObject.type == 2) {
                                                    xpnInfo.alertContent = AppStringUtils.concat(new String[]{AppContextHolder.getInstance().getContext().getString(R.string.repackets_enterprise), UserAccountManager.getInstance().getCurrentUserNick(), ":" + resendObject.congratulations});
                                                } else {
                                                    xpnInfo.alertContent = AppStringUtils.concat(new String[]{AppContextHolder.getInstance().getContext().getString(R.string.repackets_xpn_normal), UserAccountManager.getInstance().getCurrentUserNick(), ":" + resendObject.congratulations});
                                                }

                                                Logger4.log("redpackets", "send", "redpackets msg resend");
                                                IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, xpnInfo);
                                                // The send is passed no callback, so its outcome is
                                                // not reported here; the status is set to 2 right
                                                // after the call without waiting for a result.
                                                message.passSendTo(conversation, (Callback) null);
                                                resendObject.status = 2;
                                                // The same object is stored back at the position
                                                // captured when the row was bound, and
                                                // notifyDataSetChanged then rebinds the visible rows
                                                // with the new status.
                                                dataList.set(position, detail);
                                                notifyDataSetChanged();
                                                IMInterface.getInstance().openChat(activity, conversation, true);
                                            }

                                        }

                                        @Override
                                        public final void onException(String code, String reason) {
                                            // If the conversation cannot be found, an error toast
                                            // is shown and nothing is sent or changed.
                                            AppUtils.showErrorToast(code, reason);
                                        }
                                    };
                                    conversationService.getConversation(callback, ((RedPacketsClusterObject) detail).cid);
                                }
                            }).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null).show();
                        }

                    }
                });
            }
        } else if (detail instanceof RedPacketsObject) {
            // The received-packet row shows the sender's nick from the contact profile and falls
            // back to the numeric sender id when no profile is returned.
            final RedPacketsObject redPacketObject = (RedPacketsObject) detail;
            UserProfileObject userProfile = ContactInterface.getInstance().getUserProfile(redPacketObject.sender);
            if (userProfile != null) {
                viewHolder.leftTopText.setText(userProfile.nick);
            } else {
                viewHolder.leftTopText.setText(String.valueOf(redPacketObject.sender));
            }

            // As with sent rows, a createTime of 0 hides the date instead of showing a formatted
            // epoch.
            if (redPacketObject.createTime == 0L) {
                viewHolder.leftBottomText.setVisibility(8);
            } else {
                viewHolder.leftBottomText.setVisibility(View.VISIBLE);
                viewHolder.leftBottomText.setText(RedPacketUtils.formatDateTime(redPacketObject.createTime));
            }

            String amountDetail = AppStringUtils.concat(new String[]{redPacketObject.amount, AppContextHolder.getInstance().getContext().getString(R.string.redpackets_yuan)});
            viewHolder.rightTopText.setText(amountDetail);
            // INVISIBLE keeps the row's layout space even when there is no text; the status
            // message is shown only when it is non-empty.
            viewHolder.rightBottomText.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(redPacketObject.statusMsg)) {
                viewHolder.rightBottomText.setVisibility(View.VISIBLE);
                viewHolder.rightBottomText.setText(redPacketObject.statusMsg);
            }

            // The extra action text is hidden by default (8 is View.GONE) and shown again only for
            // account statuses 1 and 2.
            viewHolder.rightBottomExtText.setVisibility(8);
            boolean highlightBackground;
            // The labeled block sets highlightBackground to true for any nonzero accountStatus
            // while transfer is enabled; the break skips the false assignment. Status 1 shows the
            // exceed text with the bind action, 2 shows the account error with the change action,
            // and other nonzero values only highlight the row.
            if (showAccountStatus) {
                label150:
                {
                    int accountStatus = redPacketObject.accountStatus;
                    if (viewHolder != null && accountStatus != 0) {
                        if (accountStatus == 1) {
                            String statusText = activity.getResources().getString(R.string.dt_pay_red_envelope_pick_detail_exceed);
                            String actionText = activity.getResources().getString(R.string.dt_pay_red_envelope_pick_detail_exceed_bind);
                            viewHolder.rightBottomText.setVisibility(View.VISIBLE);
                            viewHolder.rightBottomText.setText(statusText);
                            viewHolder.rightBottomExtText.setVisibility(View.VISIBLE);
                            viewHolder.rightBottomExtText.setText(actionText);
                        } else if (accountStatus == 2) {
                            String statusText = activity.getResources().getString(R.string.dt_pay_red_envelope_pick_detail_alipay_error);
                            String actionText = activity.getResources().getString(R.string.dt_pay_red_envelope_change_alipay);
                            viewHolder.rightBottomText.setVisibility(View.VISIBLE);
                            viewHolder.rightBottomText.setText(statusText);
                            viewHolder.rightBottomExtText.setVisibility(View.VISIBLE);
                            viewHolder.rightBottomExtText.setText(actionText);
                        }

                        // The action link gets a listener only while visible; its click opens
                        // account binding only if RedPacketInterface reports binding is possible.
                        if (viewHolder.rightBottomExtText.getVisibility() == View.VISIBLE) {
                            viewHolder.rightBottomExtText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    dex2jar3.b(dex2jar3.a() ? 1 : 0);
                                    if (RedPacketInterface.getInstance().canBindAlipay()) {
                                        RedPacketInterface.getInstance().bindAlipay(activity);
                                    }
                                }
                            });
                        }

                        highlightBackground = true;
                        break label150;
                    }

                    highlightBackground = false;
                }
            } else {
                highlightBackground = false;
            }

            // The highlight replaces the common selector set at the start of getView.
            if (highlightBackground) {
                convertView.setBackgroundResource(R.drawable.redpackets_list_item_selector);
            }

            // A received row always opens the packet detail, with a null conversation when the
            // lookup by cid fails.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dex2jar3.b(dex2jar3.a() ? 1 : 0);
                    ConversationService conversationService = IMEngine.getIMService(ConversationService.class);
                    Callback callback = new Callback() {
                        @Override
                        public final void onProgress(Object result, int progress) {
                        }

                        @Override
                        public final void onSuccess(Object result) {
                            dex2jar3.b(dex2jar3.a() ? 1 : 0);
                            Conversation conversation = (Conversation) result;
                            RedPacketInterface.getInstance().showRedPacketDetail(activity, conversation, redPacketObject.sender, redPacketObject.clusterId, redPacketObject.type);
                        }

                        @Override
                        public final void onException(String code, String reason) {
                            dex2jar3.b(dex2jar3.a() ? 1 : 0);
                            RedPacketInterface.getInstance().showRedPacketDetail(activity, null, redPacketObject.sender, redPacketObject.clusterId, redPacketObject.type);
                        }
                    };
                    conversationService.getConversation(callback, redPacketObject.cid);
                }
            });
        }

        // Every row gets the same long-click listener; it returns false, so the long press is not
        // marked as consumed.
        convertView.setOnLongClickListener(this.emptyLongClickListener);
        return convertView;
    }

    /**
     * A single instance is shared by all rows and holds no state.
     */
    private View.OnLongClickListener emptyLongClickListener = new View.OnLongClickListener() {
        @Override
        public final boolean onLongClick(View view) {
            return false;
        }
    };


}
