/*
 * Screen for sending a red packet of one fixed amount to each chosen member of a conversation.
 * Members come from preset uids or from a member picker whose result arrives as a local broadcast.
 * The amount comes from the money field. Both feed the send button's enabled state, its total
 * label and the per-person detail line. Tapping send checks the rounded total against a 1,000,000
 * cap and passes it to the SendPresenter. The SendContract.View methods below show the pay dialog,
 * open the pay-method picker or send directly with the member uids and greeting.
 */
package com.alibaba.android.dingtalk.redpackets.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.redpackets.activities.PaySelectDialogActivity;
import com.alibaba.android.dingtalk.redpackets.dialog.BalancePayDialog;
import com.alibaba.android.dingtalk.redpackets.views.RedpacketsCongsEdt;
import com.alibaba.android.dingtalk.redpackets.views.RedpacketsMoneyEdt;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDUpgradeDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.PreferenceStore;
import unnamed.RedPacketUtils;
import unnamed.AppStringUtils;
import unnamed.SendContract;
import unnamed.SendPresenter;

public class SendOrientedRedPacketsFragment extends SendFragment implements SendContract.View {
    
    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_send_oriented;
    }

    private BroadcastReceiver chooseMembersReceiver;
    /**
     * Current recipients, shared by the picker receiver, preset-uid loading, avatars, totals and
     * sending; a picker result replaces it wholesale.
     */
    List<UserIdentityObject> members = new ArrayList<UserIdentityObject>();
    private View membersContainer;
    private TextView memberCount;
    RedpacketsMoneyEdt moneyEdit;
    TextView moneyDetail;
    private RedpacketsCongsEdt congratulationsEdit;
    TextView countTips;

    /**
     * Three avatar slots that show the first three members; slots past the member count are hidden
     * by updateAvatars.
     */
    private AvatarImageView[] headAvatars = new AvatarImageView[3];

    private SendContract.Presenter sendPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 监听选择人员返回的回调
        this.chooseMembersReceiver = new BroadcastReceiver() {
            // Replaces the member list with the picker's selection. It then recomputes the same
            // labels as the money watcher: button state, count tip, per-person detail, total on
            // the send button and avatars.
            @Override
            public final void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!SendOrientedRedPacketsFragment.this.isActivityAlive() && "com.workapp.choose.people.from.group.member".equals(action)) {
                    ArrayList<UserIdentityObject> selected = intent.getParcelableArrayListExtra("choose_user_identities");
                    // Clearing before addAll makes the picker result the whole selection rather
                    // than an addition; the picker was opened with the old list preselected.
                    SendOrientedRedPacketsFragment.this.members.clear();
                    SendOrientedRedPacketsFragment.this.members.addAll(selected);

                    SendOrientedRedPacketsFragment.this.updateSendButtonState();
                    SendOrientedRedPacketsFragment.this.countTips.setText(SendOrientedRedPacketsFragment.this.getString(R.string.redpackets_people_count_at, String.valueOf(SendOrientedRedPacketsFragment.this.members.size())));
                    double money = SendOrientedRedPacketsFragment.this.moneyEdit.getTextDouble();

                    // The detail line is only made visible here or in the watcher and is never
                    // hidden again once shown.
                    if (SendOrientedRedPacketsFragment.this.members.size() > 0 || money > 0.0D) {
                        SendOrientedRedPacketsFragment.this.moneyDetail.setVisibility(0);
                    }

                    DDStringBuilder builder0 = DDStringBuilderProxy.getDDStringBuilder();
                    builder0.append(SendOrientedRedPacketsFragment.this.getString(R.string.dt_red_envelop_unit_yuan_AT, String.format("%.2f", money))).append(" x ").append(SendOrientedRedPacketsFragment.this.members.size()).append(SendOrientedRedPacketsFragment.this
                            .getString(R.string.redpackets_people_count));
                    SendOrientedRedPacketsFragment.this.moneyDetail.setText(builder0.toString());

                    // A plain double product, used only for display after formatting to two
                    // decimals; send uses calculateTotalMoney instead. E.g. 0.1 x 3 gives
                    // 0.30000000000000004, shown as 0.30.
                    double totalMoney = money * SendOrientedRedPacketsFragment.this.members.size();
                    DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
                    builder.append(SendOrientedRedPacketsFragment.this.getString(R.string.dt_red_envelop_unit_yuan_AT, String.format("%.2f", totalMoney))).append(" ").append(SendOrientedRedPacketsFragment.this.getActivity().getString(R.string.redpackets_send_btn));
                    String text = builder.toString();
                    SendOrientedRedPacketsFragment.this.sendButton.setText(text);

                    SendOrientedRedPacketsFragment.this.updateAvatars();
                }
            }
        };

        // Registered with mApplication's local broadcast manager, so only in-process broadcasts
        // reach it; onDestroy unregisters it from the same manager.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.workapp.choose.people.from.group.member");
        LocalBroadcastManager.getInstance(this.mApplication).registerReceiver(this.chooseMembersReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before the views are bound; the send button handler and onActivityResult call
        // into it.
        this.sendPresenter = new SendPresenter(this, this.getActivity());

        mRootView = super.onCreateView(inflater, container, savedInstanceState);

        membersContainer = mRootView.findViewById(R.id.rl_members);
        congratulationsEdit = mRootView.findViewById(R.id.edt_congratulations);
        countTips = mRootView.findViewById(R.id.count_tips);
        moneyEdit = mRootView.findViewById(R.id.edt_redpackets_money);
        moneyDetail = mRootView.findViewById(R.id.money_detail);
        // Stays hidden until there are members or a positive amount; see the watcher and the
        // receiver.
        moneyDetail.setVisibility(View.GONE);
        sendButton = mRootView.findViewById(R.id.send);
        headAvatars[0] = mRootView.findViewById(R.id.iv_header_one);
        headAvatars[1] = mRootView.findViewById(R.id.iv_header_two);
        headAvatars[2] = mRootView.findViewById(R.id.iv_header_three);

        // Initial label shows a zero total before any amount or member is set.
        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        double initialMoney = 0D;
        builder.append(getString(R.string.dt_red_envelop_unit_yuan_AT, String.format("%.2f", initialMoney))).append(" ").append(getActivity().getString(R.string.redpackets_send_btn));
        sendButton.setText(builder.toString());

        moneyEdit.requestFocusFromTouch();
        congratulationsEdit.clearFocus();

        // bind 选择聊天人员的点击事件
        membersContainer.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View v) {

                // Without a conversation there is no id to open the picker with, so the tap is
                // only logged.
                if (SendOrientedRedPacketsFragment.this.conversation == null) {
                    Logger4.log("red_packets", null, "Conversation is null");
                } else {
                    Bundle bundle = new Bundle();
                    // Picker options: current members go in as the preselection, the selection is
                    // capped at 500 with the given limit tip, and the current user may be chosen.
                    bundle.putInt("choose_mode", 0);
                    bundle.putInt("count_limit", 500);
                    bundle.putString("conversation_id", SendOrientedRedPacketsFragment.this.conversation.conversationId());
                    bundle.putParcelableArrayList("seleced_members", (ArrayList) members);
                    bundle.putInt("count_limit_tips", R.string.redpackets_enterprise_limit);
                    bundle.putBoolean("can_choose_current_user", true);
                    IMInterface.getInstance().startChooseMembers(SendOrientedRedPacketsFragment.this.getActivity(), SendOrientedRedPacketsFragment.this.conversation.conversationId(), bundle);
                }
            }
        });
        memberCount = mRootView.findViewById(R.id.member_count);

        moneyEdit.addTextChangedListener(new TextWatcher() {
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs on every edit, including the programmatic setText of the default money below,
            // so the labels also reflect a preset amount.
            public final void afterTextChanged(Editable s) {
                SendOrientedRedPacketsFragment.this.updateSendButtonState();
                SendOrientedRedPacketsFragment.this.countTips.setText(SendOrientedRedPacketsFragment.this.getString(R.string.redpackets_people_count_at, String.valueOf(SendOrientedRedPacketsFragment.this.members.size())));

                double money = SendOrientedRedPacketsFragment.this.moneyEdit.getTextDouble();
                if (SendOrientedRedPacketsFragment.this.members.size() > 0 || money > 0.0D) {
                    SendOrientedRedPacketsFragment.this.moneyDetail.setVisibility(0);
                }
                DDStringBuilder builder0 = DDStringBuilderProxy.getDDStringBuilder();
                builder0.append(SendOrientedRedPacketsFragment.this.getString(R.string.dt_red_envelop_unit_yuan_AT, String.format("%.2f", money))).append(" x ").append(SendOrientedRedPacketsFragment.this.members.size()).append(SendOrientedRedPacketsFragment.this
                        .getString(R.string.redpackets_people_count));
                SendOrientedRedPacketsFragment.this.moneyDetail.setText(builder0.toString());

                double totalMoney = money * SendOrientedRedPacketsFragment.this.members.size();
                DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
                builder.append(SendOrientedRedPacketsFragment.this.getString(R.string.dt_red_envelop_unit_yuan_AT, String.format("%.2f", totalMoney))).append(" ").append(SendOrientedRedPacketsFragment.this.getActivity().getString(R.string.redpackets_send_btn));
                String text = builder.toString();
                SendOrientedRedPacketsFragment.this.sendButton.setText(text);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {

                // Only a positive total at or under 1,000,000 reaches the presenter; a larger
                // total only shows a toast, and zero is only logged.
                double totalMoney = SendOrientedRedPacketsFragment.this.calculateTotalMoney();
                if (totalMoney > 1000000.0D) {
                    AppUtils.showToast(SendOrientedRedPacketsFragment.this.getString(R.string.and_redpackest_max_money_tip, "1000000"));
                } else if (totalMoney > 0.0D) {
                    Logger4.log("redpackets", "SendOrientedRedPacketsFragment", "Send  show cashier");

                    SendOrientedRedPacketsFragment.this.sendPresenter.sendRedPackets(totalMoney);
                } else {
                    Logger4.log("redpackets", "SendOrientedRedPacketsFragment", "Send 0");
                }
            }
        });

        // Members and money are still empty here; a preset amount re-runs this through the watcher
        // below.
        updateSendButtonState();

        // Tapping anywhere in the money row focuses the field and opens the keyboard.
        mRootView.findViewById(R.id.rl_money).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {

                moneyEdit.requestFocusFromTouch();
                AppUtils.showKeyboard(SendOrientedRedPacketsFragment.this.getActivity(), moneyEdit);
            }
        });

        // 传入的祝福语不为空
        if (!TextUtils.isEmpty(congratulations)) {
            congratulationsEdit.setText(congratulations);
        }

        // 传入了预选人员
        if (receivers != null) {
            // bind default receivers
            for (long uid : receivers) {
                // 找原业务User
                UserIdentityObject user = new UserIdentityObject();
                // The lookup may return null; the identity then carries only the uid, with no nick
                // or media id for its avatar.
                UserProfileObject user_profile = ContactInterface.getInstance().getUserProfile(uid);
                if (user_profile != null) {
                    UserIdentityObject.copyFromUserProfileObject(user_profile, user);
                }
                // Set after the copy, so the passed uid is kept even when no profile was found.
                user.uid = uid;
                members.add(user);
            }

            updateAvatars();
        }

        // bind default money
        try {
            // Preset amount. setText fires the watcher, which uses the preset members already
            // added, so e.g. 5.0 with 3 members shows 15.00 on the button.
            if (Double.compare(money, 0.0D) > 0) {
                moneyEdit.setText(String.valueOf(money));
                // Puts the cursor after the preset text.
                moneyEdit.setSelection(moneyEdit.getText().length());
            }
        } catch (Exception ex) {
            Logger4.log("red_packets", null, AppStringUtils.join(new String[]{"set default money failed, error=", ex.getMessage()}));
        }

        // Needed when there are preset members but no preset amount, since then neither the
        // watcher nor the receiver has set the tip.
        countTips.setText(getString(R.string.redpackets_people_count_at, String.valueOf(members.size())));

        // sourceType 为 1 时不能跳转到选人页
        if (sourceType == 1) {
            // Must come after setOnClickListener, which makes the view clickable again; with
            // sourceType 1 the preset receivers cannot be changed through the picker.
            membersContainer.setClickable(false);
        }
        return mRootView;
    }

    /**
     * Fills slot i with member i for the first three members. Empty slots become INVISIBLE,
     * keeping their layout space, and unbound slots are skipped.
     */
    final void updateAvatars() {
        for (int i = 0; i < headAvatars.length; ++i) {
            UserIdentityObject user = null;
            if (members != null && members.size() > i) {
                user = members.get(i);
            }
            AvatarImageView view = headAvatars[i];
            if (view != null) {
                if (user == null) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setAvatar(user.nick, user.mediaId, null);
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Enabled only with a positive amount and at least one member; e.g. 0 with 5 members, or 10
     * with none, stays disabled.
     */
    final void updateSendButtonState() {
        double money = moneyEdit.getTextDouble();
        if (money > 0.0D && members.size() > 0 ) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a conversation, the member count label keeps its layout text.
        if (conversation != null) {
            memberCount.setText(getString(R.string.redpackets_conversation_member_count, String.valueOf(conversation.totalMembers())));
        }

        // The flag is cleared before the guide is shown, so it appears once per preference store
        // even if the dialog is never confirmed.
        boolean isFirst = PreferenceStore.getBoolean(AppContextHolder.getInstance().getContext(), "first_send_enterprise_redpackets", true);
        if (isFirst) {
            PreferenceStore.setBoolean(AppContextHolder.getInstance().getContext(), "first_send_enterprise_redpackets", false);


            final DDUpgradeDialog dialog = new DDUpgradeDialog(getActivity());

            List<Bundle> items = new ArrayList<Bundle>();
            Bundle bundle = new Bundle();
            bundle.putInt("resource", R.drawable.redpackets_dialog_guide);
            bundle.putString("title", getString(R.string.redpackets_oriented));
            bundle.putString("content", getString(R.string.dt_redenvelop_send_guide_message));
            items.add(bundle);
            dialog.setItems(items);

            dialog.confirmText = getString(R.string.redpackets_guide_i_know);
            dialog.confirmListener = new View.OnClickListener() {
                public final void onClick(View v) {
                    dialog.dismiss();
                }
            };
            // The confirm button only dismisses; outside taps are ignored, so the guide must be
            // acknowledged.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.chooseMembersReceiver != null) {
            LocalBroadcastManager.getInstance(this.mApplication).unregisterReceiver(this.chooseMembersReceiver);
        }
    }

    @Override
    public final void showPayDialog(final int type, final double payMoney, final double quota) {
        final BalancePayDialog payDialog = new BalancePayDialog(type, this.getActivity());
        payDialog.payMoney = payMoney;
        if (type == 2) {
            payDialog.quota = quota;
        }
        payDialog.selectPayClickListener = new View.OnClickListener() {
            public final void onClick(View v) {
                payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public final void onDismiss(DialogInterface dialog) {
                    	 MainHandler.getInstance().postDelayed(new Runnable() {
                            public final void run() {
                                Intent intent = new Intent();
                                intent.setClass(SendOrientedRedPacketsFragment.this.getContext(), PaySelectDialogActivity.class);
                                // Balance is offered only when quota covers the amount; e.g. quota
                                // 50 with payMoney 80 disables it. The choice returns through
                                // onActivityResult with request code 1.
                                intent.putExtra("balance_enable", quota >= payMoney);
                                intent.putExtra("balance_quota", quota);

                                SendOrientedRedPacketsFragment.this.startActivityForResult(intent, 1);
                            }


                        }, 300L);
                    }

                });
                payDialog.dismiss();
            }
        };
        payDialog.payClickListener = new View.OnClickListener() {
            public final void onClick(View v) {
                payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public final void onDismiss(DialogInterface dialog) {

                        ArrayList<Long> uids = new ArrayList<Long>();

                        for (UserIdentityObject user : SendOrientedRedPacketsFragment.this.members) {
                            uids.add(user.uid);
                        }
                        String congs = SendOrientedRedPacketsFragment.this.congratulationsEdit.getText().toString();

                        // A blank or whitespace-only greeting falls back to the field's hint text.
                        if (TextUtils.isEmpty(congs.trim())) {
                            congs = SendOrientedRedPacketsFragment.this.congratulationsEdit.getHint().toString();
                        }

                        Logger4.log("redpackets", null, "setSendBtnClick send redpackets.");

                        // Switches the inherited payment method to the dialog type, then sends
                        // with that same type as the last argument.
                        SendOrientedRedPacketsFragment.this.changePayMethod(type);
                        SendOrientedRedPacketsFragment.this.sendRedPacket(RedPacketUtils.formatMoney(payMoney), Integer.valueOf(SendOrientedRedPacketsFragment.this.members
                                .size()), uids, Integer.valueOf(2), congs, type);
                    }

                });
                payDialog.dismiss();
            }
        };
        payDialog.show();
    }

    @Override
    public final void sendRedPackets(double payMoney) {

        if (payMoney <= 0.0D) {
            return;
        }

        ArrayList<Long> uids = new ArrayList<Long>();

        for (UserIdentityObject user : SendOrientedRedPacketsFragment.this.members) {
            uids.add(user.uid);
        }
        String congs = SendOrientedRedPacketsFragment.this.congratulationsEdit.getText().toString();

        if (TextUtils.isEmpty(congs.trim())) {
            congs = SendOrientedRedPacketsFragment.this.congratulationsEdit.getHint().toString();
        }

        SendOrientedRedPacketsFragment.this.sendRedPacket(RedPacketUtils.formatMoney(payMoney), Integer.valueOf(SendOrientedRedPacketsFragment.this.members
                .size()), uids, Integer.valueOf(2), congs, 0);
    }

    @Override
    public final void showProcessing() {
        showProgress(R.string.redpackets_processing);
    }

    @Override
    public final void onCashierClosed() {
        dismissProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (1 == requestCode && data != null) {

            double totalMoney = calculateTotalMoney();
            Logger4.log("redpackets", "send", AppStringUtils.join(new String[]{"Balance select totalMoney from activity result"}));
            if (totalMoney > 1000000.0D) {
                AppUtils.showToast(getString(R.string.and_redpackest_max_money_tip, "1000000"));
            } else if (totalMoney > 0.0D) {
                sendPresenter.changePayMethod(resultCode);
            } else {
                Logger4.log("redpackets", "SendOrientedRedPacketsFragment", "Send 0");
            }
        }
    }

    /**
     * Returns 0 without members or with an empty or non-positive amount. Otherwise it returns the
     * amount times the member count, rounded half-up to two places. E.g. 12.5 with 4 members gives
     * 50.00.
     */
    private double calculateTotalMoney() {
        double totalMoney = 0D;
        if ((moneyEdit != null) && (members != null) && !members.isEmpty()) {
            double money = 0D;
            if (!TextUtils.isEmpty(moneyEdit.getText().toString())) {
                money = Double.parseDouble(moneyEdit.getText().toString());
            }

            int size = members.size();
            if (!(money <= 0.0D) && (size > 0)) {
                // Building from String.valueOf keeps the decimal as typed rather than the double's
                // binary expansion; rounding mode 4 is ROUND_HALF_UP. E.g. 0.1 x 3 gives 0.30, not
                // 0.30000000000000004.
                totalMoney = new BigDecimal(String.valueOf(money)).multiply(new BigDecimal(size)).setScale(2, 4).doubleValue();
            }
            Logger4.log("redpackets", "send", AppStringUtils.join(new String[]{"Get totalMoney with size ", String.valueOf(size)}));

        }
        return totalMoney;
    }
}
