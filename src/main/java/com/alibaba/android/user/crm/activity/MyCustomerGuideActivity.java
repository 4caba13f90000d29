/*
 * Shows a web introduction page for the customer micro app, with a button whose action depends on
 * whether the current user administers the resolved org. onCreate works out orgId and agentId from
 * the intent, builds the web view and registers contactReceiver. An admin's tap opens a people and
 * department picker tagged with an identifier. When the picker broadcasts a result carrying that
 * tag, the receiver gathers staff ids and department ids and passes them with agentId to
 * updateMicroAppScope. On success it opens a result page and finishes. A non-admin's tap opens the
 * customer list directly, and onDestroy releases the web view and unregisters the receiver.
 */
package com.alibaba.android.user.crm.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.views.swiperefresh.SwipeRefreshLayout;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;

public class MyCustomerGuideActivity extends UserBaseActivity {
    
    /**
     * Used only as a loading spinner: initWebView disables pulling, and the page start and finish
     * callbacks switch it on and off.
     */
    private SwipeRefreshLayout swipeRefreshLayout = null;
    private WebViewWrapper webViewWrapper;
    private Button nextButton;
    
    /**
     * 0 means the org could not be resolved; both isOrgAdmin checks and the micro app lookup
     * depend on this value.
     */
    long orgId;
    /**
     * Stays 0 if the app id is missing or unparsable, the org is unresolved or no micro app is
     * found; that 0 is still what updateMicroAppScope receives.
     */
    long agentId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_my_guide_activity);
        Intent intent = getIntent();
        orgId = intent.getLongExtra("display_enterprise_oid", 0L);
        String corpId = intent.getStringExtra("corp_id");
        // The corp id lookup is only a fallback, used when the long extra is absent or 0.
        if (orgId == 0 && !TextUtils.isEmpty(corpId)) {
            OrgMicroAPPObject orgMicroAPPObject = OAInterface.getInstance().getOrgByCorpId(corpId);
            if (orgMicroAPPObject != null) {
                orgId = orgMicroAPPObject.orgId;
            }
        }
        // The app id arrives as a string; a value such as "abc" fails to parse, leaves appId at 0
        // and so skips the agent lookup below.
        long appId = 0L;
        String sAppId = intent.getStringExtra("intent_key_appId");
        if (!TextUtils.isEmpty(sAppId)) {
            try {
                appId = Long.valueOf(sAppId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (appId != 0 && orgId !=0) {
            MicroAPPObject microAPPObject = OAInterface.getInstance().getMicroApp(orgId, appId, 0x80);
            if (microAPPObject != null) {
                agentId = microAPPObject.agent;
            }
        }
        
        nextButton = (Button) findViewById(R.id.btn_next);
        // onClick repeats this same admin check, so the label always matches the action the button
        // will take.
        if (UserAccountManager.getInstance().isOrgAdmin(orgId)) {
            nextButton.setText(R.string.my_customer_guide_button_text);
        } else {
            nextButton.setText(R.string.enter_my_customer);
        }
        initWebView();
        
        // 监听选人返回
        IntentFilter filter = new IntentFilter();
        // The action alone is not enough: onReceive also requires the tag that onClick puts on the
        // picker intent.
        filter.addAction("com.workapp.choose.people.from.new.contact");
        LocalBroadcastManager.getInstance(this).registerReceiver(contactReceiver, filter);
    }
    
    @Override
    public void onPause() {
        // The web view may be null if initWebView failed or onDestroy has already run, hence the
        // guard here and in onResume.
        if (webViewWrapper != null) {
            webViewWrapper.handlePause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webViewWrapper != null) {
            webViewWrapper.handleResume();
        }
    }

    @Override
    public void onDestroy() {
        if (webViewWrapper != null) {
            try {
                // Content is cleared, then the view released, then destroyed; the field is nulled
                // so the lifecycle guards skip it afterwards.
                webViewWrapper.clearWebContent();
                webViewWrapper.releaseWebView(true);
                webViewWrapper.handleDestroy();
                webViewWrapper = null;
            } catch (Exception e) {
                // Failures are swallowed so that the receiver below is still unregistered.
                e.printStackTrace();
            }
        }
        if (contactReceiver != null) {
            // Pairs the registration made in onCreate on the same LocalBroadcastManager.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(contactReceiver);
        }
        super.onDestroy();
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initWebView() {
        // The whole setup sits in one try block, so a failed service lookup or view creation
        // leaves webViewWrapper null and the page simply stays empty.
        try {
            LightAppRuntimeReverseInterface easyRuntimeAPI = ServiceLocator.getInstance().getService(LightAppRuntimeReverseInterface.class);
            webViewWrapper = easyRuntimeAPI.createWebViewWrapper(this);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_webview);
            linearLayout.addView(webViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //close layer when version >= 11 
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
                try {
                    // Forces software rendering for the wrapper on API 11 and above; errors here
                    // do not stop the rest of the setup.
                    webViewWrapper.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
               } catch (Exception e) {
                   e.printStackTrace();
               }
            }
            
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.progress_webview);
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setColorScheme(R.color.swipe_refresh_color1, R.color.swipe_refresh_color2, 
                    R.color.swipe_refresh_color1, R.color.swipe_refresh_color2);
            
            // onPageStarted shows the spinner and onPageFinished hides it, so it reflects each
            // page load, including redirects.
            webViewWrapper.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    swipeRefreshLayout.setRefreshing(true);
                }
            });

            String url = "https://tms.app.example/markets/app/crmintro";
            webViewWrapper.loadUrl(url);
            WebSettings webSettings = webViewWrapper.getSettings();
            if (webSettings != null) {
                webSettings.setJavaScriptEnabled(true);
                // Replaces the whole user agent with "language/" plus the default locale, for
                // example "language/zh_CN".
                webSettings.setUserAgentString(AppStringUtils.concat(new String[]{"language/", Locale.getDefault().toString()}));
                webSettings.setSavePassword(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_next) {
            if (UserAccountManager.getInstance().isOrgAdmin(orgId)) {
                // This tag must equal the one checked in contactReceiver, otherwise the picker's
                // result broadcast is ignored.
                String errorCallback = "IDENTIFIY_MY_CUSTOMER_GUIDE_ACTIVITY";
                CallbackProxyFactory.from(this).to("https://qr.app.example/org_new_contact.html", new CallbackProxyFactory.IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent target) {
                        // marks the selection result so that contactReceiver accepts it
                        target.putExtra("activity_identify", errorCallback);
                        return target;
                    }
                });
            } else {
                // The non-admin path forwards this activity's own extras unchanged and closes the
                // guide.
                ContactInterface.getInstance().showMyCustomer(this, getIntent().getExtras());
                finish();
            }
        }
    }
    
    private BroadcastReceiver contactReceiver = new BroadcastReceiver(){
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after the activity is destroyed are dropped before any dialog
            // or navigation is touched.
            if(isDestroyed()) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.equals("com.workapp.choose.people.from.new.contact", action) && TextUtils.equals("IDENTIFIY_MY_CUSTOMER_GUIDE_ACTIVITY", intent.getStringExtra("activity_identify"))) {
              //get staff list
                List<UserIdentityObject> userIdentityList = intent.getExtras().getParcelableArrayList("choose_user_identities");
                // The list stays null when the extra is absent, but becomes a (possibly empty)
                // list when it is present; updateMicroAppScope receives whichever results.
                List<String> userList = null;
                if (userIdentityList != null) {
                    userList = new ArrayList<String>();
                    for (UserIdentityObject userIdentityObject : userIdentityList) {
                        if(userIdentityObject == null) {
                            continue;
                        }
                        // Null entries and entries with an empty staffId are skipped, so three
                        // picks with one blank id yield two ids.
                        if (!TextUtils.isEmpty(userIdentityObject.staffId)) {
                            userList.add(userIdentityObject.staffId);
                        }
                    }
                }
                //get department list
                List<OrgDeptObject> orgDeptObjects = intent.getExtras().getParcelableArrayList("choose_department_array");
                List<Long> deptIdList = null;
                if (orgDeptObjects != null) {
                    deptIdList = new ArrayList<Long>();
                    for (OrgDeptObject orgDeptObject : orgDeptObjects) {
                        if (orgDeptObject != null) {
                            deptIdList.add(orgDeptObject.deptId);
                        }
                    }
                }
                
                // The callback is created through CallbackProxyFactory.newCallback with this
                // activity rather than passed directly.
                AsyncCallback<Boolean> emapHelperCallback = CallbackProxyFactory.getInstance().newCallback(new AsyncCallback<Boolean>() {
                    @Override
                    public void onDataReceived(Boolean data) {
                        dismissLoadingDialog();
                        CallbackProxyFactory.from(MyCustomerGuideActivity.this).to("https://qr.app.example/my_customer_guide_success.html", new CallbackProxyFactory.IntentRewriter() {
                            @Override
                            public Intent onIntentRewrite(Intent target) {
                                // The guide's original extras are copied onto the success page so
                                // that it can forward them to the customer list.
                                Bundle extras = MyCustomerGuideActivity.this.getIntent().getExtras();
                                if (extras != null) {
                                    target.putExtras(extras);
                                }
                                return target;
                            }
                        });
                        finish();
                    }

                    @Override
                    public void onProgress(Boolean data, int progress) {
                        
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // On failure the guide stays open so the user can pick again.
                        dismissLoadingDialog();
                        AppUtils.showError(code, reason);
                    }
                }, AsyncCallback.class, MyCustomerGuideActivity.this);
                // Shown before the request; both the success and exception paths dismiss it.
                showLoadingDialog();
                OAInterface.getInstance().updateMicroAppScope(agentId, deptIdList, userList, false, emapHelperCallback);
            }
        }
    };

}
