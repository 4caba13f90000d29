/*
 * Shows settings for one conversation: its title and avatar, pin-to-top and mute switches, and,
 * for robot conversations, a list of setting menu items fetched from the robot service. onCreate
 * resolves a conversation id from the intent, either directly or by pairing a peer uid with the
 * signed-in user, then fetches the conversation asynchronously. bindConversation runs once right
 * away to apply the title extra, and again when the conversation arrives to fill the rest of the
 * screen. The conversation field is the shared state: the switch handler and the avatar and menu
 * callbacks all read it. MenuAdapter holds the menu items, and its single click listener reads
 * each item back from the row's view tag.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.model.BotSettingMenuObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.AppUtils;
import unnamed.UserAccountManager;
import unnamed.CallbackProxyFactory;
import unnamed.ChatConstants;
import unnamed.ChatLogger;
import unnamed.ConversationHub;
import unnamed.ConversationUtils;
import unnamed.AsyncCallback;
import unnamed.ChatFeatureSwitches;
import unnamed.IntentTracker;
import unnamed.IntentUtils;
import unnamed.ListUtils;
import unnamed.Logger4;
import unnamed.NumberUtils;
import com.alibaba.android.rimet.R;
import unnamed.AppStringUtils;

/**
 * public conversation settings
 * 
 */
public class PublicConversationSettingsActivity extends IMBaseActivity implements CompoundButton.OnCheckedChangeListener {
    
    /**
     * 公共会话对象
     */
    Conversation conversation;
    
    /**
     * Title from the intent extra. When non-empty it takes priority over the conversation's own
     * title in the action bar, though in single chats a loaded peer nick later replaces both.
     */
    private String title;
    
    /**
     * Defaults to true when the extra is absent; false hides the mute row and its tip text in
     * bindConversation.
     */
    private boolean showMuteOption;
    
    /**
     * Assigned in bindConversation only once a conversation is loaded, so it is null before that.
     */
    RecyclerView recyclerView;
    
