/*
 * Collects a name for a new group conversation, previews the chosen avatar and organization label,
 * and hands off to a contact picker. onCreate reads the avatar, icon flag, organization name and
 * organization id from the launching intent. The menu's next item copies those values and the
 * typed name into a ChoosePeopleFromContactLogic object that travels in the picker bundle. When
 * the picker calls that object's doLogic with its result intent, it fetches the picked users'
 * profiles, creates the conversation and opens its add-member settings. The measured keyboard
 * height is cached in PreferenceStore so the bottom line can sit above the keyboard on later
 * launches.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.utils.ActivityLogicInjecter;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.imtools.ConversationTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.EncryptionChecker;
import unnamed.PreferenceStore;
import com.alibaba.android.rimet.R;

public class GroupNameSettingActivity extends IMBaseActivity {
    /**
     * Id of the only menu item this screen adds; it is a compile-time constant so
     * onOptionsItemSelected can use it as a switch case label.
     */
    private final int menuItemId = 1;

    private EditText groupNameEditor;

    /**
     * The four fields below are filled from the intent in onCreate and later copied into the
     * picker logic object.
     */
    private String avatar;
    private boolean useEnterpriseIcon;
    private String enterpriseName;
    private long enterpriseOid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_group_name_setting_activity);

        // Every extra is optional: missing strings stay null, the flag defaults to false and the
        // organization id to 0.
        avatar = getIntent().getStringExtra("avatar");
        useEnterpriseIcon = getIntent().getBooleanExtra("use_enterprise_icon", false);
        enterpriseName = getIntent().getStringExtra("enterprise_name");
        enterpriseOid = getIntent().getLongExtra("choose_enterprise_oid", 0);

        final AvatarImageView avatarView = (AvatarImageView) findViewById(R.id.avatar_preview);
        // The preview is requested at size 300 and loaded with a null first argument, so only the
        // avatar string drives the image.
        avatarView.setTFSImageSize(300);
        avatarView.loadAvatar(null, avatar);

        //显示企业名称
        TextView TV_enterprise = (TextView) findViewById(R.id.enterprise_name);
        // The label is touched only when the layout yields the view; an empty or null organization
        // name hides it.
        if (TV_enterprise != null) {
            if (!TextUtils.isEmpty(enterpriseName)) {
                TV_enterprise.setVisibility(View.VISIBLE);
                int drawableId = 0;
                // Icon choice: id 0 gets the plain corner icon for the locale; any other id gets
                // the encrypt variant when EncryptionChecker returns org info for it. For example,
                // a nonzero id with a Chinese locale and non-null info gives the _encrypt icon.
                if (0 == enterpriseOid) {
                    drawableId = AppUtils.isChineseLocale() ? R.drawable.enterprise_cornor_icon_for_session_fragment : R.drawable.enterprise_cornor_icon_for_session_fragment_en;
                } else {
                    drawableId = AppUtils.isChineseLocale() ? (EncryptionChecker.getInstance().getEncryptOrgInfo(enterpriseOid) != null ? R.drawable.enterprise_cornor_icon_for_session_fragment_encrypt : R.drawable.enterprise_cornor_icon_for_session_fragment) : (EncryptionChecker.getInstance().getEncryptOrgInfo(enterpriseOid) != null ? R.drawable.enterprise_cornor_icon_for_session_fragment_en_encrypt : R.drawable.enterprise_cornor_icon_for_session_fragment_en);
                }
                Drawable drawable = getResources().getDrawable(drawableId);
                // setCompoundDrawables uses the drawable's own bounds, so without setting them to
                // the intrinsic size the icon would draw with empty bounds.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                TV_enterprise.setText(enterpriseName);
                TV_enterprise.setCompoundDrawables(null, null, drawable, null);
            } else {
                TV_enterprise.setVisibility(View.GONE);
            }
        }

        final View bottomLine = findViewById(R.id.bottom_line);
        // A stored value of 0 means the keyboard height has not been measured yet.
        final int defaultKeyboardHeight = PreferenceStore.get(this, "pref_keyboard_height", Integer.valueOf(0));
        if (0 == defaultKeyboardHeight) {
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public final void onGlobalLayout() {
                    dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    int screenHeight = getWindow().getDecorView().getHeight();
                    // The gap between the decor view's height and the bottom of the visible frame
                    // is the area hidden by the keyboard; with a decor height of 1920 and a
                    // visible bottom of 1100 the gap is 820.
                    int heightDifference = screenHeight - r.bottom;
                    // Gaps of 300 or less are ignored, so until a keyboard-sized gap appears the
                    // listener stays registered and runs on every layout pass.
                    if (heightDifference > 300) {
                        final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) bottomLine
                            .getLayoutParams();
                        mlp.bottomMargin = heightDifference;
                        bottomLine.setLayoutParams(mlp);
                        //save the keyboard height into {@link PreferenceStore}
                        PreferenceStore.put(GroupNameSettingActivity.this, "pref_keyboard_height", heightDifference);
                        // Removing the listener after the first save stops later layouts from
                        // moving the line; the next launch takes the cached branch instead.
                        getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        } else {
            // With a cached height the margin is applied at once, without waiting for the keyboard
            // to open.
            final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) bottomLine.getLayoutParams();
            mlp.bottomMargin = defaultKeyboardHeight;
            bottomLine.setLayoutParams(mlp);
        }

        // The editor text is only read when the next item is pressed.
        groupNameEditor = (EditText) findViewById(R.id.group_name_editor);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        //put next button to menu.
        final MenuItem item = menu.add(Menu.NONE, menuItemId, Menu.NONE, null);
        item.setIcon(R.drawable.acbar_icon_next);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        switch (item.getItemId()) {
            case menuItemId:
                final Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.select_members_of_group));
                bundle.putInt("choose_mode", 0);
                //mark value of the "choose people" limit tips
                bundle.putInt("count_limit_tips", R.string.create_conversation_choose_limit);
                bundle.putBoolean("show_crm_customer", false);
                bundle.putLong("choose_enterprise_oid", enterpriseOid);
                //是否隐藏外部通讯录
                if (enterpriseOid <= 0) {
                    bundle.putBoolean("hide_org_external", false);
                }

                // This object is stored in the bundle as a Serializable, so its state is limited
                // to the plain string fields set here.
                final ChoosePeopleFromContactLogic logic = new ChoosePeopleFromContactLogic();
                logic.inputTitle = groupNameEditor.getText().toString();
                logic.orgId = String.valueOf(enterpriseOid);
                logic.avatar = avatar;
                // The flag is turned into "1" or "0" because it ends up in a string-to-string
                // extension map.
                logic.useEnterpriseIcon = useEnterpriseIcon ? "1" : "0";
                bundle.putSerializable("choose_people_from_contact_logic", logic);

                ContactInterface.getInstance().startChooseContact(this, bundle);
                break;
        }
        // The super call runs for every item, including the one handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs inside the contact picker once people are chosen; its four fields must be set before it
     * is put into the bundle, because doLogic reads only them.
     */
    public static class ChoosePeopleFromContactLogic implements ActivityLogicInjecter {

        public String inputTitle;
        public String orgId;
        public String avatar;
        public String useEnterpriseIcon;

        @Override
        public void doLogic(final Activity activity, Object[] args) {
            dex2jar1.mark(dex2jar1.check() ? 1 : 0);
            // Returns silently unless the host is a DingtalkBaseActivity and the first argument is
            // an Intent.
            if (null == activity || !(activity instanceof DingtalkBaseActivity) || null == args || args.length == 0 || !(args[0] instanceof Intent)) {
                return;
            }

            final Intent intent = (Intent) args[0];
            final DingtalkBaseActivity dingtalkActivity = (DingtalkBaseActivity) activity;
            // A null or empty id array means nothing was chosen, so no profile fetch or
            // conversation is started.
            final long[] uids = intent.getLongArrayExtra("choose_user_ids");
            if (null != uids && uids.length > 0) {
                // The ids are copied twice: a list for the profile fetch and a boxed array passed
                // later to createConversation as members.
                final Long[] oUidList = new Long[uids.length];
                List<Long> uidList = new ArrayList<Long>();
                for (int i = 0; i < uids.length; i++) {
                    oUidList[i] = uids[i];
                    uidList.add(uids[i]);
                }

                // The callback is wrapped by the event butler's newCallback together with the
                // picker activity.
                ContactInterface.getInstance().fetchUserProfiles(uidList, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback<List>() {

                    @Override
                    public void onProgress(List uData, int progress) {
                    }

                    @Override
                    public void onException(String errorCode, String errorMessage) {
                        AppUtils.showErrorToast(errorCode, errorMessage);
                    }

                    @Override
                    public void onDataReceived(final List users) {
                        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                        // No conversation is created if the picker was destroyed meanwhile or no
                        // profiles came back.
                        if (dingtalkActivity.isDestroyed() || null == users || users.size() <= 0) {
                            return;
                        }

                        String id = IMInterface.getInstance().buildTitle(users, true);
                        // A non-empty typed name wins; with an empty editor the title built from
                        // the fetched users is used instead.
                        final String title = TextUtils.isEmpty(inputTitle) ? id : inputTitle;
                        final String summary = IMInterface.getInstance().buildSummary(users, true);
                        final Message message = ConversationTools.getInstance().buildMessage(users, ConversationTools.BuildPurpose.createEnterprise);
                        final int type = 2;
                        final long createVia = 2L;

                        // The extension map carries the organization id, icon and icon flag as
                        // strings; with no organization chosen the id is "0".
                        final Map<String, String> ext = new HashMap<String, String>();
                        ext.put("id", orgId);
                        ext.put("icon", avatar);
                        ext.put("use_enterprise_icon", useEnterpriseIcon);

                        // The loading dialog is dismissed on failure and on success, but a success
                        // after the activity is destroyed, or with a null conversation, returns
                        // before dismissing.
                        dingtalkActivity.showLoadingDialog();
                        IMEngine.getIMService(ConversationService.class).createConversation(
                            ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new Callback<Conversation>() {
                                @Override
                                public void onProgress(Conversation uData, int progress) {
                                }

                                @Override
                                public void onException(String errorCode, String errorMessage) {
                                    dingtalkActivity.dismissLoadingDialog();
                                    AppUtils.showErrorToast(errorCode, errorMessage);
                                }

                                @Override
                                public void onSuccess(final Conversation conversation) {
                                    dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                                    if (dingtalkActivity.isDestroyed() || null == conversation) {
                                        return;
                                    }

                                    dingtalkActivity.dismissLoadingDialog();
                                    ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(dingtalkActivity).to("https://qr.dingtalk.com/ding/home.html", new Navigator.ResultCallback() {
                                        @Override
                                        public void onResult(int resultCode, Intent intent) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("conversation_id", conversation.conversationId());
                                            bundle.putInt("conversation_follow_type", IMConversationParams.CONVERSATION_FOLLOW_NORMAL);
                                            bundle.putInt("setting_op",IMConversationParams.OP_ADDMEMBER);
                                            ContactInterface.getInstance().openConversationSetting(dingtalkActivity, bundle);
                                        }
                                    });
                                }
                            }, Callback.class, dingtalkActivity), title, summary, message, type, createVia, ext, oUidList);
                    }
                }, AsyncCallback.class, dingtalkActivity));
            }
        }

        @Override
        public void onDestroy() {
        }
    }
}
