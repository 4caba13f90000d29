/*
 * Shows a screen for joining a team and picks one of two layouts from the intent extras. onCreate
 * reads the org name, corp id and caller tag, and maps the tag to a numeric source and a referer.
 * It then shows either the matched-team layout or the default search layout. onClick turns each
 * tapped row into a statistics event and, for most rows, a web page that receives the source and
 * referer as query parameters. The showingJoinOthers flag is shared by onClick, the back key and
 * the home item: it is set when the user leaves the matched-team view and cleared when they return
 * to it.
 */
package com.alibaba.android.user.contact.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.orgapply.AutoFitOrgNameTextView;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.utils.UrlUtil;
import com.pnf.dex2jar1;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.UserAccountManager;
import unnamed.ResourceUtils;
import com.alibaba.android.rimet.R;
import unnamed.FriendUtils;
import unnamed.ContactLogger;
import unnamed.IconUtils;

public class JoinTeamActivity extends UserBaseActivity implements View.OnClickListener {

    /**
     * Only each constant's ordinal is used, as the numeric source sent in statistics and page
     * URLs, so declaration order fixes the values; for example FROM_CONTACT is 1 and FROM_URL is
     * 3.
     */
    enum SOURCE {
        FROM_REGISTER,
        FROM_CONTACT,
        FROM_INVITE,
        FROM_URL
    }
    private LinearLayout joinTeamLayout;
    private TextView titleView;
    private View contentView;

    private RelativeLayout searchLayout;
    private RelativeLayout idLayout;
    private RelativeLayout qrcodeLayout;

    private RelativeLayout createLayout;

    /**
     * True while the default layout is shown over a matched team; back and home check it to return
     * to the matched layout instead of closing the screen.
     */
    private boolean showingJoinOthers;
    private RelativeLayout joinOtherLayout;

    private TextView findTeamHintView;
    private TextView orgNameView;

