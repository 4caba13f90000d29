/*
 * Static entry points that open user, contact, organization, login and mini-app pages. Most check
 * the activity for null, log and return, and then ask the navigator to go to a page scheme. In
 * that case they pass an anonymous IntentRewriter that puts the caller's arguments into the intent
 * when the navigator builds it. Others start an activity class directly, open a mini-app through
 * EAppComponent, or hand a launch URL to the light-app runtime's common webview entry. Several
 * read config switches on every call, so the same call can open different pages as config changes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.identify.models.AlipayConfirmObject;
import com.alibaba.android.user.login.AlipayLoginConfirmActivity;
import com.alibaba.android.user.login.verify.AlipayLoginVerifyBySmsActivity;
import com.alibaba.android.user.model.IconFontParams;
import com.alibaba.android.user.model.SWPersonObject;
import com.alibaba.android.user.personstatus.WorkingStatusFragment;
import com.alibaba.android.user.phonecontact.activity.OpenRecommendGuideActivity;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.fastjson.JSONObject;
import com.pnf.dex2jar7;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state; every member is static, and config is read on each call rather than cached.
 */
public final class UserNavigator {

    /**
     * 跳转到验证页面
     * @param activity 当前Activity
     */
    public static void navToVerifyPage(Activity activity, String title, String token, String thirdPartyUserId, String phone, String areaCode, String target) {
        // Without an activity nothing opens and only an info log is left; the caller gets no
        // return value or callback either way.
        if (activity == null) {
            ContactLogger.info("UserNavigator", "navToVerifyPage, activity == null", new Object[0]);
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.dingtalk.com/login_verify.html", new IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        dex2jar7.b(dex2jar7.a() ? 1 : 0);
                        intent.putExtra("areaCode", areaCode);
                        intent.putExtra("phone", phone);
                        intent.putExtra("token", token);
                        intent.putExtra("title", title);
                        // An empty target leaves the TARGET key absent instead of setting it to an
                        // empty string.
                        if (!TextUtils.isEmpty(target)) {
                            intent.putExtra("TARGET", target);
                        }
                        intent.putExtra("intent_key_third_party_user_id", thirdPartyUserId);
                        // Unlike the rewriters that put false, this path always asks for device
                        // security and says the code was already sent before the page opened.
                        intent.putExtra("deviceSecurity", true);
                        intent.putExtra("intent_key_verify_code_sent_already", true);
                        return intent;
                    }
                });
    }

    /**
     * 跳转到设置备注页
     *
     * @param activity       启动页面的Activity
     * @param userProfile    用户profile信息
     * @param isLocalContact 本地通讯录好友设置别名
     * @param localName      本地通讯录联系人名称
     */
    public static void nav2SetAliasPage(Activity activity, UserProfileObject userProfile, boolean isLocalContact, String localName) {
        if (activity == null) {
            ContactLogger.info("UserNavigator", "nav2SetAliasPage, activity == null", new Object[0]);
            return;
        }

        final UserProfileObject userProfileObject = userProfile;
        CallbackProxyFactory.navigator(activity).to("https://qr.dingtalk.com/set_alias.html", new IntentRewriter() {
            @Override
            public final Intent onIntentRewrite(Intent intent) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                // userProfile must be non-null here, because its fields are read inside the
                // rewriter when the navigator calls it.
                intent.putExtra("user_id", userProfileObject.uid);
                // A complete profile sends its display name, and an incomplete one falls back to
                // the alias. With neither, user_name is left out; for example, isDataComplete
                // false and alias "Sam" gives user_name "Sam".
                if (userProfileObject.isDataComplete) {
                    intent.putExtra("user_name", ContactUtils.getDisplayName(userProfileObject));
                } else if (!TextUtils.isEmpty(userProfileObject.alias)) {
                    intent.putExtra("user_name", userProfileObject.alias);
                }
                // localName is sent only for a local contact that has no alias yet, so an existing
                // alias takes precedence over the address-book name.
                if (isLocalContact && TextUtils.isEmpty(userProfileObject.alias)) {
                    // 通讯录好友设置别名
                    intent.putExtra("local_contact", localName);
                }
                return intent;
            }
        });
    }

    public static void nav2SendFriendRequestPage(Activity activity, long uid, int source, String sourceTitle, String searchKey) {
        if (activity == null) {
            ContactLogger.info("UserNavigator", "nav2SendFriendRequestPage, activity == null", new Object[0]);
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.dingtalk.com/page/sendfriendrequest", new IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        dex2jar7.b(dex2jar7.a() ? 1 : 0);
                        // A zero uid is only logged at debug level; the page still opens with
                        // user_id 0.
                        if (uid == 0) {
                            ContactLogger.debug("UserNavigator nav2SendFriendRequestPage(),uid 0");
                        }
                        intent.putExtra("user_id", uid);
                        intent.putExtra("fr_source", source);
                        intent.putExtra("fr_source_title", sourceTitle);
                        intent.putExtra("keyword", searchKey);
                        return intent;
                    }
                });
    }

    /**
     * 跳转到解散企业通知页面
     */
    public static void nav2OrgDisbandNoticePage(Activity activity, long orgId, int tag) {
        if (activity == null) {
            ContactLogger.error("UserNavigator", "nav2OrgDisbandNoticePage, activity == null", new Object[0]);
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.dingtalk.com/org/disband_notice.html", new IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        dex2jar7.b(dex2jar7.a() ? 1 : 0);
                        intent.putExtra("org_id", orgId);
                        intent.putExtra("intent_key_org_disband_tag", tag);
                        return intent;
                    }
                });

        // Called right after the navigation request, because overridePendingTransition replaces
        // the animation of the activity start that has just happened: the new page slides up and
        // the old one slides down.
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }

    /**
     * 跳转到创建企业第四步，邀请成员页面
     *
     * @param activity            启动页面
     * @param orgId               企业Id
     * @param orgName             企业名称
     * @param industryCode        选择的行业code
     * @param isUserPersonal      用户是注册为个人版还是企业版
     * @param jumpUrl             跳转链接
     * @param memberCountRequired 需要邀请的成员数量
     */
    public static void nav2AddMembersUnderCreateOrgV4(Activity activity, long orgId, String orgName, String industryCode, boolean isUserPersonal, String jumpUrl, int memberCountRequired) {
        if (activity == null) {
            ContactLogger.error("UserNavigator", "nav2AddMembersUnderCreateOrgV4, activity == null", new Object[0]);
            return;
        }
        final long currentOrgId = orgId;
        final String currentOrgName = orgName;
        final boolean isPersonal = isUserPersonal;
        final String currentIndustryCode = industryCode;
        final String currentJumpUrl = jumpUrl;
        final int memCountRequired = memberCountRequired;
        CallbackProxyFactory.navigator(activity).to("https://qr.dingtalk.com/org/create_org_v4_add_members.html",
                new IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        dex2jar7.b(dex2jar7.a() ? 1 : 0);
                        // Types matter to readers: orgId goes as a long, isPersonal as a boolean
                        // and memCountRequired as an int, so each must be read with the matching
                        // getter.
                        intent.putExtra("org_id", currentOrgId);
                        intent.putExtra("org_name", currentOrgName);
                        intent.putExtra("key_personal_user", isPersonal);
                        intent.putExtra("intent_key_industry_code", currentIndustryCode);
                        intent.putExtra("intent_key_add_members_jump_url", currentJumpUrl);
                        intent.putExtra("intent_key_member_count_required", memCountRequired);
                        return intent;
                    }
                });
    }

    /**
     * 跳转到选择行业页面
     */
    public static void nav2SelectOrgIndustryPage(Activity activity, String url, String title) {
        if (activity == null) {
            ContactLogger.error("UserNavigator", "nav2SelectOrgIndustryPage, activity == null", new Object[0]);
            return;
        }
        // The caller's url and title are passed as extras to a webview page scheme; nothing here
        // checks that url is non-empty.
        CallbackProxyFactory.navigator(activity).to("https://qr.dingtalk.com/no_login_webview.html", new IntentRewriter() {
            @Override
            public final Intent onIntentRewrite(Intent intent) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                return intent;
            }
        });
    }

    /**
     * 从非e应用跳转到e应用
     *
     * @param context 上下文
     * @param query   启动参数
     * @param page    启动页面
     * @param appId   e应用的appId
     */
    public static void openZProjectEAppWithInMainTask(Context context, final String query, String page, final String appId) {
        if (context == null) {
            ContactLogger.error("UserNavigator", "openZProjectEAppWithInMainTask, context == null", new Object[0]);
            return;
        }

        // An empty page stops before any switch is read, so no launch URL is built.
        if (TextUtils.isEmpty(page)) {
            ContactLogger.error("UserNavigator", "openZProjectEAppWithInMainTaskNoQuery, page == null", new Object[0]);
            return;
        }

        // The switch defaults to true. Unless config turns it off, the query is merged into the
        // page; otherwise page and query go as separate launch-URL parameters.
        boolean useNewLaunchPattern = SwitchConfigManager.getInstance().getBoolean("f_switch_to_nav_eapp_no_query_enable", true);

        if (useNewLaunchPattern) {
            String finalPage = page;
            //如果queryStr不为空，要拼成完成的eapp page链接。
            if (!TextUtils.isEmpty(query)) {
                // Example: page "pages/a" with query "x=1&y=2" becomes "pages/a?x=1&y=2".
                finalPage = combinedPageParams(page, query);
            }
            if (context == null) {
                ContactLogger.error("UserNavigator", "openZProjectEAppWithInMainTask, context == null", new Object[0]);
                return;
            }

            if (TextUtils.isEmpty(finalPage)) {
                ContactLogger.error("UserNavigator", "openZProjectEAppWithInMainTaskNoQuery, page == null", new Object[0]);
                return;
            }

            Bundle args = new Bundle();
            final DDStringBuilder urlBuilder = new DDStringBuilder();
            // The merged page is URL-encoded as one value, so its own ? and & stay inside the page
            // parameter instead of splitting the launch URL. For example, "pages/a?x=1" is
            // appended as "pages%2Fa%3Fx%3D1".
            urlBuilder
                    .append("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=").append(appId) // 跳转到e应用
                    .append("&page=").append(URLEncoder.encode(finalPage)) // 页面
                    .append("&mainTask=true")
                    .append("&keepAlive=false")
                    .append("&ddMode=").append("push");
            args.putString("url", urlBuilder.toString());
            // The launch URL is handed in a Bundle under "url" to the light-app runtime's common
            // webview entry; this method returns nothing either way.
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(context, args);


        } else {
            // 先对query进行urlencode
            String encodeQuery = query;
            // Only the query is encoded, in UTF-8, so its & and = stay inside the query parameter;
            // page is appended as given. For example, "x=1&y=2" is sent as "x%3D1%26y%3D2".
            try {
                if (!TextUtils.isEmpty(query)) {
                    encodeQuery = URLEncoder.encode(query, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Bundle args = new Bundle();
            final DDStringBuilder urlBuilder = new DDStringBuilder();
            urlBuilder
                    .append("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=").append(appId) // 跳转到e应用
                    .append("&page=").append(page) // 页面
                    .append("&mainTask=true")
                    .append("&keepAlive=false")
                    .append("&ddMode=").append("push")
                    .append("&query=").append(encodeQuery); //query和page
            args.putString("url", urlBuilder.toString());
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(context, args);
        }
    }

    /**
     * 合并页面和参数
     *
     * @param pageUrlBase 页面
     * @param query       以&分隔的key=value参数
     * @return 拼接参数后的页面，出错时返回原页面
     */
    public static String combinedPageParams(String pageUrlBase, final String query) {
        // Starts from the unchanged page, so an empty page or query, or any exception, returns the
        // input as it was.
        String finalPage = pageUrlBase;
        try {
            if (!TextUtils.isEmpty(pageUrlBase) && !TextUtils.isEmpty(query)) {
                Uri pageUri = Uri.parse(pageUrlBase);
                if (pageUri != null) {
                    Uri.Builder builder = pageUri.buildUpon();
                    if (builder != null) {
                        // Each &-separated piece needs an "=", so pieces like "flag" or "" are
                        // skipped. Only the first "=" splits: "a=b=c" adds key a with value "b=c",
                        // and "=x" adds an empty key.
                        String[] paramsArr = query.split("&");
                        for (String param : paramsArr) {
                            if (!TextUtils.isEmpty(param) && param.contains("=")) {
                                String[] kv = param.split("=", 2);
                                if (kv.length > 0 && kv[0] != null) {
                                    String value = "";
                                    // A piece such as "a=" has an empty second part, so it is added
                                    // with an empty value.
                                    if (kv.length > 1) {
                                        // The value is URL-decoded before appendQueryParameter
                                        // encodes it again, so an already encoded "a%20b" comes
                                        // out once-encoded as "a%20b", not "a%2520b".
                                        value = URLDecoder.decode(kv[1]);
                                    }
                                    builder.appendQueryParameter(kv[0], value);
                                }
                            }
                        }
                        // Parameters already on the page are kept and the new ones follow them; a
                        // key that already exists is added again, not replaced.
                        finalPage = builder.toString();
                    }
                }
            }
        } catch (Exception e) {
            // Reached when, for example, URLDecoder meets a malformed escape such as "%zz" and
            // throws. The error is logged and the unmodified page is returned.
            DDStringBuilder msgBuilder = new DDStringBuilder();
            msgBuilder.append("[combinedPageParams] " + e.toString());
            ContactLogger.error("UserNavigator", msgBuilder.toString(), new Object[0]);
        }

        return finalPage;
    }

    /**
     * 打开EApp，增加ddCombined参数
     *
     * @param context 上下文
     * @param query   启动参数
     * @param page    启动页面
     * @param appId   e应用的appId
     */
    public static void openZProjectEAppWithDDCombined(Context context, final String query, final String page, final String appId) {
        if (context == null) {
            ContactLogger.error("UserNavigator", "openZProjectEAppWithDDCombined, context == null", new Object[0]);
            return;
        }

        if (TextUtils.isEmpty(page)) {
            ContactLogger.error("UserNavigator", "openZProjectEAppWithDDCombined, page == null", new Object[0]);
            return;
        }
        // Unlike openZProjectEAppWithInMainTask, the query is always merged, with no switch; a
        // null or empty query leaves page unchanged.
        String finalPage = combinedPageParams(page, query);

        Bundle args = new Bundle();
        final DDStringBuilder urlBuilder = new DDStringBuilder();
        // ddCombined=1 is sent in place of the mainTask and keepAlive parameters; the page is
        // encoded the same way as in the switch-on path above.
        urlBuilder
                .append("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=").append(appId) // 跳转到e应用
                .append("&page=").append(URLEncoder.encode(finalPage)) // 页面
                .append("&ddCombined=1")
                .append("&ddMode=").append("push");
        args.putString("url", urlBuilder.toString());
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(context, args);
    }

    public static void nav2UserProfilePage(Activity activity, UserProfileObject userProfile, boolean forbiddenAddFriend, Bundle extParams) {
        if (activity == null) {
            ContactLogger.error("UserNavigator", "nav2UserProfilePage, activity == null", new Object[0]);
            return;
        }

        if (userProfile == null) {
            ContactLogger.error("UserNavigator", "nav2UserProfilePage, userProfileObject == null", new Object[0]);
            return;
        }

        // Profiles with userType 3 skip the click statistic and the profile page, and open through
        // the main module's openProfileByUid instead.
        if (userProfile.userType == 3) {
            MainModuleInterface.getInterfaceImpl().openProfileByUid(activity, userProfile.uid);
            return;
        }

        Map<String, String> args = new HashMap<String, String>();
        // The statistic carries one entry, keyed "uid=", with the uid as a decimal string.
        args.put("uid=", String.valueOf((userProfile).uid));
        CallbackProxyFactory.statistics().ctrlClicked(null, "profile_one_user_enter", args);
        // The scheme is chosen from config on each call; see getUserProfilePageSchema.
        String pageAdress = getUserProfilePageSchema();
        final UserProfileObject userProfileObj = userProfile;
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(pageAdress,
                new IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        dex2jar7.b(dex2jar7.a() ? 1 : 0);
                        intent.putExtra("user_id", userProfileObj.uid);
                        intent.putExtra("intent_key_forbidden_add_friend", forbiddenAddFriend); //禁用添加好友按钮
                        // extParams are merged after the two fixed extras, so a user_id or
                        // intent_key_forbidden_add_friend key inside them overrides the values set
                        // above.
                        if (extParams != null) {
                            intent.putExtras(extParams);
                        }
                        return intent;
                    }
                });
    }

    /**
     * 跳转个人信息页面
     *
     * @param activity 启动页面的activity
     */
    public static void nav2MyInfoPage(Activity activity, SWPersonObject swPersonData, boolean needShowNewVersionPage) {
        if (activity == null) {
            ContactLogger.error("UserNavigator", "nav2MyInfoPage, activity == null", new Object[0]);
            return;
        }

        String targetPageSchema;
        // The switch is read on each call, so the v2 page and the older page can alternate as
        // config changes.
        if (UserConfigSwitch.isMyProfileV2Enabled()) {
            targetPageSchema = "https://qr.dingtalk.com/user/my_profile_v2";
        } else {
            targetPageSchema = "https://qr.dingtalk.com/user/my_profile.html";
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to(targetPageSchema, new IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        dex2jar7.b(dex2jar7.a() ? 1 : 0);
                        intent.putExtra("intent_key_sw_person_data", swPersonData);
                        intent.putExtra("intent_key_mine_new_version", needShowNewVersionPage);
                        return intent;
                    }
                });

    }

    /** The signed-in user's info page (uid is the signed-in user's), on the page the switch picks. */
    public static void nav2MyInfoPage(Activity activity, SWPersonObject swPersonData, long uid) {
        // uid is not passed on. This call is the same as the three-argument form with
        // needShowNewVersionPage false.
        nav2MyInfoPage(activity, swPersonData, false);
    }

    /**
     * 获取用户profile页面的schema
     */
    public static String getUserProfilePageSchema() {
        String targetPageSchema;
        // enable_user_profile_v2 defaults to true, so v2 is chosen unless config turns it off.
        // Only then does isNewProfileEnabled choose between the two older pages.
        if (MainModuleInterface.getInterfaceImpl().getBooleanConfig("contact", "enable_user_profile_v2", true)) {
            targetPageSchema = "https://qr.dingtalk.com/user/profile_v2.html";
        } else {
            if (ContactInterface.getInterfaceImpl().isNewProfileEnabled()) {
                targetPageSchema = "https://qr.dingtalk.com/user/profile.html";
            } else {
                targetPageSchema = "https://qr.dingtalk.com/user/old_profile.html";
            }
        }
        return targetPageSchema;
    }

    /**
     * 跳转到名片编辑页面
     */
    public static void nav2NameCardEditPage(Activity activity) {
        if (activity == null) {
            ContactLogger.error("UserNavigator", "nav2NameCardEditPage, activity == null", new Object[0]);
            return;
        }
        // bizcard_edit_e_v2 defaults to false, so the native edit page opens unless config enables
        // the mini-app. The mini-app gets query "type=edit", handled by
        // openZProjectEAppWithInMainTask's own switch.
        if (MainModuleInterface.getInterfaceImpl().getBooleanConfig("contact", "bizcard_edit_e_v2", false)) {
            openZProjectEAppWithInMainTask(activity, "type=edit", "pages/createcard/createcard", "YOUR_BIZCARD_EDIT_MINI_APP_ID");
        } else {
            // 编辑名片
            CallbackProxyFactory.navigator(activity).to("https://qr.dingtalk.com/edit_namecard.html");
        }
    }

    /**
     * 跳转到编辑工作状态页面
     */
    public static void nav2EditWorkStatusPage(Activity activity) {
        // With the dialog switch on, the status editor is shown as a fragment over the current
        // screen instead of navigating to a page.
        if (UserConfigSwitch.isWorkingStatusDialogEnabled()) {
            WorkingStatusFragment fragment = WorkingStatusFragment.newInstance(activity);
            LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
            // While the app is in the background nothing is shown, and the call only logs a
            // warning.
            if (lifecycleMonitor.isBackground()) {
                ContactLogger.warn("UserNavigator", "app is background.");
            } else {
                if (activity instanceof FragmentActivity) {
                    fragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "WorkStatusFragment");
                } else {
                    ContactLogger.warn("UserNavigator", "activity is not fragment activity");

                    // 这里将activity替换为栈顶的activity。
                    Activity top = lifecycleMonitor.getForegroundTopActivity();
                    if (top instanceof FragmentActivity) {
                        fragment.show(((FragmentActivity) top).getSupportFragmentManager(), "WorkStatusFragment");
                    } else {
                        ContactLogger.warn("UserNavigator", "activity is not fragment activity, not jump to working status page.");
                    }
                }
            }
        } else {
            // 编辑工作状态
            String editWorkStatusUrl = "https://qr.dingtalk.com/page/edit_work_status.html";
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                    .to(editWorkStatusUrl);
        }
    }

    /**
     * 跳转到挂失确认页面
     */
    public static void nav2ReportLossConfirmPage(final Activity activity) {
        if (activity == null) {
            ContactLogger.error("UserNavigator", "nav2ReportLossConfirmPage, activity == null", new Object[0]);
            return;
        }

        // params is built here once and captured by the rewriter, so its size is computed from the
        // activity when this method runs, not when the intent is rewritten.
        final IconFontParams params = new IconFontParams();
        params.iconId = R.string.icon_lock_fill;
        params.colorId = R.color.ui_common_theme_text_color;
        params.size = AppUtils.dp2px(activity, 40f);
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.dingtalk.com/page/report_loss_confirm.html", new IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        dex2jar7.b(dex2jar7.a() ? 1 : 0);
                        // Here icon_resource_id is 0, whereas the success page sets a drawable id;
                        // this page carries its lock glyph in icon_font instead.
                        intent.putExtra("icon_resource_id", 0);
                        intent.putExtra("icon_font", params);
                        intent.putExtra("action_title", activity.getString(R.string.login_report_loss_title));
                        intent.putExtra("action_content", activity.getString(R.string.login_report_loss_tips_title));
                        intent.putExtra("action_hint", activity.getString(R.string.login_report_loss_tips_content));
                        intent.putExtra("next_action", activity.getString(R.string.login_report_loss_action_start));
                        intent.putExtra("action_scheme", "https://qr.dingtalk.com/login_report_loss.html");
                        intent.putExtra("support_back", true);
                        return intent;
                    }
                });
    }


    public static void nav2EmailVerifyPage(Activity activity, final String mobile, final String mailString, final String tempCode, final String action) {
        if (activity == null) {
            ContactLogger.error("UserNavigator", "nav2EmailVerifyPage, activity == null", new Object[0]);
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.dingtalk.com/page/verify_by_email.html", new IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        dex2jar7.b(dex2jar7.a() ? 1 : 0);
                        // mobile uses the same area-dash-number form as VerifyCodeRewriter:
                        // exactly one dash sets both extras, otherwise neither is set.
                        if (!TextUtils.isEmpty(mobile)) {
                            String[] phoneParam = mobile.split("-");
                            if (phoneParam.length == 2) {
                                intent.putExtra("areaCode", phoneParam[0]);
                                intent.putExtra("phone", phoneParam[1]);
                            }
                        }
                        intent.putExtra("intent_key_verify_receiver", mailString);
                        intent.putExtra("intent_key_identify_temp_code", tempCode);
                        // deviceSecurity is added only while the switch is on, and then it is true
                        // only for action "login"; for example, "reset" or a null action gives
                        // false.
                        if (UserConfigSwitch.isDeviceSecurityEnabled()) {
                            intent.putExtra("deviceSecurity", "login".equals(action));
                        }
                        return intent;
                    }
                });
    }

    /**
     * 跳转到头衔管理页
     */
    public static void nav2TitlesPage(Activity activity, int isMine, long uid) {
        // For example, isMine 1 and uid 42 give "isMe=1&targetUid=42". A null activity is logged
        // and ignored inside openZProjectEAppWithInMainTask.
        String params = String.format("isMe=%s&targetUid=%s", String.valueOf(isMine), String.valueOf(uid));

        openZProjectEAppWithInMainTask(activity, params, "pages/titles/titles", "YOUR_TITLES_MINI_APP_ID");
    }

    /**
     * 跳转到安全设置
     */
    public static void nav2AccountSafeSettingsPage(Activity activity) {
        // With the switch on, the settings open as a mini-app in the main task; otherwise the
        // native page scheme is used.
        if (UserConfigSwitch.isSafeSettingsEAppEnabled()) {
            EAppComponent mEAppComponent = new EAppComponent("YOUR_SAFE_SETTINGS_MINI_APP_ID");
            mEAppComponent.inMainTask = true;
            mEAppComponent.open(activity);
        } else {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/account_safe_settings.html");
        }
    }

    /**
     * 跳转到权益页面
     */
    public static void nav2RightsPage(Context context, String corpId) {
        // An empty corpId shows an invalid-parameter toast and opens nothing. Otherwise the query
        // is built from "corpId=" followed by corpId.
        if (TextUtils.isEmpty(corpId)) {
            AppUtils.showToast(R.string.dt_user_common_error_param_invalid);
            return;
        }
        EAppComponent mEAppComponent = new EAppComponent("YOUR_RIGHTS_MINI_APP_ID");
        mEAppComponent.inMainTask = true;
        mEAppComponent.setPage("pages/rights/rights").setQuery(AppStringUtils.concat(new String[]{"corpId=", corpId})).open(context);
    }

    /**
     * 跳转到分享名片
     */
    public static void nav2ShareNameCardPage(Context context) {
        if (context == null) {
            ContactLogger.error("UserNavigator", "Context null error", new Object[0]);
            return;
        }
        // A null qrCode opens the card's index page without a qrCode parameter.
        nav2MyBizCardPage(context, null);
    }

    public static void nav2MyBizCardPage(Context context, String qrCode) {
        // The switch defaults to true, so the mini-app is used unless config turns it off.
        if (MainModuleInterface.getInterfaceImpl().getBooleanConfig("contact", "my_bizcard_miniapp", true)) {
            EAppComponent mEAppComponent = new EAppComponent("YOUR_MY_BIZCARD_MINI_APP_ID");
            mEAppComponent.inMainTask = true;
            if (!TextUtils.isEmpty(qrCode)) {
                // qrCode is appended as an encoded query parameter; for example, "x y" gives
                // "pages/index/index?qrCode=x%20y".
                Uri.Builder uriBuilder = Uri.parse("pages/index/index").buildUpon();
                uriBuilder.appendQueryParameter("qrCode", qrCode);
                mEAppComponent.setPageUri(uriBuilder.build());
            } else {
                mEAppComponent.setPage("pages/index/index");
            }
            mEAppComponent.open(context);
        } else {
            CallbackProxyFactory.navigator(context).to("https://qr.dingtalk.com/share_namecard.html");
        }
    }

    public static void nav2EditDeptPage(Activity activity, long deptId, String source) {
        // A dead activity makes this a silent no-op. Otherwise the department's corpId is looked
        // up and sent with source as page parameters.
        if (AppUtils.isActivityAlive(activity)) {
            String corId = OAInterface.getInterfaceImpl().getCorpId(deptId);
            Map<String, String> map = new HashMap<String, String>(2);
            map.put("source", source);
            map.put("corpId", corId);
            EAppComponent mEAppComponent = new EAppComponent("YOUR_EDIT_DEPT_MINI_APP_ID");
            mEAppComponent.inMainTask = true;
            mEAppComponent.setPageWithParams("pages/editDept/editDept", map).open(activity);
        }
    }

    public static void nav2ConnectionCirclePage(Activity activity) {
        String configStr = null;

        if (TextUtils.isEmpty(configStr)) {
            MainModuleInterface mi = MainModuleInterface.getInterfaceImpl();
            if (null != mi) {
                configStr = mi.getStringConfig("contact", "connection_circle_config", "");
            }
        }

        JSONObject config = JsonUtils.parseObject(configStr);
        Pair<String, String> mainPage = null;
        // The configured home URL is used only if it carries both miniAppId and page query
        // parameters; a URL with only one of them falls through to the default pair.
        if (config != null && config.getString("connection_circle_home_url") != null) {
            Uri uri = Uri.parse(config.getString("connection_circle_home_url"));
            String appId = UriUtils.getQueryParam(uri, "miniAppId");
            String page = UriUtils.getQueryParam(uri, "page");
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(page)) {
                mainPage = new Pair<String, String>(appId, page);
            }
        }

        // Missing or incomplete config ends here with the built-in app id and friends page.
        if (mainPage == null) {
            mainPage = new Pair<String, String>("YOUR_CONNECTION_CIRCLE_MINI_APP_ID", "pages/myFriends/myFriends");
        }

        // Copied to a final local so the anonymous rewriter can capture it, because mainPage is
        // reassigned above.
        final Pair<String, String> mainPage1 = mainPage;
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.dingtalk.com/page/connection_circle_home.html",
                        new IntentRewriter() {
                            @Override
                            public final Intent onIntentRewrite(Intent intent) {
                                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                                intent.putExtra("appId", mainPage1.first);
                                intent.putExtra("page", mainPage1.second);
                                return intent;
                            }
                        });
    }

    public static void nav2ConnectionCircleNoticePage(Activity activity) {
        // The switch defaults to true, which opens the notice as a web page. Otherwise it opens as
        // a mini-app page with no query through openZProjectEAppWithDDCombined.
        if (MainModuleInterface.getInterfaceImpl().getBooleanConfig("contact", "connection_circle_notice_v2", true)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://h5.dingtalk.com/oneapp/notice.html?type=2");
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
        } else {
            openZProjectEAppWithDDCombined(activity, null, "pages/notice/notice", "YOUR_CONNECTION_CIRCLE_MINI_APP_ID");
        }
    }

    /**
     * 跳转到退出企业
     *
     * @param activity 启动activity
     * @param orgId    企业Id
     */
    public static void nav2QuitOrgPage(Activity activity, long orgId) {
        if (activity == null) {
            ContactLogger.error("UserNavigator", "nav2QuitOrgPage, activity == null", new Object[0]);
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.dingtalk.com/quit_org.html", new IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        dex2jar7.b(dex2jar7.a() ? 1 : 0);
                        // orgId goes as a long under display_enterprise_oid, the same key
                        // OrganizationGroupRewriter fills from a group's org id.
                        intent.putExtra("display_enterprise_oid", orgId);
                        return intent;
                    }
                });
    }

    public static void nav2NotInvitationsActivity(Activity activity, final String phone, final String areaCode) {
        if (activity == null) {
            ContactLogger.error("UserNavigator", "nav2NotInvitationsActivity, activity == null", new Object[0]);
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/login_newuser_not_invitation.html",
                new IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        dex2jar7.b(dex2jar7.a() ? 1 : 0);
                        // areaCode and phone are sent as given, unlike the rewriters that split an
                        // area-dash-number string.
                        intent.putExtra("areaCode", areaCode);
                        intent.putExtra("phone", phone);
                        return intent;
                    }
                });
    }

    /**
     * 跳转到开启手机通讯录推荐引导页
     * @param activity 启动activity
     * @param configKey 推荐seed
     * @param autoJump 是否自动跳转
     */
    public static void nav2OpenRecommendGuidePage(Activity activity, String configKey, boolean autoJump) {
        if(activity == null) {
            ContactLogger.error("UserNavigator", "nav2OpenRecommendGuidePage, activity == null", new Object[0]);
            return;
        }
        // Starts the guide activity with an explicit intent, so no page scheme or navigator
        // rewrite is involved.
        Intent intent = new Intent(activity, OpenRecommendGuideActivity.class);
        intent.putExtra("intent_key_guide_open_phone_contact_recommend_seed", configKey);
        intent.putExtra("intent_key_guide_open_recommend_auto_jump", autoJump);
        activity.startActivity(intent);
    }

    /**
     * 跳转至效率工具箱开启设置界面
     * @param activity 启动activity
     */
    public static void nav2EfficientSettingPage(Activity activity) {
        if (activity == null) {
            ContactLogger.error("UserNavigator", "nav2EfficientSettingPage, activity == null", new Object[0]);
            return;
        }
        // 效率工具箱开启引导界面
        CallbackProxyFactory.navigator(activity).to("https://qr.dingtalk.com/efficiency_tools_setting.html");
    }

    /**
     * 跳转到支付宝确认绑定页面
     *
     * @param activity  启动activity
     * @param alipayObj 绑定参数
     * @param needSetPass 是否需要设置密码
     */
    public static void nav2AlipayConfirmPage(final Activity activity, final AlipayConfirmObject alipayObj, final boolean needSetPass) {
        if (activity == null) {
            ContactLogger.error("UserNavigator", "nav2AlipayConfirmPage, activity == null", new Object[0]);
            return;
        }
        // Uses the same two extras as the SMS verify method below; only the started activity class
        // differs.
        Intent intent = new Intent(activity, AlipayLoginConfirmActivity.class);
        intent.putExtra("intent_key_alipay_login_confirm_data", alipayObj);
        intent.putExtra("intent_key_alipay_login_confirm_set_pass", needSetPass);
        activity.startActivity(intent);
    }

    /**
     * 跳转到支付宝确认绑定短信校验页
     * @param activity 启动activity
     * @param alipayObj 绑定参数
     * @param needSetPass 是否需要设置密码
     */
    public static void nav2AlipayConfirmVerifyBySmsPage(final Activity activity, final AlipayConfirmObject alipayObj, final boolean needSetPass) {
        if (activity == null) {
            ContactLogger.error("UserNavigator", "nav2AlipayConfirmVerifyBySmsPage, activity == null", new Object[0]);
            return;
        }
        Intent intent = new Intent(activity, AlipayLoginVerifyBySmsActivity.class);
        intent.putExtra("intent_key_alipay_login_confirm_data", alipayObj);
        intent.putExtra("intent_key_alipay_login_confirm_set_pass", needSetPass);
        activity.startActivity(intent);
    }

    /**
     * 跳转到相册选择页面
     *
     * @param activity 启动activity
     */
    public static void nav2AlbumPickerPage(Activity activity) {
        if (!AppUtils.isActivityAlive(activity)) {
            ContactLogger.error("UserNavigator", "nav2AlbumPickerPage activity is null", new Object[0]);
            return;
        }
        Bundle bundle = new Bundle();
        // The picker is asked for one picture, cropped, with no preview; the caller's package name
        // is passed along with these options.
        bundle.putBoolean("album_single", true);
        bundle.putBoolean("album_need_crop", true);
        bundle.putBoolean("album_need_preview", false);
        MainModuleInterface.getInterfaceImpl().nav2AlbumPicker(activity, activity.getPackageName(), bundle);
    }


    /** The signed-in user's own name card with its QR code, to show or share. */
    public static void shareNameCard(Activity activity) {
        com.alibaba.android.dingtalk.userbase.utils.ActivityUtils.jumpToMyQrCode(activity);
    }

    /** The page that tells a user whose account is restricted what to do, for the number given. */
    public static void nav2AccountRestrictedPage(Activity activity, final String phone, final String areaCode) {
        if (activity == null) {
            ContactLogger.info("UserNavigator", "nav2AccountRestrictedPage, activity == null", new Object[0]);
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.dingtalk.com/account_restricted.html", new IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        // phone and areaCode are sent as given, under the same two keys the
                        // not-invited page uses.
                        intent.putExtra("areaCode", areaCode);
                        intent.putExtra("phone", phone);
                        return intent;
                    }
                });
    }

    /** Fills the verify contact page's intent: the number, its area code and the temp code. */
    public static final class VerifyContactRewriter implements IntentRewriter {
        private final String areaCode;
        private final String phoneNumber;
        private final String tempCode;

        public VerifyContactRewriter(String areaCode, String phoneNumber, String tempCode) {
            this.areaCode = areaCode;
            this.phoneNumber = phoneNumber;
            this.tempCode = tempCode;
        }

        @Override
        public Intent onIntentRewrite(Intent intent) {
            // The number goes under "phone_number", not "phone" as in the other rewriters, so the
            // reading page must use that key.
            intent.putExtra("areaCode", areaCode);
            intent.putExtra("phone_number", phoneNumber);
            intent.putExtra("tempCode", tempCode);
            return intent;
        }
    }

    /** Fills the sign-up page's intent with the title it shows. */
    public static final class SignUpRewriter implements IntentRewriter {
        private final String title;

        public SignUpRewriter(String title) {
            this.title = title;
        }

        @Override
        public Intent onIntentRewrite(Intent intent) {
            // Unlike TitleRewriter, this leaves the intent's flags untouched and only adds the
            // title.
            intent.putExtra("title", title);
            return intent;
        }
    }
}
