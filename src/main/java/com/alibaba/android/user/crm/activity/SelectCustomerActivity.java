/*
 * A customer picker that resolves the org id and corp id from the intent, each looked up from the
 * other, and finishes if the org id stays 0. If the org has the customer micro app (its app id
 * depends on the environment type), it adds a MyCustomerFragment in choose mode and offers an
 * add-customer menu item. Otherwise it hides search and shows an empty view. A local pick through
 * onSelected, or a local broadcast reporting a customer created in a web page, both go through
 * returnCustomerResult. That method broadcasts the result and finishes. Search text from the base
 * class reaches the fragment as a keyword list.
 */
package com.alibaba.android.user.crm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.CrmCustomerObject;
import com.alibaba.android.user.contact.org.model.SelectModel;
import com.alibaba.android.user.contact.organization.base.BaseContactActivity;
import com.alibaba.android.user.crm.fragment.MyCustomerFragment;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.rimet.R;
import unnamed.CustomerAddHelper;
import unnamed.CustomerSelectCallback;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.ContactLogger;
import unnamed.SelectModelListener;
import unnamed.AppStringUtils;

public class SelectCustomerActivity extends BaseContactActivity implements SelectModelListener {
    static final String TAG = SelectCustomerActivity.class.getSimpleName();

    /**
     * Passed to the fragment as its "choose_mode" argument.
     */
    private int chooseMode = 1;
    private String staffId;

    private String corpId;
    private long orgId;
    private boolean canAddCustomer;
    /**
     * Set by the base class; while true, the add-customer item is neither shown nor handled.
     */
    private boolean searchModel;

    private List<String> searchKeywords;
    private MyCustomerFragment customerFragment;

    private BroadcastReceiver refreshReceiver;
    private CustomerAddHelper addCustomerHelper;

