/*
 * Hosts a mini-app page where members are added to an organization, and hands the added members
 * back to the rest of the app. initIntentParams reads the intent extras and builds the page path
 * with its query parameters, including a freshly generated uuid. When the action bar exists, it
 * also shows the organization name and number as the subtitle and makes the toolbar open a web
 * join guide. onCreate subscribes eventListener to "get_added_employee" events on the "add_to_org"
 * channel, and only events carrying this activity's uuid are turned into UserIdentityObject
 * entries in identityObjects. onDestroy removes the handler and sends the collected list as a
 * local broadcast.
 */
package com.alibaba.android.user.contact.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.namecard.base.MiniEAppBaseActivity;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.rimet.R;
import unnamed.ChannelEventHandler;
import unnamed.ChannelInterface;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.RequestParamsBuilder;
import com.google.gson.reflect.TypeToken;

public class AddToOrgEAppActivity extends MiniEAppBaseActivity {
    /**
     * Set in initIntentParams only when an OrgMicroAPPObject exists for corpId; the toolbar click
     * listener reads both fields.
     */
    String orgName;
    String orgNumber;
    private String corpId;
    /**
     * Holds -1 when the extra is absent, and that value is still sent to the page as deptId=-1.
     */
    private long deptId;
    private String scene;
    /**
     * Holds 0 when the extra is absent; only positive values reach the page query.
     */
    private int origin;
    private String originMeta;

    private ChannelInterface channel;
    /**
     * Generated per launch and passed to the page, so handleEvent can accept only the events that
     * belong to this page instance.
     */
    private String uuid;
    private final int defaultLevel = 1;