    private String orgName;
    private String corpId;
    /**
     * Stays empty unless the caller is registration, in which case it becomes nativeRegister and
     * is sent in the name and id search URLs.
     */
    private String referer = "";
    private String fromSource; // 是从哪里来的调用 "intent_value_from_contact", "intent_value_from_register"
    /**
     * Left at 0 when the from extra is missing or unknown, which is the same number as
     * FROM_REGISTER's ordinal, though referer then stays empty.
     */
    private int source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_team);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            orgName = bundle.getString("org_name");
            corpId = bundle.getString("corp_id");
            fromSource = bundle.getString("from");

            // Example: from_jsapi gives source 3 with an empty referer, and
            // intent_value_from_register gives source 0 with referer nativeRegister.
            if (TextUtils.equals(fromSource, "intent_value_from_register")) {
                referer = "nativeRegister";
                source = SOURCE.FROM_REGISTER.ordinal();
            } else if (TextUtils.equals(fromSource, "intent_value_from_contact")) {
                source = SOURCE.FROM_CONTACT.ordinal();
            } else if (TextUtils.equals(fromSource, "from_jsapi")) {
                source = SOURCE.FROM_URL.ordinal();
            }
        }

        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        idLayout = (RelativeLayout) findViewById(R.id.rl_id);
        qrcodeLayout = (RelativeLayout) findViewById(R.id.rl_qrcode);
        createLayout = (RelativeLayout) findViewById(R.id.rl_create);
        joinTeamLayout = (LinearLayout) findViewById(R.id.ll_join_team);
        joinOtherLayout = (RelativeLayout) findViewById(R.id.rl_join_other);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        findTeamHintView = (TextView) findViewById(R.id.tv_find_team_hint);
        orgNameView = (TextView) findViewById(R.id.tv_org_name);
        AutoFitOrgNameTextView orgTeamView = (AutoFitOrgNameTextView) findViewById(R.id.tv_team_title);
        Button joinButton = (Button) findViewById(R.id.btn_next);

        searchLayout.setOnClickListener(this);
        idLayout.setOnClickListener(this);
        qrcodeLayout.setOnClickListener(this);
        createLayout.setOnClickListener(this);
        joinOtherLayout.setOnClickListener(this);
        joinButton.setOnClickListener(this);

        // A matched team from a JS API caller still gets the default layout, and the same test
        // below chooses which page statistic is recorded.
        if (hasMatchedTeam() && !TextUtils.equals(fromSource, "from_jsapi")) {
            orgTeamView.setNormalTextSize(ResourceUtils.getDimensionPixelSize(R.dimen.dp24));
            orgTeamView.setText(orgName);
            showMatchedTeamLayout();
        } else {
            showDefaultLayout();
        }

        if (hasMatchedTeam() && !TextUtils.equals(fromSource, "from_jsapi")) {
            ((Statistics) Doraemon.getArtifact("STATISTICS")).enterPage(this, "join_matched_team_view_show");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("source", String.valueOf(source));
            ((Statistics) Doraemon.getArtifact("STATISTICS")).enterPage(this, "find_more_team_view_show",map);
        }


    }

    /**
     * Both the org name and corp id must be non-empty; a name alone only fills the search hint in
     * showDefaultLayout.
     */
    private boolean hasMatchedTeam() {
        return !TextUtils.isEmpty(orgName) && !TextUtils.isEmpty(corpId);
    }

    /**
     * Hides the title and the search, id and QR rows, and shows the join button area, the
     * join-other row and the create row; 8 and 0 are the values of View.GONE and View.VISIBLE.
     */
    private void showMatchedTeamLayout() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        IconUtils.setVisibility(titleView, 8);
        IconUtils.setVisibility(contentView, 8);
        IconUtils.setVisibility(searchLayout, 8);
        IconUtils.setVisibility(idLayout, 8);
        IconUtils.setVisibility(qrcodeLayout, 8);
        IconUtils.setVisibility(idLayout, 8);

        IconUtils.setVisibility(joinOtherLayout, 0);
        IconUtils.setVisibility(joinTeamLayout, 0);
        IconUtils.setVisibility(createLayout, 0);

    }

    private void showDefaultLayout() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);

        // The name search row appears unless UserUtils reports name search as hidden.
        if (!UserUtils.isNameSearchHidden(false)) {
            IconUtils.setVisibility(searchLayout, 0);
        } else {
            IconUtils.setVisibility(searchLayout, 8);
        }

        IconUtils.setVisibility(titleView, 0);
        IconUtils.setVisibility(contentView, 0);
        IconUtils.setVisibility(idLayout, 0);
        IconUtils.setVisibility(qrcodeLayout, 0);
        IconUtils.setVisibility(idLayout, 0);

        IconUtils.setVisibility(joinOtherLayout, 8);
        IconUtils.setVisibility(joinTeamLayout, 8);

        // The create row is hidden once the user chose to join another team, and for JS API or
        // contact callers; in every other case it is visible.
        if (showingJoinOthers) {
            IconUtils.setVisibility(createLayout, 8);
        } else {
            if (TextUtils.equals(fromSource, "from_jsapi") || TextUtils.equals(fromSource, "intent_value_from_contact")) {
                IconUtils.setVisibility(createLayout, 8);
            } else {
                IconUtils.setVisibility(createLayout, 0);

            }
        }

        // With a name but no corp id, the hint asks the user to find their team by that name.
        if (!hasMatchedTeam() && !TextUtils.isEmpty(orgName)) {
            findTeamHintView.setText(R.string.dt_register_find_your_team_by_name);
            orgNameView.setText(orgName);
        }

    }

    @Override
    public void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        int id = v.getId();
        if (id == R.id.rl_search) {
            ContactLogger.recordEvent("find_more_team_search_name");
            String encodeOrgName = "";
            try {
                // The name is passed only when it did not produce a matched team; for example,
                // Acme Co encodes to Acme+Co. Otherwise companyName stays empty.
                if (orgName != null && !hasMatchedTeam()) {
                    encodeOrgName = URLEncoder.encode(orgName, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Locale.US keeps the %d source in ASCII digits whatever the device locale is.
            String url = String.format(
                    Locale.US,
                    "https://h5.teamapp.example/h5-join-team/nameSearchJoin.html?referer=%s&source=%d&companyName=%s",
                    referer,
                    source,
                    encodeOrgName);
            WebViewInterface.getInstance().openUrl(this,url,null);

        } else if (id == R.id.rl_id) {
            ContactLogger.recordEvent("find_more_team_org_code");
            String url = String.format(
                    Locale.US,
                    "https://h5.teamapp.example/h5-join-team/idSearchJoin.html?referer=%s&source=%d",
                    referer,
                    source);
            WebViewInterface.getInstance().openUrl(this,url,null);
        } else if (id == R.id.rl_qrcode) {
            ContactLogger.recordEvent("find_more_team_qr");
            final UserAccountManager accountManager = UserAccountManager.getInstance();
            // The page receives the current user's encoded uid and user name as targetUid and
            // targetUname.
            String uid = UserAccountManager.encodeUid(accountManager.getUid());
            String forwardUrl = UrlUtil.addParam("https://h5.teamapp.example/scan-join/index.html", "targetUid", uid);
            forwardUrl =  UrlUtil.addParam(forwardUrl, "targetUname", accountManager.getUserName());
            // The literal is compared first, so a null result cannot throw there; an unchanged
            // base URL means no parameter was added, and the page is then not opened.
            if ("https://h5.teamapp.example/scan-join/index.html".equals(forwardUrl) || forwardUrl == null) {
                ContactLogger.log("JoinTeamActivity", "Url cannot be used!");
                return;
            }
            WebViewInterface.getInstance().openUrl(this,forwardUrl,null);
        } else if (id == R.id.rl_create) {
            // The event name records whether the user came from the matched-team view or the
            // search view.
            if (!hasMatchedTeam()) {
                ContactLogger.recordEvent("find_more_team_create_team");
            } else {
                ContactLogger.recordEvent("join_matched_team_create_team");
            }
            FriendUtils.createTeam(this, UserAccountManager.getInstance().getUserProfile());

        } else if (id == R.id.rl_join_other) {
            ContactLogger.recordEvent("join_matched_team_join_others");
            // The flag is set before the redraw so that showDefaultLayout hides the create row and
            // back returns to the matched team.
            showingJoinOthers = true;
            showDefaultLayout();

        } else if (id == R.id.btn_next) {
            ContactLogger.recordEvent("join_matched_team_join");

            // Here the referer is always nativeRegister, whatever the caller, and corpId comes
            // straight from the intent.
            String forwardUrl =
                    String.format(
                            Locale.US,
                            "https://h5.teamapp.example/invite-page/index.html?corpId=%s&referer=%s&source=%d",
                            corpId,
                            "nativeRegister",
                            source);
            WebViewInterface.getInstance().openUrl(this,forwardUrl,null);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The skip item is added only for callers other than JS API and contact, which is the same
        // rule that shows the create row.
        if (!TextUtils.equals(fromSource, "from_jsapi") && !TextUtils.equals(fromSource, "intent_value_from_contact")) {
            menu.add(Menu.NONE, 0x01, Menu.NONE, R.string.jump).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Home pressed during join-others goes back to the matched layout and consumes the event
        // by returning true.
        if (item.getItemId() == android.R.id.home && showingJoinOthers) {
            showingJoinOthers = false;
            showMatchedTeamLayout();

        } else {
            // The skip item records an event that depends on the layout, then hands off to
            // ContactInterface; the super call still runs for every other item.
            if (item.getItemId() == 0x01) {
                if (!hasMatchedTeam()) {
                    ContactLogger.recordEvent("find_more_team_skip");
                } else {
                    ContactLogger.recordEvent("join_matched_team_skip");
                }
                ContactInterface.getInstance().skipJoinTeam(this);
            }
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Mirrors the home-button case: leaves the join-others view before allowing the normal
        // back behaviour to close the screen.
        if (showingJoinOthers) {
            showingJoinOthers = false;
            showMatchedTeamLayout();
        } else {
            super.onBackPressed();
        }
    }
}
