/*
 * Screen offering ways to add friends or contacts and to create, join or add members to an
 * organization. onCreate reads two intent flags and the user's profile, works out whether the user
 * manages an organization or may invite to one, and then shows or hides each entry by mode, config
 * switches and the edu state. Taps reach onClick, which dispatches by view id to search, scan,
 * phone contacts, organization pages, name card sharing or face-to-face group creation. A local
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, passes camera card
 * recognition results to the contact module.
 */
package com.alibaba.android.user.contact.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.dingtalk.scanbase.QRCodeInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.SwitchConfigManager;
import unnamed.RealmConfigHolder;
import unnamed.EduUtils;
import unnamed.FeatureSwitch;
import unnamed.FriendUtils;
import unnamed.ContactLogger;
import unnamed.R;
import unnamed.RealmManager;
import unnamed.UserNavigator;
import unnamed.IconUtils;

public class AddFriendActivity extends UserBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_v2);
        // Without this extra the screen opens in plain add-friend mode, where the organization,
        // external and favourite entries are all hidden.
        this.isAddContactMode = this.getIntent().getBooleanExtra("intent_key_is_add_contact_mode", false);
        this.showF2fCreateGroup = this.getIntent().getBooleanExtra("show_header_f2f_create_group", false);
        this.isOrgUser = UserUtils.isOrgUser();
        this.isFriendSearchEnabled = FriendUtils.isFriendSearchEnabled();
        this.profile = UserAccountManager.getInstance().getUserProfile();
        // A null profile or employee list leaves orgEmployeeCount at 0 and both permission flags
        // false. In add-contact mode that hides the add-to-organization entry.
        if (this.profile != null && this.profile.orgEmployees != null) {
            this.orgEmployeeCount = this.profile.orgEmployees.size();
            if (this.orgEmployeeCount > 0) {
                Iterator iterator = this.profile.orgEmployees.iterator();

                while (iterator.hasNext()) {
                    OrgEmployeeExtensionObject employee = (OrgEmployeeExtensionObject) iterator.next();
                    if (employee != null) {
                        // A role of 1 or 2 in any employee record sets isOrgManager, and nothing
                        // in the loop resets it afterwards.
                        if (employee.roles != null && (employee.roles.contains(1) || employee.roles.contains(2))) {
                            this.isOrgManager = true;
                        }

                        // canInviteMembers needs a non-null empSetting as well as openInvite. For
                        // example, an employee whose empSetting is null does not count even when
                        // its organization's openInvite is true.
                        if (employee.empSetting != null && employee.orgDetail != null && employee.orgDetail.settingsObject != null && employee.orgDetail.settingsObject.openInvite) {
                            this.canInviteMembers = true;
                        }
                    }
                }
            }
        }

        // These views are looked up once because both the mode branches and the divider handling
        // below use them.
        View tc_create_org = this.findViewById(R.id.tc_create_org);
        View rl_join_org = this.findViewById(R.id.rl_join_org);
        View tc_add_2_org = this.findViewById(R.id.tc_add_2_org);
        View join_org_divider = this.findViewById(R.id.rl_join_org_divider);
        View add_2_org_divider = this.findViewById(R.id.tc_add_2_org_divider);
        if (this.isAddContactMode) {
            this.mActionBar.setTitle(R.string.dt_user_add_contacts);
            // The add-to-organization entry shows when either permission flag is set.
            if (!this.isOrgManager && !this.canInviteMembers) {
                tc_add_2_org.setVisibility(View.GONE);
            } else {
                tc_add_2_org.setVisibility((View.VISIBLE));
            }

            // The join entry needs the config switch to be true (it defaults to true when unset)
            // and the local hide switch to be off.
            if (SwitchConfigManager.getInstance().getBoolean("f_contact_find_more_team_from_contact_adding", true) && !FeatureSwitch.isEnabled(R.string.is_addfriend_hide_join_group, false)) {
                rl_join_org.setVisibility((View.VISIBLE));
                TextView tvTitle = (TextView) this.findViewById(R.id.tv_join_org_title);
                TextView tvTip = (TextView) this.findViewById(R.id.tv_join_org_tip);
                if (EduUtils.Holder.getInstance().isEdu()) {
                    tvTitle.setText(R.string.dt_join_team_edu_title);
                    tvTip.setText(R.string.dt_join_team_edu_subtitle);
                } else {
                    tvTitle.setText(R.string.dt_contact_join_team);
                    tvTip.setText(R.string.dt_join_team_more_collaboration);
                }
            } else {
                rl_join_org.setVisibility((View.GONE));
            }

            // The create texts are set even when the create entry is hidden further down.
            TextView tvTitle = (TextView) this.findViewById(R.id.if_create_org_title);
            TextView tvTip = (TextView) this.findViewById(R.id.tv_create_org_tip);
            if (EduUtils.Holder.getInstance().isEdu()) {
                tvTitle.setText(R.string.dt_create_school_or_class);
                tvTip.setText(R.string.dt_add_team_edu_subtitle);
            } else {
                tvTitle.setText(R.string.act_create_org);
                tvTip.setText(R.string.dt_open_free_office_app);
            }

            // The create entry stays when realm config allows creation or an organization is
            // available, unless the hide switch is on. Its banner is loaded only for org users
            // when banners can be shown and UserUtils does not ask to hide them.
            if ((RealmConfigHolder.getInstance().canCreateGroup() || RealmManager.SingletonHolder.INSTANCE.hasAvailableOrg())
                    && !FeatureSwitch.isEnabled(R.string.is_addfriend_hide_create_group, false)) {
                if (this.isOrgUser && AppUtils.canShowBanner() && !UserUtils.shouldHideBanner(this, true)) {
                    ImageView createOrgBanner = (ImageView) this.findViewById(R.id.iv_create_org_banner);
                    createOrgBanner.setOnClickListener(new AddFriendActivity$2(this));
                    // The banner source comes from remote config with an empty default, and edu
                    // users get a fixed key instead.
                    String url = MainModuleInterface.getInstance().getConfigValue("contact", "create_org_banner_in_add_member_v2", "");
                    if (EduUtils.Holder.getInstance().isEdu()) {
                        url = "@lADPDgQ9rBTR6LjM8M0EZQ";
                    }

                    UserUtils.loadImage(createOrgBanner, url);
                }
            } else {
                tc_create_org.setVisibility((View.GONE));
                // With the create entry hidden, at most one neighbouring divider is also hidden:
                // the join divider if join is visible, otherwise the add-to-organization divider
                // if that entry is visible.
                if (IconUtils.isVisible(rl_join_org)) {
                    join_org_divider.setVisibility((View.GONE));
                } else if (IconUtils.isVisible(tc_add_2_org)) {
                    add_2_org_divider.setVisibility((View.GONE));
                }
            }

            // In add-contact mode, org users do not see the external-contact and favourite
            // entries.
            if (this.isOrgUser) {
                this.findViewById(R.id.tv_add_external).setVisibility(View.GONE);
                this.findViewById(R.id.tc_add_external).setVisibility(View.GONE);
                this.findViewById(R.id.tv_add_fav).setVisibility(View.GONE);
                this.findViewById(R.id.tc_add_fav).setVisibility(View.GONE);
            }
        } else {
            this.mActionBar.setTitle(R.string.add_friend);
            tc_create_org.setVisibility((View.GONE));
            rl_join_org.setVisibility(View.GONE);
            this.findViewById(R.id.tv_add_friends_sub_title).setVisibility(View.GONE);
            tc_add_2_org.setVisibility(View.GONE);
            this.findViewById(R.id.tv_add_external).setVisibility(View.GONE);
            this.findViewById(R.id.tc_add_external).setVisibility(View.GONE);
            this.findViewById(R.id.tv_add_fav).setVisibility(View.GONE);
            this.findViewById(R.id.tc_add_fav).setVisibility(View.GONE);
        }

        // The face-to-face entry is made visible only when both the intent flag and the config are
        // true. Otherwise it keeps the visibility set by the layout.
        if (this.showF2fCreateGroup && ContactInterface.getInstance().getBooleanConfig("im_f2f_create_group_enabled", false)) {
            this.findViewById(R.id.tc_create_group_f2f).setVisibility((View.VISIBLE));
        }

        // With friend search disabled, these four entries are hidden in either mode.
        if (!this.isFriendSearchEnabled) {
            IconUtils.setVisibility(this.findViewById(R.id.tv_add_friends_sub_title), View.GONE);
            IconUtils.setVisibility(this.findViewById(R.id.tc_add_friend_search), View.GONE);
            IconUtils.setVisibility(this.findViewById(R.id.tc_add_friend_scan), View.GONE);
            IconUtils.setVisibility(this.findViewById(R.id.tc_add_friend_mobile), View.GONE);
        }

        this.findViewById(R.id.my_name_qrcode).setOnClickListener(this);
        // LocalBroadcastManager delivers only in-process broadcasts. The matching unregister call
        // is in onDestroy.
        IntentFilter filter = new IntentFilter("com.workapp.recognize.card.from.camera");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.cardRecognizeReceiver, filter);
    }

    private UserProfileExtensionObject profile;
    private boolean isAddContactMode = false;
    private boolean isOrgUser;
    private int orgEmployeeCount = 0;
    private boolean isOrgManager = false;
    private boolean canInviteMembers = false;
    private boolean isFriendSearchEnabled = true;
    private boolean showF2fCreateGroup = false;
    /**
     * A card is forwarded only when activity_identify equals AddFriendActivity, the same value
     * onClick puts in the scan bundle, so results from scans started on other screens are ignored.
     */
    private BroadcastReceiver cardRecognizeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if ("com.workapp.recognize.card.from.camera".equals(action) && TextUtils.equals(intent.getStringExtra("activity_identify"), "AddFriendActivity")) {
                String cardResultString = intent.getStringExtra("recognize_card_result");
                ContactInterface.getInstance().handleCardResult(AddFriendActivity.this, cardResultString);
            }

        }
    };

    /**
     * Edu users get a web guide. Everyone else goes to the profile page with intent_key_from set
     * to 452 and the profile read in onCreate, which can be null.
     */
    final void startCreateOrg() {

        if (EduUtils.Holder.getInstance().isEdu()) {
            WebViewInterface.getInstance().openUrl(this, "https://h5.example/edu/guide.html?matched=false&showmenu=false&dd_progress=false&from=500#/", null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("intent_key_from", 452);
            FriendUtils.navToProfile(this, this.profile, bundle);
        }

    }

    @Override
    public void onClick(View v) {

        // Both QR code ids lead to name card sharing. Every other id is matched in turn, and an
        // unmatched id does nothing.
        if (v.getId() != R.id.my_name_qrcode && v.getId() != R.id.if_my_qrcode) {
            if (v.getId() == R.id.tc_add_friend_search) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.dingtalk.com/search_mobile_contacts.html");
            } else if (v.getId() == R.id.tc_add_friend_scan) {
                // The activity_identify extra tags the scan so that its result broadcast passes
                // this screen's receiver check.
                Bundle bundle = new Bundle();
                bundle.putInt("intent_key_scan_only_show_one", 0);
                bundle.putString("activity_identify", "AddFriendActivity");
                QRCodeInterface.getInstance().startScan(this, bundle);
            } else {
                if (v.getId() == R.id.tc_add_friend_mobile) {
                    ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.dingtalk.com/local_contact.html", new IntentRewriter() {

                        @Override
                        public Intent onIntentRewrite(Intent intent) {

                            // Navigation continues with the rewritten intent, which now carries
                            // key_add_contact_friend.
                            intent.putExtra("key_add_contact_friend", true);
                            return intent;
                        }
                    });
                } else if (v.getId() == R.id.tc_add_2_org) {
                    FriendUtils.nav2AddToOrgPage(this);
                    // The click is logged after navigation to the add-to-organization page has
                    // started.
                    ContactLogger.trackClick("contact_add_2_org_click");
                } else if (v.getId() == R.id.tc_create_org) {
                    this.startCreateOrg();
                } else if (v.getId() == R.id.rl_join_org) {
                    if (EduUtils.Holder.getInstance().isEdu()) {
                        WebViewInterface.getInstance().openUrl(this, "https://h5.example/edu/guide.html?orgName=&showmenu=false&dd_progress=false#/join", null);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "intent_value_from_contact");
                        ContactInterface.getInstance().joinOrg(this, bundle);
                    }
                } else if (v.getId() == R.id.tc_add_external) {
                    ContactInterface.getInstance().startAddExternalContact(this, 0L, (OrgEmployeeExtensionObject) null, 1);
                } else if (v.getId() == R.id.tc_add_fav) {
                    ContactInterface.getInstance().startAddFavorite(this);
                } else if (v.getId() == R.id.tc_create_group_f2f) {
                    // A statistics event with type 2 is logged before face-to-face group creation
                    // starts.
                    Map<String, String> tlogParams = new HashMap<String, String>();
                    tlogParams.put("type", "2");
                    CallbackProxyFactory.getStatistics().ctrlClicked("f2f_create_group_clicked", tlogParams);
                    IMInterface.getInstance().startF2fCreateGroup(this);
                }
            }
        } else {
            UserNavigator.shareNameCard(this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Acts only on RESULT_OK (-1) for request code 1 with data present. An employee whose
        // orgId is 0 or less is ignored; otherwise that organization's home page opens.
        if (requestCode == 1 && resultCode == -1 && data != null) {
            OrgEmployeeExtensionObject orgEmployee = (OrgEmployeeExtensionObject) data.getSerializableExtra("employee_info");
            if (orgEmployee != null && orgEmployee.orgId > 0L) {
                ContactInterface.getInstance().openOrgHome(this, orgEmployee.orgId);
            }
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Balances the registration in onCreate so the receiver does not outlive the activity.
        if (this.cardRecognizeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.cardRecognizeReceiver);
        }

    }
}
