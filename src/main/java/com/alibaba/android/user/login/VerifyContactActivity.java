/*
 * Screen where the user must pick a set number of their contacts to pass a login check. onCreate
 * reads the phone, area code, temp code and password-change flag from the intent. loadContactList
 * fetches the candidate contacts, the selection limit and a verify token. Row taps handled in
 * VerifyContactActivity$1 fill selectedContacts. The confirm menu item is enabled only when the
 * selection count equals the limit; it calls submitVerification, and the callbacks in
 * VerifyContactActivity$7 and $7$1 then choose the result page. The static show helpers are shared
 * with those callback classes, and the ones that open a page also finish this activity.
 */
package com.alibaba.android.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.ContactItemModel;
import unnamed.AsyncCallback;
import unnamed.DeviceIdProvider;
import unnamed.ContactLogger;
import unnamed.PushEventRegistry;
import unnamed.ResultPageLauncher;
import unnamed.AppStringUtils;
import unnamed.TextHolder;
import unnamed.UserListModel;
import unnamed.UserProfileApi;
import unnamed.UserProfileApiProvider;
import unnamed.VerifyContactAdapter;

public class VerifyContactActivity extends UserBaseActivity {
    String phoneNumber;
    String tempCode;
    /**
     * Number of contacts the user must pick. It stays 0 until the contact-list response sets it,
     * and it bounds both the deque trimming in VerifyContactActivity$1 and the confirm item.
     */
    int selectLimit;
    /**
     * Token from the contact-list response; it is sent back with the selection and stays null
     * until that response arrives.
     */
    String verifyToken;
    String areaCode;
    ListView contactListView;
    /**
     * Rows backing the adapter. loadContactList clears and refills this same list, so the adapter
     * keeps its reference.
     */
    List<TextHolder> contactList;
    /**
     * Picked rows, oldest first, so VerifyContactActivity$1 can evict the earliest pick when the
     * limit is exceeded.
     */
    LinkedList<TextHolder> selectedContacts;
    /**
     * Read from the intent; it decides where showVerifySuccess sends the user.
     */
    boolean needChangePassword;
    private View verifyFailView;
    private VerifyContactAdapter contactAdapter;
    private TextView hintTextView;

    public VerifyContactActivity() {
        this.needChangePassword = false;
        this.selectedContacts = new LinkedList<>();
    }

    // Opens the login confirm result page and closes this screen.
    static void showLoginConfirmResult(VerifyContactActivity activity, boolean success, String orgName, String userName,
            boolean isVirtualOrg, boolean isDataComplete) {
        ContactLogger.logEvent("login_contact_confirm_pass_click");
        new ResultPageLauncher(activity).show(R.drawable.icon_report_loss_success, activity.getString(R.string.login_verify_contact_title), activity.getString(R.string.login_verify_contact_success), activity.getString(R.string.login_verify_contact_success_content), activity.getString(R.string.enter_guide), "https://qr.dingtalk.com/login_confirm.html", new Intent().putExtra("success", success).putExtra("orgName", orgName).putExtra("userName", userName).putExtra("intent_key_is_vistual_org", isVirtualOrg).putExtra("intent_key_is_user_data_complete", isDataComplete), null, false);
        activity.finish();
    }

    /**
     * Shown when the contact fetch fails with code 11046; its only button is handled by
     * VerifyContactActivity$6, which goes to password login.
     */
    static void showReportedLossDialog(VerifyContactActivity activity, String message) {
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
        builder.setPositiveButton(R.string.sure, new VerifyContactActivity$6(activity, builder));
        builder.setMessage(message).show();
    }

    static void showErrorDialog(VerifyContactActivity activity, String message) {
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
        builder.setPositiveButton(R.string.sure, new VerifyContactActivity$4(activity, builder));
        // A null or empty message falls back to the server-down string.
        builder.setMessage(TextUtils.isEmpty(message) ? activity.getResources().getString(R.string.server_down) : message).show();
    }

