/*
 * Shows one organization's score: a rising total and circle animation in an OrgCircleFragment, a
 * line chart of recent scores, and an action bar title and subtitle. The organization id and
 * breadcrumb name come from the intent, and the user's own employee record for that organization
 * supplies the admin flag and a fallback title. A background load of trend data then feeds the
 * fragment and chart, and it stores the auth and right levels that the button and menu handlers
 * read later. Switching organization from the menu replaces orgId and isAdmin and loads the data
 * again. The improve button and the efficiency menu item open web pages whose query strings are
 * built from this shared state at click time.
 */
package com.alibaba.android.user.contact.activities;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.orgmanager.OrgCircleFragment;
import com.alibaba.android.user.contact.orgmanager.OrgCircleFragment$1;
import com.alibaba.android.user.contact.view.LineChartView;
import com.alibaba.android.user.model.OrgTrendDataObject;
import com.alibaba.android.user.model.OrgTrendItemObject;
import com.alibaba.android.user.settings.utils.SettingsConstants;
import com.alibaba.android.user.widget.RiseNumberTextView;
import com.alibaba.android.user.widget.RiseNumberTextView$1;
import com.alibaba.android.user.widget.RiseNumberTextView$2;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.List;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.Logger;
import unnamed.TrendService;
import unnamed.TrendServiceFactory;

/**
 * 组织详情
 * 
 */
public class OrgScoreActivity extends UserBaseActivity {

    /**
     * Tag passed to Logger.info when a trend load succeeds.
     */
    private static final String logTag = OrgScoreActivity.class.getName();
    /**
     * The OrgCircleFragment placed in fragment_circle; the load callback updates it only while it
     * is an OrgCircleFragment.
     */
    private Fragment               contentFragment;
    private LineChartView          lineChart;
    private TrendService           trendService;
    /**
     * Last result of getOrgTrend; null until a load returns, and set back to null if a load
     * returns null.
     */
    OrgTrendDataObject             trendData;
    /** 组织ID */
    long                           orgId;
    /**
     * Profile read once in onCreate; its orgEmployees list is kept in employees and is null when
     * there is no profile.
     */
    private UserProfileExtensionObject userProfile;
    List<OrgEmployeeExtensionObject>   employees;
    private String                 breadNodeName;
    /**
     * Copied from trendData.orgAuthLeve on each successful load; it stays 0 until then, so
     * isEnterpriseLevel is false before the first load.
     */
    private int                    authLevel;
    /**
     * Copied from trendData.orgRightLevel; it picks the subtitle and is sent as the level of the
     * grade page.
     */
    private int                    rightLevel;
    private List<OrgTrendItemObject>   trendItems;
    /**
     * Menu item ids; as final fields with constant values they can serve as switch labels in
     * onOptionsItemSelected.
     */
    private final int              editMenuId       = 2;
    private final int              moreMenuId       = 3;
    private final int              efficiencyMenuId = 4;

