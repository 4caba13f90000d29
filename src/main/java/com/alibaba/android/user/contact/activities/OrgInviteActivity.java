/*
 * Shows an organization's invite page and lets the user open or close invites, share them, show a
 * QR page or copy the link. The org id and role come from the intent or saved state. Once the
 * window is attached, the OrgInviteFuc presenter is asked for the invite info, and the views are
 * redrawn on each result it reports: cached data as LOCAL, then server data as REMOTE. The
 * activity is the presenter's listener, and onDestroy clears that link so late results are
 * dropped. The nested view holder binds the widgets and handles their clicks, acting on the last
 * loaded invite info, while managers also get a menu item for the apply list.
 */
package com.alibaba.android.user.contact.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.idl.services.ContactIService;
import com.alibaba.android.user.model.OrgInviteObject;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.alibaba.laiwang.tide.share.business.excutor.ShareToManager;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.AppUtils;
import unnamed.ClipboardUtil;
import unnamed.FriendUtils;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;

/**
 * Implements InviteListener so the presenter can report results; one load can call onInviteLoaded
 * twice, first with cached data and then with the server answer.
 */
public class OrgInviteActivity extends UserBaseActivity implements OrgInviteFuc.InviteListener {
    private OrgInviteFuc presenter;
    private long orgId;
    /**
     * Taken from the intent extra when present, otherwise from FriendUtils; only the value 1,
     * together with canManage, shows the position view.
     */
    private int orgRole;
    private ViewHolder views;
    /**
     * Last invite info received; null until the first result, so share and copy do nothing and the
     * menu item skips the conversation step until then.
     */
    OrgInviteObject inviteInfo;
    /**
     * Read from the intent on every create and not saved in the bundle; it picks the hint layout
     * and whether the menu item exists.
     */
    private boolean canManage = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_org_invite);

        mActionBar.setTitle(getString(R.string.org_invite, getString(R.string.app_name)));

        // After recreation the saved bundle holds org_id written by onSaveInstanceState, but the
        // role is still read from the intent; with no bundle at all, orgId and orgRole stay 0.
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;

        if (bundle != null) {
            orgId = bundle.getLong("org_id");
            if (getIntent().hasExtra("key_org_role")) {
                orgRole = getIntent().getIntExtra("key_org_role", -1);
            } else {
                orgRole = FriendUtils.getOrgRole(orgId);
            }

        }
        canManage = getIntent().getBooleanExtra("intent_key_can_manage", false);

        // The holder's constructor calls findViewById, so it must follow setContentView, and the
        // presenter is created after it because results write into these views.
        views = new ViewHolder();
        presenter = new OrgInviteFuc(this);

        if (canManage && orgRole == 1) {
            views.positionView.setVisibility(View.VISIBLE);
        } else {
            views.positionView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The dialog is closed only by a REMOTE result or an error; a LOCAL cache result leaves it
        // showing.
        showLoadingDialog();
        presenter.loadInfo(orgId);
    }

    @Override
     protected void onSaveInstanceState(final Bundle outState) {
        outState.putLong("org_id", orgId);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Presenter callbacks check listener for null, so clearing it stops posted or late results
        // from touching destroyed views.
        presenter.listener = null;
        presenter = null;

        super.onDestroy();
    }

    @Override
    public final void onInviteLoaded(final OrgInviteFuc illegal, final OrgInviteObject msg, OrgInviteFuc.LoadFrom loadFrom) {
        // A cache hit arrives first as LOCAL and keeps the dialog up; the server answer then
        // dismisses it.
        if (loadFrom == OrgInviteFuc.LoadFrom.REMOTE) {
            dismissLoadingDialog();
        }

        // A null result leaves every view as it was.
        if (msg != null) {
            inviteInfo = msg;
            boolean toggle = inviteInfo.toggle;
            // Sets the switch to the state the server reports, replacing the revert made in
            // onClick when the user tapped it.
            views.switchView.setChecked(toggle);
            views.inviteLayout.setVisibility(toggle ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(inviteInfo.orgName)) {
                views.titleView.setText(inviteInfo.orgName);
            }
            // Managers see the hint only while invites are closed, with fixed text; other users
            // see the notice text, in hintView with a 20dp top margin when invites are open and in
            // noPermissionHintView when they are closed.
            if (canManage) {
                if (toggle) {
                    views.hintView.setVisibility(View.GONE);
                } else {
                    views.hintView.setVisibility(View.VISIBLE);
                    views.hintView.setText(R.string.org_invite_hint_close);
                }
            } else {
                String notice = inviteInfo.notice;
                if (!TextUtils.isEmpty(notice)) {
                    views.hintView.setText(notice);
                    views.noPermissionHintView.setText(notice);
                }
                if (toggle) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) views.hintView.getLayoutParams();
                    layoutParams.topMargin = AppUtils.dp2px(this, 20.0F);
                    views.hintView.setLayoutParams(layoutParams);
                    views.hintView.setVisibility(View.VISIBLE);
                    views.noPermissionHintView.setVisibility(View.GONE);
                } else {
                    views.hintView.setVisibility(View.GONE);
                    views.noPermissionHintView.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    public final void onInviteError(final String errorCode, final String errorMessage) {
        dismissLoadingDialog();
        // Code "408" gets the generic server_down toast; every other code, including the empty
        // code the presenter sends for a null result, goes to showError.
        if ("408".equals(errorCode)) {
            AppUtils.showToast(R.string.server_down);
        } else {
            AppUtils.showError(errorCode, errorMessage);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (canManage) {
            // Item id 1 is the id that onOptionsItemSelected matches.
            menu.add(0, 1, 0, R.string.org_invite_member_list).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // With a conversation id, the unread count is reset and a
                // CONVERSATION_NOTICE_CHANGED broadcast carries the id as "cid"; the apply list
                // page opens either way, and failures of the lookup are ignored.
                if (inviteInfo != null && inviteInfo.conversationId != null) {
                    IMEngine.getIMService(ConversationService.class)
                            .getConversation(new Callback<Conversation>() {
                                @Override
                                public final void onSuccess(final Conversation conversation) {
                                    if (conversation != null) {
                                        conversation.resetUnreadCount();
                                        Intent intent = new Intent("com.workapp.CONVERSATION_NOTICE_CHANGED");
                                        intent.putExtra("cid", inviteInfo.conversationId);
                                        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
                                    }
                                }

                                @Override
                                public final void onProgress(final Conversation data, final int progress) {}

                                @Override
                                public final void onException(final String code, final String reason) {}
                            }, inviteInfo.conversationId);
                }

                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.dingtalk.com/page/orgapplylist");
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inner class, so its handlers read the activity's views, presenter, orgId and inviteInfo
     * directly.
     */
    final class ViewHolder implements View.OnClickListener {
        public View positionView;
        public ToggleButton switchView;
        public Button shareButton;
        public TextView titleView;
        public View faceView;
        public View copyView;
        public TextView hintView;
        public TextView noPermissionHintView;
        /**
         * Shown only while invites are open.
         */
        private View inviteLayout;

        public ViewHolder() {
            this.positionView = findViewById(R.id.v_org_invite_pos1);
            this.switchView = findViewById(R.id.tb_org_invite);
            this.shareButton = findViewById(R.id.btn_share);
            this.titleView = findViewById(R.id.tv_title);
            this.faceView = findViewById(R.id.tv_invite_face);
            this.copyView = findViewById(R.id.tv_invite_copy);
            this.hintView = findViewById(R.id.tv_org_invite_hint);
            this.noPermissionHintView = findViewById(R.id.tv_no_permission_hint);
            this.inviteLayout = findViewById(R.id.ll_invite);

            // All four click sources share onClick, which dispatches by view id.
            this.switchView.setOnClickListener(this);
            this.shareButton.setOnClickListener(this);
            this.faceView.setOnClickListener(this);
            this.copyView.setOnClickListener(this);
        }

        @Override
        public final void onClick(final View v) {
            int id = v.getId();
            if (id == R.id.tb_org_invite) {
                // Restore the previous state until the server confirms the change
                final boolean checked = views.switchView.isChecked();
                // The request carries checked, the state the user chose; for example, tapping a
                // closed switch reads true, resets it to false and sends true. The adapter from
                // buildRequest(orgId, -1) is the one loadInfo used, so the reply comes back
                // through onInviteLoaded and sets the real state.
                views.switchView.setChecked(!checked);
                showLoadingDialog();
                OrgInviteFuc fuc = presenter;
                // When offline, isNetworkAvailable posts an error to the listener, and that error
                // closes the loading dialog.
                if (fuc.isNetworkAvailable()) {
                    ServiceLocator.getService(ContactIService.class).setOrgInviteSwitch(orgId, checked, fuc.buildRequest(orgId, -1L));
                }
            } else if (id == R.id.btn_share) {
                if (inviteInfo != null) {
                    String url = inviteInfo.url;
                    if (AppStringUtils.isEmpty(url)) {
                        OrgInviteActivity.this.getClass().getSimpleName();
                        url = "https://img.app.example/tps/TB1u3jCMXXXXXcuXpXXXXXXXXXX-200-200.png";
                    }
                    // Empty title and message become a single space.
                    String title = blankToSpace(inviteInfo.title);
                    String msg = blankToSpace(inviteInfo.msg);

                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle(title);
                    shareInfo.setContent(msg);
                    shareInfo.setLinkUrl(url);
                    shareInfo.setPictureUrl("https://img.app.example/tps/TB1u3jCMXXXXXcuXpXXXXXXXXXX-200-200.png");
                    shareInfo.setShareKey("invite_share_click");

                    ShareReverseInterface shareService = ServiceLocator.getInstance().getService(ShareReverseInterface.class);
                    ShareToManager.init(AppContextHolder.getInstance().getContext(), shareService.newShareConstants(OrgInviteActivity.this));
                    List<BaseShareUnit> shareUnits = new ArrayList<BaseShareUnit>();
                    // The share targets depend on UserUtils.isOverseas(false): three entries in
                    // one case, five in the other, ending with the system share sheet.
                    if (!UserUtils.isOverseas(false)) {
                        shareUnits.add(shareService.newDingDingFriendShareUnit(OrgInviteActivity.this,getString(R.string.dt_invite_title_share_dingtalk)));
                        shareUnits.add(shareService.newWeixinFriendShareUnit(OrgInviteActivity.this, getString(R.string.dt_invite_title_share_weixin_friend)));
                        shareUnits.add(shareService.newSmsShareUnit(OrgInviteActivity.this,getString(R.string.dt_invite_title_share_sms)));
                    } else {
                        shareUnits.add(shareService.newDingDingFriendShareUnit(OrgInviteActivity.this,getString(R.string.dt_invite_title_share_dingtalk)));
                        shareUnits.add(shareService.newWhatsAppFriendShareUnit(OrgInviteActivity.this,getString(R.string.dt_invite_title_share_whatsapp)));
                        shareUnits.add(shareService.newFacebookFriendShareUnit(OrgInviteActivity.this,"facebook"));
                        shareUnits.add(shareService.newSmsShareUnit(OrgInviteActivity.this,getString(R.string.dt_invite_title_share_sms)));
                        shareUnits.add(shareService.newAndroidSystemShareUnit(OrgInviteActivity.this,null));
                    }
                    // The share box shows the targets in the order they were added.
                    shareService.showShareActionBox(OrgInviteActivity.this, getString(R.string.invite_share_title), shareUnits, shareInfo);

                }

            } else if (id == R.id.tv_invite_face) {
                Navigator navigator;
                navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                // The runnable broadcasts ORG_INVITE_QRCODE with the org name, or "" when no info
                // or name is loaded; when it runs is up to Navigator.
                navigator.from(OrgInviteActivity.this).to("https://qr.dingtalk.com/org_invite_qrcode.html", new Runnable() {
                    @Override
                    public final void run() {
                        Intent intent = new Intent("com.example.app.ORG_INVITE_QRCODE");
                        String orgName = inviteInfo != null ? inviteInfo.orgName : null;

                        if (orgName == null) {
                            orgName = "";
                        }

                        intent.putExtra("orgName", orgName);

                        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
                    }
                });


            } else if (id == R.id.tv_invite_copy) {
                if (inviteInfo != null) {
                    String url = inviteInfo.url;
                    if (AppStringUtils.isEmpty(url)) {
                        OrgInviteActivity.this.getClass().getSimpleName();
                        url = "https://img.app.example/tps/TB1u3jCMXXXXXcuXpXXXXXXXXXX-200-200.png";
                    }
                    String title = blankToSpace(inviteInfo.title);
                    DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                    // The copied text is the title, a space and the url, so an empty title gives
                    // two spaces before the url.
                    sb.append(title);
                    sb.append(" ");
                    sb.append(url);

                    ClipboardUtil.copyToClipboard(OrgInviteActivity.this, sb.toString(), getString(R.string.dt_contacts_org_invite_copy_tips));
                }
            }
        }
    }

    /**
     * Returns " " for any string AppStringUtils.isEmpty accepts, otherwise the input unchanged.
     */
    private static String blankToSpace(String checkdStr) {
        return AppStringUtils.isEmpty(checkdStr) ? " " : checkdStr;
    }
}