    /**
     * Registers VerifyContactActivity$3 through an EventButler callback bound to this activity;
     * VerifyContactActivity$7$1 calls this once login succeeds.
     */
    static void registerPushEventCallback(VerifyContactActivity activity) {
        PushEventRegistry.getInstance().register(((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new VerifyContactActivity$3(activity), AsyncCallback.class, activity));
    }

    // Opens the success page, leading to the password page when a password change is required.
    static void showVerifySuccess(VerifyContactActivity activity) {
        ContactLogger.logEvent("login_contact_confirm_pass_click");
        // With a required change, the password page receives the area code and the phone under
        // setting_change_pwd; otherwise the home page opens with no extras.
        if (activity.needChangePassword) {
            new ResultPageLauncher(activity).show(R.drawable.icon_report_loss_success, activity.getString(R.string.login_verify_contact_title), activity.getString(R.string.login_verify_contact_success), activity.getString(R.string.login_verify_contact_success_content), activity.getString(R.string.enter_guide), "https://qr.dingtalk.com/pwd.html", new Intent().putExtra("areaCode", activity.areaCode).putExtra("setting_change_pwd", activity.phoneNumber), null, false);
        } else {
            new ResultPageLauncher(activity).show(R.drawable.icon_report_loss_success, activity.getString(R.string.login_verify_contact_title), activity.getString(R.string.login_verify_contact_success), activity.getString(R.string.login_verify_contact_success_content), activity.getString(R.string.enter_guide), "https://qr.dingtalk.com/ding/home.html", null, null, false);
        }
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(bundle);
        setContentView(R.layout.activity_verify_contact);
        this.mActionBar.setHomeButtonEnabled(false);
        this.mActionBar.setDisplayShowHomeEnabled(true);
        this.mActionBar.setDisplayHomeAsUpEnabled(false);
        // The custom up indicator is set only when AppUtils.isSdkAtLeast(18) holds.
        if (AppUtils.isSdkAtLeast(18)) {
            this.mActionBar.setHomeAsUpIndicator(R.drawable.small_home_up_indicator);
        }
        this.mActionBar.setTitle(R.string.login_verify_contact_title);
        this.hintTextView = (TextView) findViewById(R.id.tv_contact_verify_hint);
        // selectLimit is still 0 at this point, so the prompt shows 0 until the fetch response
        // rewrites it.
        this.hintTextView.setText(getString(R.string.login_verify_contact_prompt, Integer.valueOf(this.selectLimit)));
        this.contactListView = (ListView) findViewById(R.id.gv_contact_list);
        this.verifyFailView = findViewById(R.id.rl_verify_contact_fail);
        this.contactList = new ArrayList();
        // The adapter shares contactList, so a refill followed by notifyDataSetChanged is enough
        // to redraw the rows.
        this.contactAdapter = new VerifyContactAdapter(this, this.contactList, this.contactListView);
        this.contactListView.setAdapter(this.contactAdapter);
        if (getIntent() == null) {
            ContactLogger.logError("VerifyContactActivity", "get intent null", new Object[0]);
            finish();
        }
        this.phoneNumber = getIntent().getStringExtra("phone_number");
        this.tempCode = getIntent().getStringExtra("tempCode");
        this.areaCode = getIntent().getStringExtra("areaCode");
        this.needChangePassword = getIntent().getBooleanExtra("needChangePassword", false);
        this.contactListView.setOnItemClickListener(new VerifyContactActivity$1(this));
        // Posts VerifyContactActivity$2 to the decor view, so it runs from the UI thread's queue
        // after onCreate returns.
        getWindow().getDecorView().post(new VerifyContactActivity$2(this));
    }

    /**
     * Only the failure view is handled here: tapping it restores the list and runs the fetch
     * again.
     */
    public void onClick(View view) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (view.getId() == R.id.rl_verify_contact_fail) {
            this.verifyFailView.setVisibility(8);
            this.contactListView.setVisibility(0);
            loadContactList();
        }
    }