    /**
     * Grows with every matching event and is never cleared; onDestroy broadcasts whatever it
     * holds, even when it is empty.
     */
    private List<UserIdentityObject> identityObjects = new ArrayList<>();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Id 1 is the one handled in onOptionsItemSelected.
        MenuItem menuSent = menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.finish));
        menuSent.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuSent.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // Only closes the screen; the members are delivered by the broadcast in onDestroy.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("add_to_org");
        // eventListener is a field initializer, so it is already non-null when it is registered
        // here.
        channel.addEventHandler("get_added_employee", false, eventListener);
    }

    @Override
    protected final void initIntentParams() {
        if (getIntent() == null)
            return;

        appId = "YOUR_MINI_APP_ID";
        corpId = getIntent().getStringExtra("corp_id");
        deptId = getIntent().getLongExtra("dept_id", -1);
        scene = getIntent().getStringExtra("scene");
        origin = getIntent().getIntExtra("origin", 0);
        originMeta = getIntent().getStringExtra("originMeta");
        uuid = RequestParamsBuilder.newUuid();
        Uri mPageUri = Uri.parse("pages/index/index");
        if (null != mPageUri) {
            // This scheme-less builder only collects and percent-encodes the parameters; its
            // encoded query is grafted onto the page path below, e.g.
            // "pages/index/index?corpId=c1&deptId=5&uuid=u".
            Uri.Builder builder = new Uri.Builder();
            builder.appendQueryParameter("corpId", corpId);
            builder.appendQueryParameter("deptId", String.valueOf(deptId));
            builder.appendQueryParameter("uuid", uuid);
            // scene is added whenever it is non-null, even if empty, while originMeta is skipped
            // when null or empty.
            if (scene != null)
            builder.appendQueryParameter("scene", scene);
            if (origin > 0)
            builder.appendQueryParameter("origin", String.valueOf(origin));
            if (!TextUtils.isEmpty(originMeta))
            builder.appendQueryParameter("originMeta", originMeta);
            pageName = builder.toString();

            String mPageUriSearch = builder.build().getEncodedQuery();
            Uri.Builder pageBuilder = mPageUri.buildUpon();
            // encodedQuery is used so the already-encoded query is not encoded a second time.
            pageBuilder.encodedQuery(mPageUriSearch);
            pageName = pageBuilder.toString();
        }
        if (mActionBar != null) {
            mActionBar.setHomeButtonEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setTitle(R.string.add_org_member);

            OrgMicroAPPObject orgMicroAPPObject = OAInterface.getInstance().getOrgMicroApp(corpId);
            if (null != orgMicroAPPObject) {
                orgNumber = UserUtils.getOrgNumber(orgMicroAPPObject.orgId);
                orgName = orgMicroAPPObject.orgName;
                DDStringBuilder tempSb = DDStringBuilderProxy.getDDStringBuilder();
                tempSb.append(orgMicroAPPObject.orgName);
                // With name "Team A" and number "123", the subtitle reads "Team A(<org-number
                // label>123) >"; without a number it is just the name.
                if(!TextUtils.isEmpty(orgNumber))
                tempSb.append("(").append(getString(R.string.dt_contact_org_number)).append(orgNumber).append(") >");
                mActionBar.setSubtitle(tempSb.toString());

                if(mToolbar!=null)
                mToolbar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click does nothing unless an org number was found.
                        if (!TextUtils.isEmpty(orgNumber)) {
                            String name = "";
                            if (!TextUtils.isEmpty(orgName)) {
                                try {
                                     // The name is UTF-8 percent-encoded because it is placed in a
                                     // URL query.
                                     name = URLEncoder.encode(orgName, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    name = orgName;
                                    e.printStackTrace();
                                }
                            } else {
                                // An empty orgName is passed through without encoding.
                                name = orgName;
                            }
                            // The encoded name and the org number become the guide page's corpName
                            // and corpCode parameters.
                            WebViewInterface.getInstance().openUrl(AddToOrgEAppActivity.this,
                                    String.format("https://h5.example/h5-join-team/guideJoin.html?corpName=%s&corpCode=%s#/idUse", name, orgNumber),
                                    null);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (channel != null) {
            // The handler is removed first so that no event can change identityObjects after the
            // broadcast.
            channel.removeEventHandler("get_added_employee", eventListener);
            channel = null;
        }
        Intent inviteIntent = new Intent("add_to_org_eapp_invite_member");
        // The cast holds because the field is always initialized as an ArrayList.
        inviteIntent.putParcelableArrayListExtra("key_invite_member_list", (ArrayList<? extends Parcelable>) identityObjects);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(inviteIntent);
    }

    private ChannelEventHandler eventListener = new ChannelEventHandler() {
        @Override
        public void handleEvent(String namespace, String eventName, boolean isCached, String timeStamp, JSONObject data) {
            if (data == null)
                return;
            if ("add_to_org".equals(namespace) && "get_added_employee".equals(eventName)) {
                // A missing uuid becomes the string "null" through String.valueOf before it is
                // compared.
                String uuid = String.valueOf(data.get("uuid"));
                if (TextUtils.equals(uuid, AddToOrgEAppActivity.this.uuid)) {
                    Object objInviteMembers = data.get("invitedMembers");
                    // invitedMembers must be a fastjson JSONArray; it is turned back into text so
                    // JsonUtils can parse it into typed InviteMember objects.
                    String inviteMembersJsonStr = ((JSONArray) objInviteMembers).toJSONString();
                    List<InviteMember> inviteMemberList = JsonUtils.fromJson(inviteMembersJsonStr, new TypeToken<List<InviteMember>>() {
                    }.getType());
                    if (!ListUtils.isEmpty(inviteMemberList)) {
                        List<UserIdentityObject> userIdentityObjects = new ArrayList<>();
                        // Null entries are skipped; name maps to nick and job maps to title.
                        for (InviteMember inviteMember : inviteMemberList) {
                            if (inviteMember != null) {
                                UserIdentityObject userIdentityObject = new UserIdentityObject();
                                userIdentityObject.staffId = inviteMember.staffId;
                                userIdentityObject.orgUserName = inviteMember.userName;   // 员工填写的名字
                                userIdentityObject.mobile = inviteMember.mobile; // 手机号
                                userIdentityObject.title = inviteMember.job; // 职位
                                userIdentityObject.nick = inviteMember.name;
                                userIdentityObject.mediaId = inviteMember.mediaId;

                                userIdentityObjects.add(userIdentityObject);
                            }
                        }
                        // Members are appended to those from earlier events without removing
                        // duplicates.
                        identityObjects.addAll(userIdentityObjects);
                    }
                }
            }
        }
    };

    /**
     * Shape of one element of the event's invitedMembers array, with keys named exactly as the
     * fields.
     */
    static class InviteMember implements Serializable {
        @JSONField(name = "mediaId")
        public String mediaId;
        @JSONField(name = "name")
        public String name;

        @JSONField(name = "userName")
        public String userName;

        @JSONField(name = "mobile")
        public String mobile;

        @JSONField(name = "staffId")
        public String staffId;

        @JSONField(name = "job")
        public String job;

        private InviteMember() {}
    }
}
