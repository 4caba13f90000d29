/*
 * Shows the robots of the group conversation passed in the intent, and lets permitted members open
 * robot settings or add robots. onCreate wires up the views and the adapter and hides both content
 * areas. onAttachedToWindow creates the change receiver and starts the load; the load callback
 * fills the adapter, chooses between the list and the empty page, and rebuilds the options menu.
 * The add menu item and the empty-page button both call addRobot, which checks the group's robot
 * limit before opening the robot market. conversation, robotList and adapter are package-visible
 * because the row listener and the receiver read them.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.adapters.RobotBaseAdapter;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.android.dingtalkim.receiver.ImRobotConversationReceiver;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.utils.UrlUtil;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar1;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.dynamicdataencrypt.IDynamicDataEncryptComponent;

import java.util.HashMap;
import java.util.List;

import unnamed.UserAccountManager;
import unnamed.AppContextHolder;
import unnamed.AsyncCallback;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import com.alibaba.android.rimet.R;
import unnamed.RobotSettingNavigator;
import unnamed.ConversationPermission;
import unnamed.BotManager;

/**
 * 群机器人列表页
 */
public class GroupRobotListActivity extends IMBaseActivity implements View.OnClickListener {
    /**
     * Read from the intent extra. The activity finishes in onCreate when it is missing, so the
     * later setup can rely on it.
     */
    Conversation conversation;
    private ViewGroup emptyLayout;
    private TextView noPermissionTip;
    private TextView addRobotButton;
    ListView robotList;
    /**
     * Set to true only after a successful load. Until then the add menu item is neither shown nor
     * handled.
     */
    private boolean dataLoaded;
    /**
     * Created when the window attaches and unregistered in onDestroy.
     */
    private ImRobotConversationReceiver robotReceiver;
    /**
     * Holds the loaded bots. The row click listener and the receiver read and change it directly.
     */
    GroupRobotListActivity.RobotAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_robot_list);
        Intent intent = this.getIntent();
        if (intent != null) {
            this.conversation = (Conversation) intent.getSerializableExtra("conversation");
        }

        // With no conversation there is nothing to list, so the activity closes before any view is
        // looked up. onAttachedToWindow checks the same field and does nothing in that case.
        if (this.conversation == null) {
            this.finish();
        } else {
            this.emptyLayout = (ViewGroup) this.findViewById(R.id.rl_empty_page);
            this.noPermissionTip = (TextView) this.findViewById(R.id.tv_no_permission_tip);
            this.addRobotButton = (TextView) this.findViewById(R.id.tv_add_robot);
            this.robotList = (ListView) this.findViewById(R.id.lv_content);
            this.addRobotButton.setOnClickListener(this);
            this.robotList.setOnItemClickListener(new GroupRobotListActivity$3(this));
            // The list and the empty page both stay hidden until the load result decides which one
            // to show.
            this.hideContent();
            this.adapter = new GroupRobotListActivity.RobotAdapter(this);
            this.robotList.setAdapter(this.adapter);
            HashMap<String, String> params = null;
            if (this.conversation != null) {
                params = new HashMap<>();
                params.put("ding_group_id", this.conversation.conversationId());
            }

            CallbackProxyFactory.getStatistics().ctrlClicked(null, "im_bot_botlist_page_enter", params);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        // The menu is rebuilt through supportInvalidateOptionsMenu after each load attempt. The
        // add item therefore appears only once data is loaded and the user may add robots.
        boolean isValidEntity = this.canAddRobot() && this.dataLoaded;
        if (isValidEntity) {
            // Item id 1 is the id that onOptionsItemSelected matches.
            MenuItem addRobotButton = menu.add(0, 1, 1, R.string.action_add);
            addRobotButton.setShowAsAction(2);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        // This repeats the menu-building check, so a stale menu item cannot start an add without
        // permission or before data is loaded.
        boolean isValidEntity = this.canAddRobot() && this.dataLoaded;
        if (isValidEntity && item.getItemId() == 1) {
            this.addRobot();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttachedToWindow() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        super.onAttachedToWindow();
        if (this.conversation != null) {
            // Either branch of the load callback dismisses this dialog.
            this.showLoadingDialog();
            this.robotReceiver = new GroupRobotListActivity$1(this, this, this.conversation);
            this.loadRobots();
            Intent intent = this.getIntent();
            boolean showGuide = intent.getBooleanExtra("intent_key_show_robot_guide", false);
            if (showGuide) {
                // Tells the guide page whether the group already had robots when this screen was
                // opened. The count comes from the intent and defaults to 0.
                boolean hasRobot = intent.getIntExtra("intent_key_current_robot_count", 0) > 0;
                String robotGuideEcid = "";
                if (this.conversation != null) {
                    SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(AppContextHolder.getInstance().getContext());
                    if (securityGuardManager != null) {
                        IDynamicDataEncryptComponent dynamicDataEncryptComp = securityGuardManager.getDynamicDataEncryptComp();
                        if (dynamicDataEncryptComp != null) {
                            // The conversation id is encrypted before it goes into the guide URL.
                            // If the security manager or its component is unavailable, the id
                            // stays empty.
                            robotGuideEcid = dynamicDataEncryptComp.dynamicEncrypt(this.conversation.conversationId());
                        }
                    }
                }

                String url = "https://tms.example/markets/app/drobot?dd_nav_bgcolor=ff2E313D";
                // Both guide parameters are added only when the encrypted id is non-empty.
                // Otherwise the guide URL opens without them.
                if (!TextUtils.isEmpty(robotGuideEcid)) {
                    url = UrlUtil.addParam(url, "robot_guide_ecid", robotGuideEcid);
                    if (hasRobot) {
                        url = UrlUtil.addParam(url, "robot_guide_finish", "1");
                    } else {
                        url = UrlUtil.addParam(url, "robot_guide_finish", "0");
                    }
                }

                WebViewInterface.getInstance().openUrl(this, url, null);
            }
        }

    }

    /**
     * Requests the group's bots by conversation id. The reply goes through the event butler
     * wrapper bound to this activity.
     */
    private void loadRobots() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        AsyncCallback<List<BotModelObject>> callback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                .newCallback(new AsyncCallback<List<BotModelObject>>() {
                    @Override
                    public final void onDataReceived(List<BotModelObject> bots) {
                        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                        GroupRobotListActivity.this.dismissLoadingDialog();
                        GroupRobotListActivity.this.dataLoaded = true;
                        // A null list counts as zero bots, so the empty page is shown.
                        int size = bots == null ? 0 : bots.size();
                        GroupRobotListActivity.this.updateEmptyState(size);
                        GroupRobotListActivity.this.adapter.setBots(bots);
                        GroupRobotListActivity.this.supportInvalidateOptionsMenu();
                    }

                    @Override
                    public final void onProgress(List<BotModelObject> o, int i) {
                    }

                    @Override
                    public final void onException(String code, String message) {
                        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                        AppUtils.showError(code, message);
                        GroupRobotListActivity.this.dismissLoadingDialog();
                        // On failure the list and the empty page both stay hidden. dataLoaded
                        // stays false, so no add item is offered.
                        GroupRobotListActivity.this.hideContent();
                        GroupRobotListActivity.this.supportInvalidateOptionsMenu();
                    }
                }, AsyncCallback.class, this);
        BotManager.getInstance().listGroupBots(this.conversation.conversationId(), callback);
    }

    /**
     * A count of zero or less shows the empty page, with either the add button or the
     * no-permission tip depending on canAddRobot. Any positive count shows the list instead.
     * Visibility 0 is VISIBLE and 8 is GONE.
     */
    final void updateEmptyState(int size) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        if (size <= 0) {
            this.emptyLayout.setVisibility(0);
            this.robotList.setVisibility(8);
            if (this.canAddRobot()) {
                this.addRobotButton.setVisibility(0);
                this.noPermissionTip.setVisibility(8);
            } else {
                this.addRobotButton.setVisibility(8);
                this.noPermissionTip.setVisibility(0);
            }
        } else {
            this.emptyLayout.setVisibility(8);
            this.robotList.setVisibility(0);
        }

    }

    private boolean canAddRobot() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        // Adding is allowed for the group owner, for a group admin, or for anyone when the group
        // is not owner-only. For example, a member who is neither owner nor admin in an owner-only
        // group gets false.
        return this.conversation != null && (this.conversation.getOwnerId() == UserAccountManager.getInstance().getCurrentUid() || ConversationPermission.isGroupAdmin(this.conversation) || !this.conversation.getOnlyOwnerModifiable());
    }

    private void hideContent() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        this.emptyLayout.setVisibility(8);
        this.robotList.setVisibility(8);
    }

    @Override
    public void onClick(View v) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        if (v.getId() == this.addRobotButton.getId()) {
            this.addRobot();
        }

    }

    /**
     * Fetches the group's robot limit asynchronously and decides in the callback whether to open
     * the robot market. The add-button click statistic below is sent right away, before the limit
     * arrives.
     */
    private void addRobot() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        AsyncCallback<Integer> callback = new AsyncCallback<Integer>() {
            @Override
            public final void onDataReceived(Integer maxRobots) {
                dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                GroupRobotListActivity.this.dismissLoadingDialog();
                // If the limit is at most the current count, the over-limit toast and statistic
                // are shown instead of opening the market; a limit of 3 with 3 robots listed is
                // one such case. A null limit skips this check.
                if (maxRobots != null && maxRobots <= GroupRobotListActivity.this.adapter.getCount()) {
                    AppUtils.showToast(R.string.dt_robot_group_robot_over_limit);
                    HashMap<String, String> params = new HashMap<>();
                    if (GroupRobotListActivity.this.conversation != null) {
                        params.put("ding_group_id", GroupRobotListActivity.this.conversation.conversationId());
                    }

                    CallbackProxyFactory.getStatistics().ctrlClicked("im_bot_botadd_over3error_show", params);
                } else {
                    // 添加机器人 -> 去机器人市场market
                    String uri = "https://qr.example/conversation/robots_market.html";
                    ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(GroupRobotListActivity.this).
                            to(uri, new GroupRobotListActivity$5(GroupRobotListActivity.this));
                }

            }

            @Override
            public final void onProgress(Integer o, int i) {
            }

            // When the limit request fails, the error is shown and the robot market still opens.
            @Override
            public final void onException(String code, String message) {
                GroupRobotListActivity.this.dismissLoadingDialog();
                AppUtils.showError(code, message);

                // 添加机器人 -> 去机器人市场market
                String uri = "https://qr.example/conversation/robots_market.html";
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(GroupRobotListActivity.this).
                        to(uri, new GroupRobotListActivity$5(GroupRobotListActivity.this));
            }
        };
        BotManager.getInstance().getBotLimit(this.conversation.conversationId(), ((EventButler)
                Doraemon.getArtifact("EVENTBUTLER")).newCallback(callback, AsyncCallback.class, this));
        HashMap<String, String> params = null;
        if (this.conversation != null) {
            params = new HashMap<>();
            params.put("ding_group_id", this.conversation.conversationId());
        }

        CallbackProxyFactory.getStatistics().ctrlClicked("im_bot_botlist_addbtn_click", params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.robotReceiver != null) {
            this.robotReceiver.unregister();
        }

    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    final class ViewHolder {
        AvatarImageView avatarView;
        TextView nameView;
        TextView statusView;
        TextView creatorTipView;
        TextView settingView;
        View partDivider;
        View fullDivider;

        private ViewHolder() {
        }
    }

    final class RobotAdapter extends RobotBaseAdapter {
        public RobotAdapter(Context context) {
            super(context);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            dex2jar1.mark(dex2jar1.check() ? 1 : 0);
            GroupRobotListActivity.ViewHolder holder;
            // A row is inflated and its holder built only when the list has no recycled view to
            // reuse.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.view_conversation_robot_item,
                        parent, false);
                holder = new GroupRobotListActivity.ViewHolder();
                holder.avatarView = (AvatarImageView) convertView.findViewById(R.id.iv_avatar);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_robot_name);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_robot_status);
                holder.creatorTipView = (TextView) convertView.findViewById(R.id.tv_creator_tip);
                holder.settingView = (TextView) convertView.findViewById(R.id.tv_setting);
                holder.partDivider = convertView.findViewById(R.id.v_divider_part);
                holder.fullDivider = convertView.findViewById(R.id.v_divider_full);
                convertView.setTag(holder);
            } else {
                holder = (GroupRobotListActivity.ViewHolder) convertView.getTag();
            }

            final BotModelObject onebot = this.getBot(position);
            holder.avatarView.setAvatar(onebot.name, onebot.icon);
            holder.nameView.setText(onebot.name);
            holder.creatorTipView.setText(GroupRobotListActivity.this.getString(R.string.icon_robot_creator, onebot.creatorNick));
            // The setting entry is shown only for bots the user may manage. The click listener
            // checks this again.
            if (onebot.isManageable()) {
                holder.settingView.setVisibility(0);
            } else {
                holder.settingView.setVisibility(8);
            }

            // A new listener is set on every bind, so a recycled row opens the settings of the bot
            // it now shows.
            holder.settingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                    if (onebot != null && onebot.isManageable() && GroupRobotListActivity.this.conversation != null) {
                        RobotSettingNavigator.openSettings(GroupRobotListActivity.this, onebot, GroupRobotListActivity.this.conversation);
                        HashMap<String, String> statistics = new HashMap<>();
                        statistics.put("ding_group_id", GroupRobotListActivity.this.conversation.conversationId());
                        statistics.put("bots_id", String.valueOf(onebot.botUid));
                        CallbackProxyFactory.getStatistics().ctrlClicked("im_bot_botlist_setbtn_click", statistics);
                    }

                }
            });
            int dataCount = this.getCount();
            // The last row shows the full-width divider and hides the partial one. INVISIBLE (4)
            // keeps the hidden divider's space, so rows keep the same height.
            if (position == dataCount - 1) {
                holder.partDivider.setVisibility(4);
                holder.fullDivider.setVisibility(0);
            } else {
                holder.partDivider.setVisibility(0);
                holder.fullDivider.setVisibility(4);
            }

            return convertView;
        }
    }
}