    /**
     * Shows the loading dialog and fetches contacts for "areaCode-phoneNumber" with the temp code;
     * for example, area code 86 and phone 12345 give "86-12345". With no API available, the dialog
     * is closed and nothing is fetched.
     */
    final void loadContactList() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        showLoadingDialog();
        UserProfileApi userProfileApi = UserProfileApiProvider.getApi();
        if (userProfileApi == null) {
            dismissLoadingDialog();
        } else {
            userProfileApi.fetchDetail(AppStringUtils.concat(this.areaCode, "-", this.phoneNumber), this.tempCode, CallbackProxyFactory.create(new AsyncCallback() {
                @Override
                public final void onDataReceived(Object obj) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    UserListModel userListModel = (UserListModel) obj;
                    VerifyContactActivity.this.dismissLoadingDialog();
                    if (!VerifyContactActivity.this.isDestroyed()) {
                        VerifyContactActivity.this.selectLimit = userListModel.selectLimit;
                        VerifyContactActivity.this.hintTextView.setText(VerifyContactActivity.this.getString(R.string.login_verify_contact_prompt, Integer.valueOf(VerifyContactActivity.this.selectLimit)));
                        // Rebuilds the menu so the confirm label shows the new limit.
                        VerifyContactActivity.this.supportInvalidateOptionsMenu();
                        VerifyContactActivity.this.verifyToken = userListModel.verifyToken;
                        // A null contact list keeps the current rows, though the limit and token
                        // are still updated; null items are skipped, and every new row starts
                        // unselected.
                        if (userListModel.contacts != null) {
                            VerifyContactActivity.this.contactList.clear();
                            for (ContactItemModel contactItem : userListModel.contacts) {
                                if (contactItem != null) {
                                    TextHolder textHolder;
                                    if (contactItem == null) {
                                        textHolder = null;
                                    } else {
                                        textHolder = new TextHolder();
                                        textHolder.title = contactItem.title;
                                        textHolder.subtitle = contactItem.subtitle;
                                        textHolder.description = contactItem.description;
                                        textHolder.visible = false;
                                    }
                                    VerifyContactActivity.this.contactList.add(textHolder);
                                }
                            }
                            VerifyContactActivity.this.contactAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public final void onProgress(Object data, int progress) {
                }

                @Override
                public final void onException(String code, String reason) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    if (!VerifyContactActivity.this.isDestroyed()) {
                        VerifyContactActivity.this.dismissLoadingDialog();
                        ContactLogger.logError("VerifyContactActivity", "get contact list onException:%s %s", code, reason);
                        // Code 11046 opens the reported-loss dialog; any other code shows the
                        // failure view, whose tap retries the fetch.
                        if ("11046".equals(code)) {
                            VerifyContactActivity.showReportedLossDialog(VerifyContactActivity.this, reason);
                            return;
                        }
                        VerifyContactActivity.this.contactListView.setVisibility(8);
                        VerifyContactActivity.this.verifyFailView.setVisibility(0);
                    }
                }
            }, AsyncCallback.class, this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        int i;
        // A missing deque counts as zero selected.
        if (this.selectedContacts != null) {
            i = this.selectedContacts.size();
        } else {
            i = 0;
        }
        // The label is the confirm text followed by the count and the limit, for example "(1/3)"
        // when one of three is picked; the item is enabled only when the count equals the limit
        // exactly.
        String format = String.format("%s(%d/%d)", new Object[]{getString(R.string.sure), Integer.valueOf(i), Integer.valueOf(this.selectLimit)});
        MenuItem add = menu.add(0, 2, 1, format);
        add.setShowAsAction(2);
        add.setEnabled(i == this.selectLimit);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Id 2 matches the single item added in onCreateOptionsMenu. The click is logged with the
        // area code and encoded phone before the selection is submitted.
        if (menuItem.getItemId() == 2) {
            HashMap hashMap = new HashMap();
            hashMap.put("country_id", this.areaCode);
            hashMap.put("phone", DeviceIdProvider.encode(this.phoneNumber));
            DoraemonUT.uploadClickPropsWithSpmD(menuItem.getActionView(), "confirm", hashMap, "confirm");
            submitVerification();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * With no network, only a tip is shown. Otherwise the loading dialog opens, the selected
     * titles are collected in pick order, and VerifyContactActivity$7 sends them on a background
     * thread. VerifyContactActivity$7$1 closes the dialog when the result arrives, unless the
     * activity is already destroyed.
     */
    private void submitVerification() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (!AppUtils.isNetworkAvailable((Context) this)) {
            showNoNetworkTip();
        } else {
            showLoadingDialog();
            UserProfileApi userProfileApi = UserProfileApiProvider.getApi();
            if (userProfileApi == null) {
                dismissLoadingDialog();
                return;
            }
            List<String> arrayList = new ArrayList<>(this.selectLimit);
            for (TextHolder textHolder : this.selectedContacts) {
                arrayList.add(textHolder.title);
            }
            String phone = AppStringUtils.concat(this.areaCode, "-", this.phoneNumber);
            // The application context, not the activity, is handed to the background runnable for
            // the simulator check.
            Context applicationContext = getApplicationContext();
            AppUtils.newThread("VerifyContactLogin", 1).start(new VerifyContactActivity$7(this, applicationContext, userProfileApi, phone, arrayList));
        }
    }

    /**
     * The empty body does not call super, so the back key leaves the user on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Page arguments carry the same area code and encoded phone as the confirm click event.
     */
    @Override
    @Nullable
    protected Map<String, String> getPageArgs() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Map<String, String> hashMap = new HashMap();
        hashMap.put("country_id", this.areaCode);
        hashMap.put("phone", DeviceIdProvider.encode(this.phoneNumber));
        return hashMap;
    }

    @Override
    protected String getPageSpmCnt() {
        return "signup0.vcd34xw";
    }

    @Override
    protected String getPageName() {
        return "Login_VerifyContact";
    }
}