    @Override
    protected final int getSearchViewId() {
        return R.id.ll_search;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_select_customer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        corpId = intent.getStringExtra("corp_id");
        orgId = intent.getLongExtra("display_enterprise_oid", 0L);
        // With no corp id the org id is used to find it; with one, the corp id wins and overwrites
        // any org id extra.
        if (TextUtils.isEmpty(corpId)) {
            OrgMicroAPPObject orgMicroAPPObject = OAInterface.getInstance().getOrgByOrgId(orgId);
            if (orgMicroAPPObject != null) {
                corpId = orgMicroAPPObject.corpId;
            }
        } else {
            OrgMicroAPPObject orgMicroAPPObject = OAInterface.getInstance().getOrgByCorpId(corpId);
            if (orgMicroAPPObject != null) {
                orgId = orgMicroAPPObject.orgId;
            }
        }

        // finish() only schedules closing, so the rest of onCreate, including the micro app lookup
        // and receiver registration, still runs with orgId 0.
        if (orgId == 0L) {
            finish();
        } else {
            staffId = intent.getStringExtra("staff_id");
            // Logs the org id and staff id separated by a space.
            ContactLogger.log(TAG, AppStringUtils.concat(new String[]{String.valueOf(orgId), " ", staffId}), new Object[0]);

            String title = intent.getStringExtra("title");
            setTitle(TextUtils.isEmpty(title) ? getString(R.string.my_customer) : title);
        }

        // The micro app id checked depends on the environment type; adding customers is allowed
        // only when that app exists for the org.
        if (ContactInterface.getInstance().getEnvType() == 0) {
            canAddCustomer = OAInterface.getInstance().getMicroApp(orgId, -23L, 128) != null;
        } else {
            canAddCustomer = OAInterface.getInstance().getMicroApp(orgId, 1051L, 128) != null;
        }
        if (canAddCustomer) {
            MyCustomerFragment customerFragment;
            // An existing fragment is reused; otherwise a new one is built with the org, corp,
            // staff id and choose mode.
            if (this.customerFragment != null) {
                customerFragment = this.customerFragment;
            } else {
                customerFragment = new MyCustomerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("choose_mode", chooseMode);
                bundle.putString("staff_id", staffId);
                bundle.putLong("display_enterprise_oid", orgId);
                bundle.putString("corp_id", corpId);
                customerFragment.customerSelectCallback = new CustomerSelectCallback(this);
                customerFragment.setArguments(bundle);
            }
            this.customerFragment = customerFragment;

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Tagged with the fragment's class name.
            transaction.add(R.id.fragment_container, this.customerFragment, MyCustomerFragment.class.getSimpleName());
            transaction.commit();
        } else {
            // Without the micro app, search is hidden and the empty-state view shown instead of
            // the list.
            findViewById(R.id.ll_search).setVisibility(View.GONE);
            findViewById(R.id.ll_select_customer_empty).setVisibility(View.VISIBLE);
        }

        // 添加返回广播(返回创建客户)
        refreshReceiver = new BroadcastReceiver() {
            public final void onReceive(Context context, Intent intent) {
                if (isDestroyed()) {
                    return;
                } else {
                    String action = intent.getAction();
                    if ("action_crm_client_refresh".equals(action)) {
                        returnCustomerResult(null, intent.getStringExtra("data"));
                        ContactLogger.log(TAG, "Create customer from h5", new Object[0]);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("action_crm_client_refresh");
        // Registered on the application context; onDestroy unregisters it with the same context.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(refreshReceiver, filter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item uses id Menu.FIRST, which onOptionsItemSelected matches under the same
        // conditions.
        if (canAddCustomer && !searchModel) {
            menu.add(Menu.NONE, Menu.FIRST, 0, R.string.add_customer).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (canAddCustomer && !searchModel) {
            int itemId = item.getItemId();
            if (itemId == Menu.FIRST) {
                // The helper is created lazily once, reused for later taps and released in
                // onDestroy.
                if (addCustomerHelper == null) {
                    addCustomerHelper = new CustomerAddHelper(this, orgId, corpId);
                }
                addCustomerHelper.show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSearchModeChanged(boolean isSearchModel) {
        this.searchModel = isSearchModel;
    }

    @Override
    public final void onSearchTextChanged(String newText) {
        if (searchKeywords == null) {
            searchKeywords = new ArrayList<String>();
        }
        // One list is reused: cleared each time, so "" sends an empty list and "abc" sends
        // ["abc"].
        searchKeywords.clear();

        if (!TextUtils.isEmpty(newText)) {
            searchKeywords.add(newText);
        }

        if (customerFragment != null) {
            customerFragment.updateKeywords(searchKeywords);
        }
    }

    @Override
    protected void onDestroy() {
        if (addCustomerHelper != null) {
            addCustomerHelper.release();
            addCustomerHelper = null;
        }
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(refreshReceiver);
        }
        super.onDestroy();
    }

    @Override
    public final boolean isSelected(SelectModel model) {
        return false;
    }

    @Override
    public final boolean isDisabled(SelectModel model) {
        return false;
    }

    @Override
    public final void onSelected(SelectModel model) {
        if (model != null) {
            // Only CRM-type models that carry a customer produce a result; everything else is
            // ignored.
            if (model.type == SelectModel.ModelType.CRM) {
                if (model.customer != null) {
                    returnCustomerResult(model.customer, null);
                    ContactLogger.log(TAG, "Create customer from local", new Object[0]);
                }
            }
        }
    }

    /**
     * Sends either the picked customer object or the web-created customer JSON on a local
     * broadcast, then closes the picker.
     */
    final void returnCustomerResult(CrmCustomerObject customerObject, String jsonObject) {
        Intent intent = new Intent("com.workapp.choose.customer.from.mycustomer");
        String sourceType = getIntent().getStringExtra("org_request_from_source_type"); // 用来标识此 Intent 请求来自哪个场景
        // The caller's source type is copied only when present, so receivers can tell which
        // request this answers.
        if (!TextUtils.isEmpty(sourceType)) {
            intent.putExtra("org_request_from_source_type", sourceType);
        }

        if (customerObject != null) {
            intent.putExtra("key_select_customer_ret_object", customerObject);
        }
        // Each result extra is added only when non-empty, so a broadcast may carry just one of the
        // two.
        if (!TextUtils.isEmpty(jsonObject)) {
            intent.putExtra("key_select_customer_ret_json", jsonObject);
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        finish();
    }
}