    /**
     * A fresh adapter is created on every bindConversation call that has a conversation; the robot
     * menu callback fills whichever instance the field holds when it returns.
     */
    MenuAdapter menuAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_conversation_settings);
        IntentTracker.track(getIntent());
        
        // obtain title from intent
        title = getIntent().getStringExtra("conversation_title");
        showMuteOption = getIntent().getBooleanExtra("intent_key_enable_show_mute", true);
        
        // Cleared only when no conversation id can be resolved; it decides between fetching the
        // conversation and finishing.
        boolean paramValid = true;
        
        // obtain cid from intent
        String cid = getIntent().getStringExtra("conversation_id");
        
        // With no id given, fall back to a peer uid and build the single-chat id from that peer
        // and the signed-in user.
        if (TextUtils.isEmpty(cid)) {
            Intent intent = getIntent();
            long uid = 0L;
            if (intent != null) {
                // uid passed as long
                uid = IntentUtils.getLongExtra(intent, "uid", 0L);
                // A non-positive long means the extra is absent or stored under another type, so
                // try a string extra; an unparsable string falls back to 0.
                if (uid <= 0) {
                    // uid passed as string
                    uid = NumberUtils.parseLong(IntentUtils.getStringExtra(intent, "uid"), 0L);
                }
            }
            // A uid of 0 or below leaves cid empty, so the check below rejects it.
            if (uid > 0) {
                cid = ConversationUtils.buildSingleConversationId(uid, UserAccountManager.getInstance().getCurrentUid());
            }

        }
        
        // check conversation id
        if (TextUtils.isEmpty(cid)) {
            // Debug builds crash on a missing id so the caller is found early; other builds log
            // the problem and close the screen.
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw new RuntimeException("cid cannot be null");
            } else {
                Logger4.log("im", null, "[PublicConversationSettingsActivity] params cid is null,finish it ");
                paramValid = false;
            }
        }
        
        if (paramValid) {
            // get conversation
            Callback<Conversation> callback = CallbackProxyFactory.wrap(new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation data) {
                    // The fetch can complete after the screen is gone, so views are touched only
                    // while the activity is alive.
                    if (AppUtils.isActivityAlive(PublicConversationSettingsActivity.this)) {
                        if (null != data) {
                            // The result must be stored before binding because bindConversation
                            // reads the field, not this argument; a null result closes the screen.
                            conversation = data;
                            bindConversation();
                        } else {
                            Logger4.log("im", null, "PublicConversationSettingsActivity getConversation null");
                            finish();
                        }
                    }
                }
                
                @Override
                public void onProgress(Conversation data, int progress) {
                }
                
                @Override
                public void onException(String code, String reason) {
                    // A fetch error shows the error code and reason, then closes the screen.
                    if (AppUtils.isActivityAlive(PublicConversationSettingsActivity.this)) {
                        AppUtils.showError(code, reason);
                        finish();
                    }
                }
            }, Callback.class, this);
            
            IMEngine.getIMService(ConversationService.class).getConversation(callback, cid);
        }
        
        // Unless the fetch callback has already run, conversation is still null here, so this call
        // applies only the action bar title from the extra.
        if (!paramValid) {
            finish();
        } else {
            bindConversation();
        }
    }
    
    /**
     * Fills the screen from the conversation field. With it null, only the action bar title from
     * the extra is set; everything else waits for the fetch to call this again.
     */
    void bindConversation() {
        // title from param
        if (null != mActionBar) {
            if (!TextUtils.isEmpty(title)) {
                mActionBar.setTitle(title);
            } else if (conversation != null) {
                mActionBar.setTitle(conversation.title());
            }
        }
        
        if (conversation != null) {
            // avatar
            final AvatarImageView ivAvatar = (AvatarImageView) findViewById(R.id.iv_avatar);
            
            final TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            ToggleButton switchTop = (ToggleButton) findViewById(R.id.switch_top);
            ToggleButton switchMute = (ToggleButton) findViewById(R.id.switch_mute);
            
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            
            menuAdapter = new MenuAdapter();
            recyclerView.setAdapter(menuAdapter);

            // hide the mute option when the caller disabled it
            if(!showMuteOption){
                // Both the mute row and its tip are hidden, so no stray explanation remains
                // without its switch.
                findViewById(R.id.ll_mute).setVisibility(View.GONE);
                findViewById(R.id.tv_mute_tips).setVisibility(View.GONE);
            }
            
            
            // Type 2 gets a group avatar built from title and icon. Type 1 loads the peer's
            // profile, whose nick then replaces the action bar title and the title view. Other
            // types set no avatar here.
            if (conversation.type() == 2) {
                // set group avatar
                ivAvatar.setGroupAvatar(conversation.title(), conversation.groupIcon());
            } else if (conversation.type() == 1) {
                // single chat: load the peer's profile
                long uid = ConversationUtils.getPeerUid(conversation.conversationId());
                AsyncCallback<UserProfileObject> listener = new AsyncCallback<UserProfileObject>() {
                    @Override
                    public void onDataReceived(UserProfileObject contactUserModel) {
                        if (null != contactUserModel) {
                            ivAvatar.setUserAvatar(contactUserModel.nick, contactUserModel.avatarMediaId, null);
                            if (null != mActionBar) {
                                mActionBar.setTitle(contactUserModel.nick);
                            }
                            if (null != tvTitle) {
                                tvTitle.setText(contactUserModel.nick);
                            }
                        }
                    }
                    
                    @Override
                    public void onProgress(UserProfileObject o, int i) {
                    }
                    
                    @Override
                    public void onException(String s, String s1) {
                        Logger4.log("im", null, AppStringUtils.concat("PublicConversationSettingsActivity getUserProfile failed, code=", s, ", reason=", s1));
                    }
                };
                ContactInterface.getInstance().getUserProfile(uid, CallbackProxyFactory.wrap(listener, AsyncCallback.class, this));
            }
            
            // Set immediately from the conversation; in type 1 chats the profile callback may
            // later overwrite it with the peer's nick.
            tvTitle.setText(conversation.title());

            // Pinned when getTop() is positive; a value of 0 shows the switch off.
            switchTop.setChecked(conversation.getTop() > 0);

            // The mute switch is the inverse of notification state: checked means notifications
            // are off.
            switchMute.setChecked(!conversation.isNotificationEnabled());
            // Listeners are attached after the initial setChecked calls, so restoring the saved
            // state does not fire onCheckedChanged and write it back to the conversation.
            switchTop.setOnCheckedChangeListener(this);
            switchMute.setOnCheckedChangeListener(this);
            // The menu is offered only when the feature switch is on and the conversation is a
            // robot one. The peer's profile is then loaded to confirm it is an IM robot before the
            // menu is requested.
            if (ChatFeatureSwitches.isRobotSettingMenuEnabled() && ChatConstants.isRobotConversation(conversation)) {
                // robot conversation: load its setting menu
                long uid = ConversationUtils.getPeerUid(conversation.conversationId());
                AsyncCallback<UserProfileObject> listener = new AsyncCallback<UserProfileObject>() {
                    @Override
                    public void onDataReceived(UserProfileObject userObject) {
                        // A conversation that fails the IM robot check stops here, leaving the
                        // recycler view as the layout set it.
                        boolean isIMRobotConv = ChatConstants.isImRobotConversation(conversation, userObject);
                        if (!isIMRobotConv) {
                            ChatLogger.log("PublicConversationSettingsActivity",
                                            AppStringUtils.concat("not im robot conversation"));
                            return;
                        }

                        AsyncCallback<List<BotSettingMenuObject>> menuListener = new AsyncCallback<List<BotSettingMenuObject>>() {
                            @Override
                            public void onDataReceived(List<BotSettingMenuObject> list) {
                                // A null or empty list returns early, leaving both the recycler
                                // view's visibility and its existing items untouched.
                                if (ListUtils.isEmpty((Collection<?>) list)) {
                                    ChatLogger.log("PublicConversationSettingsActivity",
                                                    AppStringUtils.concat("getRobotSettingMenu return null"));
                                    return;
                                }

                                recyclerView.setVisibility(View.VISIBLE);
                                if (null != list) {
                                    // Items are replaced rather than appended, so a repeated load
                                    // does not duplicate entries.
                                    menuAdapter.menuItems.clear();
                                    menuAdapter.menuItems.addAll(list);
                                    menuAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onException(String code, String reason) {
                                ChatLogger.log("PublicConversationSettingsActivity",
                                                AppStringUtils.concat("getRobotSettingMenu exp, code: ", code, ", reason: ", reason));
                            }

                            @Override
                            public void onProgress(List<BotSettingMenuObject> o, int progress) {
                            }
                        };

                        // get setting menu
                        ConversationHub.getInstance()
                                       .getRobotService()
                                       .getRobotSettingMenu(conversation.conversationId(), CallbackProxyFactory.wrap(menuListener, AsyncCallback.class, PublicConversationSettingsActivity.this));

                    }

                    @Override
                    public void onException(String code, String reason) {
                        ChatLogger.log("PublicConversationSettingsActivity",
                                        AppStringUtils.concat("getUserProfile exp, code: ", code, ", reason: ", reason));
                    }

                    @Override
                    public void onProgress(UserProfileObject o, int progress) {

                    }
                };

                ContactInterface.getInstance().getUserProfile(uid, CallbackProxyFactory.wrap(listener, AsyncCallback.class, this));
            }
        }
    }
    
    /**
     * Writes each switch change straight to the conversation, with no result callback. Listeners
     * are attached only once a conversation exists, so the field is set here. The mute switch
     * passes the inverse because checked means muted: checking it calls updateNotification(false).
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.switch_top) {
            conversation.stayOnTop(isChecked, null);
        } else if (id == R.id.switch_mute) {
            conversation.updateNotification(!isChecked, null);
        }
    }
    
    
    /**
     * Holds one menu row's title, divider and root view; the root receives the adapter's click
     * listener.
     */
    final class MenuViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        View dividerView;

        View rootView;
        
        MenuViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            titleView = (TextView) itemView.findViewById(R.id.title);
            dividerView = itemView.findViewById(R.id.divider);
        }
    }
    
    /**
     * Lists the robot's setting menu items; menuItems is filled in place by the robot menu
     * callback, which then calls notifyDataSetChanged.
     */
    final class MenuAdapter extends RecyclerView.Adapter {

        List<BotSettingMenuObject> menuItems = new ArrayList<BotSettingMenuObject>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_robot_assist_setting, parent, false);
            MenuViewHolder holder = new MenuViewHolder(view);
            // One listener serves all rows; it finds the item through the view tag set in
            // onBindViewHolder.
            holder.rootView.setOnClickListener(itemClickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
            int count = getItemCount();
            // Positions outside the list and null entries return early, leaving the row's previous
            // content.
            if (position < 0 || position >= count) {
                return;
            }
            BotSettingMenuObject menu = menuItems.get(position);
            if (null == menu) {
                return;
            }

            menuViewHolder.titleView.setText(menu.title);
            // The tag is set on every bind so a recycled row reports the item it currently shows,
            // not one bound earlier.
            menuViewHolder.itemView.setTag(menu);

            // Divider on every row but the last: with 3 items, positions 0 and 1 show it and
            // position 2 hides it; a single item shows none.
            boolean hasDivider = count > 1 && position < (count - 1);
            menuViewHolder.dividerView.setVisibility(hasDivider ? View.VISIBLE : View.GONE);
        }


        @Override
        public int getItemCount() {
            return (null == menuItems ? 0 : menuItems.size());
        }


        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 0 items act on click, passing linkUrl under the "url" key to the
                // common web view; other types do nothing.
                Object tag = v.getTag();
                if (tag instanceof BotSettingMenuObject) {
                    BotSettingMenuObject menu = (BotSettingMenuObject) tag;

                    switch (menu.type) {
                        case 0:
                            // link menu: open in web view
                            Bundle bundle = new Bundle();
                            bundle.putString("url", menu.linkUrl);
                            LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(PublicConversationSettingsActivity.this, bundle);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }
}