    /**
     * Set from the matching employee's orgDetail.managePermission, in onCreate and again when the
     * user picks another organization; false when orgDetail is null.
     */
    boolean isAdmin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_org_manager_score);

        // With no extra, orgId is 0, which makes loadTrendData return at once.
        orgId = getIntent().getLongExtra("display_enterprise_oid", 0L);
        breadNodeName = getIntent().getStringExtra("bread_node_name");

        userProfile = UserAccountManager.getInstance().getUserProfileExtension();
        employees = userProfile != null ? userProfile.orgEmployees : null;
        // Uses the first employee record whose orgId matches and stops there; the breadcrumb name
        // falls back to that record's orgName only when the intent gave none.
        UserProfileExtensionObject profile = UserAccountManager.getInstance().getUserProfileExtension();

        if (profile != null && profile.orgEmployees != null) {
            for (OrgEmployeeExtensionObject employee : profile.orgEmployees) {
                if (employee != null && employee.orgId == orgId) {
                    isAdmin = employee.orgDetail != null ? employee.orgDetail.managePermission : false;
                    if (TextUtils.isEmpty(breadNodeName)) {
                        breadNodeName = employee.orgName;
                    }
                    break;
                }
            }
        }

        // A new OrgCircleFragment replaces the container on every onCreate; commit is
        // asynchronous, so the callback checks the fragment's views for null before using them.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        contentFragment = new OrgCircleFragment();
        ft.replace(R.id.fragment_circle, contentFragment);
        ft.commit();

        // line chart
        int screenW = AppUtils.getScreenWidth((Context) this);
        lineChart = (LineChartView) findViewById(R.id.line);
        lineChart.setScreenWidth(screenW);
        lineChart.setSelectDrawable(R.drawable.line_score_selected_blue);
        lineChart.setUnselectDrawable(R.drawable.line_score_unselected_blue);
        lineChart.setLineColor(getResources().getColor(R.color.line_white_bg));
        lineChart.setXFontColor(getResources().getColor(R.color.uidic_global_color_6_2));
        lineChart.setAreaColors(new int[] { getResources().getColor(R.color.line_area_top_color_white), getResources().getColor(R.color.line_area_down_color_white), getResources().getColor(R.color.pure_white) });

        // The URL is built at click time, so it reflects the current orgId, isAdmin, authLevel and
        // trendData, including changes made by switching organization.
        findViewById(R.id.btn_add_score).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                CallbackProxyFactory.getInstance().ctrlClicked("org_management_improve_click");

                String url;
                DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();

                // The base address ends with '&' so the orgId parameter can follow directly.
                sb.append("https://h5.app.example/efficiency/index.html?dd_nav_bgcolor=FF38ADFF&showMenu=false&dd_progress=false&");
                sb.append("orgId=").append(orgId);

                // corpId is appended only when the lookup gives a non-empty value.
                String corpId = OAInterface.getInterfaceImpl().getCorpId(orgId);
                if (!TextUtils.isEmpty(corpId)) {
                    sb.append("&corpId=").append(corpId);
                }

                sb.append("&isAdmin=").append(isAdmin ? 1 : 0);
                // isTeam is the inverse of isEnterpriseLevel: authLevel 1, 2 or 3 gives isTeam=0,
                // and any other value, including 0 before data arrives, gives 1.
                sb.append("&isTeam=").append(isEnterpriseLevel() ? 0 : 1);

                // industryId is left out until a load has stored trendData.
                if (trendData != null) {
                    sb.append("&industryId=").append(trendData.industryCode);
                }

                url = sb.toString();

                WebViewInterface.getInterfaceImpl().openUrl(OrgScoreActivity.this, url, null);
            }
        });
        // The title is the intent's breadcrumb name, or the matched organization's name when that
        // was empty.
        mActionBar.setTitle(breadNodeName);
        // The load runs last, after the chart and fragment exist, because the callback writes into
        // both.
        loadTrendData();
    }

    /**
     * True only for authLevel 1, 2 or 3.
     */
    final boolean isEnterpriseLevel() {
        return this.authLevel == 1 || this.authLevel == 2 || this.authLevel == 3;
    }

    /**
     * Called from onCreate and after an organization switch; orgId 0 skips the load, and the
     * service is created on first use and then reused.
     */
    final void loadTrendData() {
        if (orgId == 0) {
            return;
        }
        if (trendService == null) {
            trendService = TrendServiceFactory.getTrendService();
        }

        showLoadingDialog();
        // The callback is wrapped by the event butler's newCallback together with
        // AsyncCallback.class and this activity.
        trendService.getOrgTrend(orgId, ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {

            @Override
            public void onDataReceived(Object result) {
                OrgTrendDataObject data = (OrgTrendDataObject) result;
                // The loading dialog is closed before the null check, so it also closes when the
                // result is null.
                dismissLoadingDialog();
                trendData = data;

                // An early return leaves authLevel, rightLevel, subtitle and chart as the previous
                // load left them.
                if (trendData == null || lineChart == null || contentFragment == null) {
                    return;
                }

                // Collects a short summary of what was shown, for the log line at the end.
                DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                OrgTrendItemObject todayData;

                // circle
                todayData = trendData.today;
                if (todayData != null && contentFragment instanceof OrgCircleFragment) {
                    OrgCircleFragment circleFragment = (OrgCircleFragment) contentFragment;
                    circleFragment.todayTrend = trendData.today;
                    if (circleFragment.todayTrend != null) {
                        if (circleFragment.riseNumberView != null) {
                            // A scoreTotal of -1 shows "--" and starts no number animation.
                            if (circleFragment.todayTrend.scoreTotal == -1) {
                                circleFragment.riseNumberView.setText("--");
                            } else {
                                RiseNumberTextView numberView = circleFragment.riseNumberView;
                                // The score is cast to int, so any fraction is dropped.
                                int total = (int) circleFragment.todayTrend.scoreTotal;
                                numberView.targetNumber = total;
                                numberView.numberType = 1;
                                // large scores only rise over their last two digits
                                if (total > 1000) {
                                    numberView.fromNumber = (float) total - (float) Math.pow(10.0, RiseNumberTextView.getDigitCount(total) - 2);
                                } else {
                                    numberView.fromNumber = total / 2;
                                }
                                circleFragment.riseNumberView.duration = 1000L;
                                RiseNumberTextView runningView = circleFragment.riseNumberView;
                                // start the rise animation unless it is already running
                                if (runningView.runningState != 1) {
                                    runningView.runningState = 1;
                                    // numberType was just set to 1, so the int animator is used on
                                    // this path.
                                    if (runningView.numberType == 1) {
                                        ValueAnimator va = ValueAnimator.ofInt((int) runningView.fromNumber, (int) runningView.targetNumber);
                                        va.setDuration(runningView.duration);
                                        va.addUpdateListener(new RiseNumberTextView$2(runningView));
                                        va.start();
                                    } else {
                                        ValueAnimator va = ValueAnimator.ofFloat(runningView.fromNumber, runningView.targetNumber);
                                        va.setDuration(runningView.duration);
                                        va.addUpdateListener(new RiseNumberTextView$1(runningView));
                                        va.start();
                                    }
                                }
                            }
                        }
                        // When scoreStr is empty, the description keeps its earlier text.
                        if (!TextUtils.isEmpty(circleFragment.todayTrend.scoreStr)) {
                            circleFragment.scoreDescView.setText(circleFragment.todayTrend.scoreStr);
                        }
                        // Animates the circle from 0 to 1 over one second through the fragment's
                        // own update listener.
                        if (circleFragment.circleView != null) {
                            ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
                            va.setDuration(1000);
                            va.addUpdateListener(new OrgCircleFragment$1(circleFragment));
                            va.start();
                        }
                    }
                    sb.append("Total:").append(todayData.scoreTotal);
                }

                // line
                trendItems = trendData.recentTrendList;
                // The chart is fed only a non-empty list; otherwise it keeps its earlier list.
                if (trendItems != null && trendItems.size() > 0) {
                    lineChart.setList(trendItems);
                    int index = trendItems.size() - 1;
                    // Scans back from the newest item and selects the first point with a score
                    // above -1; scores [80, 85, -1] select index 1. When every score is -1, no
                    // point is selected.
                    for (int i = index; i >= 0; i--) {
                        if (trendItems.get(i).scoreTotal > -1) {
                            lineChart.setTouchPosition(i);
                            break;
                        }
                    }
                    lineChart.invalidate();

                    sb.append("size:").append(trendItems.size());
                }

                // auth level
                authLevel = trendData.orgAuthLeve;
                if (authLevel == 2 || authLevel == 3) {
                    mActionBar.setDisplayShowCustomEnabled(false);
                } else if (authLevel == 1) {

                    // custom view
                    View customView = LayoutInflater.from(OrgScoreActivity.this).inflate(R.layout.manager_org_custom_title, null);
                    mActionBar.setDisplayShowCustomEnabled(true);
                    mActionBar.setCustomView(customView);

                } else {
                    mActionBar.setDisplayShowCustomEnabled(false);
                }

                // right level
                rightLevel = trendData.orgRightLevel;
                String enterprise = getString(R.string.settings_privilege_enterprise);
                String team = getString(R.string.team);
                // 101 to 105 show the team label, 201 to 206 show the enterprise label with a V1
                // to V6 suffix, and 0 depends on the auth level; any other value leaves the
                // subtitle unchanged.
                switch (rightLevel) {
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                    case 105:
                        mActionBar.setSubtitle(team);
                        break;
                    case 201:
                        mActionBar.setSubtitle(enterprise + " V1");
                        break;
                    case 202:
                        mActionBar.setSubtitle(enterprise + " V2");
                        break;
                    case 203:
                        mActionBar.setSubtitle(enterprise + " V3");
                        break;
                    case 204:
                        mActionBar.setSubtitle(enterprise + " V4");
                        break;
                    case 205:
                        mActionBar.setSubtitle(enterprise + " V5");
                        break;
                    case 206:
                        mActionBar.setSubtitle(enterprise + " V6");
                        break;
                    case 0:
                        if (isEnterpriseLevel()) {
                            mActionBar.setSubtitle(enterprise);
                        } else {
                            mActionBar.setSubtitle(team);
                        }

                        break;
                }
                Logger.info(logTag, "org score info, auth: %d, right: %d, %s", authLevel, rightLevel, sb.toString());
            }

            @Override
            public void onProgress(Object object, int progress) {
            }

            // On failure, trendData and the levels keep their previous values, and only an error
            // toast is shown.
            @Override
            public void onException(String code, String reason) {
                dismissLoadingDialog();
                AppUtils.showErrorToast(code, reason);
            }

        }, AsyncCallback.class, this));
    }

    /**
     * Builder of the organization picker; it is checked to stop a second picker from opening and
     * cleared after a choice.
     */
    DDAppCompatAlertDialog.Builder orgDialog;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The edit item appears only when the user belongs to more than one organization; with
        // employees null, there is none.
        if (employees != null && employees.size() > 1) {
            MenuItem push = menu.add(Menu.NONE, editMenuId, 1, R.string.common_edit).setIcon(mToolbar.getIconDrawable(getString(R.string.icon_act_open)));
            push.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        // The "more" submenu always holds the efficiency item.
        SubMenu more = menu.addSubMenu(Menu.NONE, moreMenuId, 2, R.string.more).setIcon(mToolbar.getIconDrawable(getString(R.string.icon_more)));
        more.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        more.add(Menu.NONE, efficiencyMenuId, Menu.NONE, R.string.efficiency);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case editMenuId: {
                if (orgDialog != null && orgDialog.isShowing()) {
                    break;
                }
                // Labels come from orgDetail; a record with null orgDetail leaves a null label,
                // and currentId stays -1, so nothing is checked, when no orgDetail.orgId matches.
                int n = employees.size();
                int currentId = -1;
                String[] items = new String[n];
                for (int i = 0; i < n; i++) {
                    OrgInfoObject org = employees.get(i).orgDetail;
                    if (org != null) {
                        if (org.orgId == orgId) {
                            currentId = i;
                        }
                        items[i] = org.orgName;
                    }
                }
                orgDialog = new DDAppCompatAlertDialog.Builder(this);
                orgDialog.setTitle(R.string.choose_from_enterprise);
                orgDialog.setSingleChoiceItems(items, currentId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes employees in the same order as items, but the new id comes
                        // from the employee's orgId rather than from orgDetail.
                        OrgEmployeeExtensionObject orgEmployee = employees.get(which);
                        if (orgEmployee != null) {
                            // orgId changes before the reload starts; authLevel and rightLevel
                            // keep the old organization's values until the new data arrives.
                            OrgScoreActivity.this.orgId = orgEmployee.orgId;
                            OrgScoreActivity.this.loadTrendData();
                            mActionBar.setTitle(orgEmployee.orgName);
                            isAdmin = orgEmployee.orgDetail != null ? orgEmployee.orgDetail.managePermission : false;
                        }
                        // The picker is dismissed and cleared only if it is still showing, so the
                        // next edit builds a fresh one.
                        if (orgDialog == null || !orgDialog.isShowing()) {
                            return;
                        }
                        orgDialog.dismiss();
                        orgDialog = null;
                    }
                });
                orgDialog.show();
                break;
            }

            case efficiencyMenuId: {
                // Non-enterprise organizations open the grade page with type 2, enterprise ones
                // with type 3.
                if (!isEnterpriseLevel()) {
                    openGradePage(2, SettingsConstants.PrivilegeFrom.FROM_MANAGE_ORG_SETTINGS);
                } else {
                    openGradePage(3, SettingsConstants.PrivilegeFrom.FROM_MANAGE_ORG_SETTINGS);
                }
                break;
            }

            default: {
                break;
            }
        }
        // The superclass still handles every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 等级申请页面
     * 
     * @param type 账号va/vb/vp
     * @param from 调用该页面的地方
     */
    private void openGradePage(int type, SettingsConstants.PrivilegeFrom from) {
        // rightLevel is 0 when no load has completed.
        int level = rightLevel;

        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();

        // The lwfrom value is a fixed string chosen by type and from; a from value with no
        // matching branch leaves lwfrom empty. Type 1 and the default branch use the same values,
        // FROM_PRIVILEGE_DIALOG_UPGRADE matches only for types 2 and 3, and
        // FROM_MANAGE_ORG_SETTINGS gives the same value for every type.
        builder.append("https://h5.app.example/base/me/grade.html").append("?lwfrom=");
        switch (type) {
            case 1:
                if (from == SettingsConstants.PrivilegeFrom.FROM_PRIVILEGE_SETINGS_ICON) {
                    builder.append("20151013151639783");
                } else if (from == SettingsConstants.PrivilegeFrom.FROM_PRIVILEGE_SETINGS_TEXT_MORE) {
                    builder.append("20151013153620243");
                } else if (from == SettingsConstants.PrivilegeFrom.FROM_PRIVILEGE_DIALOG_LEVEL) {
                    builder.append("20151013154312588");
                } else if (from == SettingsConstants.PrivilegeFrom.FROM_MANAGE_ORG_SETTINGS) {
                    builder.append("20151123122924768");
                }
                break;
            case 2:
                if (from == SettingsConstants.PrivilegeFrom.FROM_PRIVILEGE_SETINGS_ICON) {
                    builder.append("20151013151645459");
                } else if (from == SettingsConstants.PrivilegeFrom.FROM_PRIVILEGE_SETINGS_TEXT_MORE) {
                    builder.append("20151013153810924");
                } else if (from == SettingsConstants.PrivilegeFrom.FROM_PRIVILEGE_DIALOG_LEVEL) {
                    builder.append("20151013154317483");
                } else if (from == SettingsConstants.PrivilegeFrom.FROM_PRIVILEGE_DIALOG_UPGRADE) {
                    builder.append("20151013154330913");
                } else if (from == SettingsConstants.PrivilegeFrom.FROM_MANAGE_ORG_SETTINGS) {
                    builder.append("20151123122924768");
                }
                break;
            case 3:
                if (from == SettingsConstants.PrivilegeFrom.FROM_PRIVILEGE_SETINGS_ICON) {
                    builder.append("20151013151649280");
                } else if (from == SettingsConstants.PrivilegeFrom.FROM_PRIVILEGE_SETINGS_TEXT_MORE) {
                    builder.append("20151013153816936");
                } else if (from == SettingsConstants.PrivilegeFrom.FROM_PRIVILEGE_DIALOG_LEVEL) {
                    builder.append("20151013154324957");
                } else if (from == SettingsConstants.PrivilegeFrom.FROM_PRIVILEGE_DIALOG_UPGRADE) {
                    builder.append("20151013154336504");
                } else if (from == SettingsConstants.PrivilegeFrom.FROM_MANAGE_ORG_SETTINGS) {
                    builder.append("20151123122924768");
                }
                break;
            default:
                if (from == SettingsConstants.PrivilegeFrom.FROM_PRIVILEGE_SETINGS_ICON) {
                    builder.append("20151013151639783");
                } else if (from == SettingsConstants.PrivilegeFrom.FROM_PRIVILEGE_SETINGS_TEXT_MORE) {
                    builder.append("20151013153620243");
                } else if (from == SettingsConstants.PrivilegeFrom.FROM_PRIVILEGE_DIALOG_LEVEL) {
                    builder.append("20151013154312588");
                } else if (from == SettingsConstants.PrivilegeFrom.FROM_MANAGE_ORG_SETTINGS) {
                    builder.append("20151123122924768");
                }
                break;
        }

        // For type 3 with rightLevel 203, this appends "&type=3&level=203".
        builder.append("&").append("type=").append(type).append("&").append("level=").append(level);

        final String url = builder.toString();
        WebViewInterface.getInterfaceImpl().openUrl(OrgScoreActivity.this, url, null);
    }
}
