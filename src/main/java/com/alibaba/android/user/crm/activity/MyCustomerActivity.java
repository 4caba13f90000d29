/*
 * Hosts a CRM customer list and lets the user switch between list views, filter the list, search
 * it, and open management and employee screens from the action bar. onCreate works out the
 * organization's corp id and numeric id from each other, then the agent id from the app id. It
 * passes these to the list fragment and to the search screen as extras. The list fragment reports
 * the member's permission and title changes back through a listener. That permission is kept in
 * memberPermission and decides which menu items appear and which list views the chooser offers.
 * The filter fragment and the list fragment share one container, and toggleFilterFragment swaps
 * which of the two is visible.
 */
package com.alibaba.android.user.crm.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.FilterObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.org.model.SelectModel;
import com.alibaba.android.user.crm.fragment.FilterCustomerFragment;
import com.alibaba.android.user.crm.fragment.MyCustomerFragment;
import com.alibaba.android.user.crm.service.CrmCustomerListType;
import com.alibaba.android.user.impl.ContactInterfaceImpl;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.navigator.IntentRewriter;

import java.io.Serializable;
import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.CrmUrls;
import unnamed.CustomerManager;
import unnamed.CustomerPermission;
import android.support.v4.app.FragmentManager;
import unnamed.ListActionListener;
import unnamed.ListStateListener;
import unnamed.ContactLogger;
import unnamed.PreferenceStore;
import unnamed.SelectModelListener;
import unnamed.AppStringUtils;

public class MyCustomerActivity extends UserBaseActivity implements View.OnClickListener, SelectModelListener {
    /**
     * Tag used when logging the resolved launch parameters.
     */
    private static final String logTag = MyCustomerActivity.class.getSimpleName();
    private String staffId;
    private String userName;
    private String corpId;
    /**
     * Organization id; 0 means it could not be resolved.
     */
    private long enterpriseOid;
    private String appId;
    /**
     * Filled from the micro app looked up by organization id and app id; it stays 0 when the
     * lookup is skipped or finds nothing.
     */
    private long agentId;
    private String orgName;

    private FragmentManager fragmentManager;
    MyCustomerFragment listFragment;
    /**
     * Copied into the list fragment's arguments and into the search intent.
     */
    private int chooseMode = 2;
    /**
     * Created on first use of the add-customer menu item and destroyed in onDestroy.
     */
    private CustomerManager customerManager;

    private TextView searchView;
    TextView filterView;
    View guideView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.customer_my_activity);

        Intent intent = getIntent();
        this.userName = intent.getStringExtra("user_name");
        this.corpId = intent.getStringExtra("corp_id");
        this.enterpriseOid = intent.getLongExtra("display_enterprise_oid", 0);
        // Either identifier may be supplied: with no corp id, the corp id and org name are looked
        // up by numeric org id; otherwise the numeric id and org name are looked up by corp id.
        if (TextUtils.isEmpty(this.corpId)) {
            OrgMicroAPPObject orgMicroAPPObject = OAInterface.getInstance().getOrgMicroAppByOrgId(this.enterpriseOid);
            if (orgMicroAPPObject != null) {
                this.corpId = orgMicroAPPObject.corpId;
                this.orgName = orgMicroAPPObject.orgName;
            }
        } else {
            OrgMicroAPPObject microApp = OAInterface.getInstance().getOrgMicroAppByCorpId(this.corpId);
            if (microApp != null) {
                this.enterpriseOid = microApp.orgId;
                this.orgName = microApp.orgName;
            }
        }
        // The activity is closed when no organization id could be found from the extras or either
        // lookup.
        if (this.enterpriseOid == 0) {
            finish();
        } else {
            this.appId = intent.getStringExtra("intent_key_appId");
            // A missing or non-numeric app id leaves this at 0, which skips the agent lookup
            // below.
            long appIdValue = 0;
            if (!TextUtils.isEmpty(this.appId)) {
                try {
                    appIdValue = Long.valueOf(this.appId).longValue();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (!(appIdValue == 0 || this.enterpriseOid == 0)) {
                MicroAPPObject microAppObject = OAInterface.getInstance().getMicroApp(this.enterpriseOid, appIdValue, 128);
                if (microAppObject != null) {
                    this.agentId = microAppObject.agent;
                }
            }
            this.staffId = intent.getStringExtra("staff_id");

            ContactLogger.log(logTag, AppStringUtils.concat(this.userName, " ", String.valueOf(this.enterpriseOid), " ", this.appId, " ", String.valueOf(this.agentId), " ", this.staffId), new Object[0]);
        }

        // The list fragment is built only once; the same instance is placed in the container on
        // every call.
        if (this.listFragment == null) {
            final MyCustomerFragment fragment = new MyCustomerFragment();
            fragment.stateListener = new ListStateListener() {
                @Override
                public final void onPermissionLoaded(CustomerPermission memberPermission) {
                    // Only the first permission received is stored, but each call still updates
                    // the add button and the guide from the permission passed in.
                    if (MyCustomerActivity.this.memberPermission == null) {
                        MyCustomerActivity.this.memberPermission = memberPermission;
                    }
                    if (memberPermission != null) {
                        fragment.setCanAdd(memberPermission.canAdd);

                        MyCustomerActivity myCustomerActivity = MyCustomerActivity.this;
                        // For admins, the guide overlay is shown (0 is VISIBLE, 8 is GONE) until
                        // the "pref_key_crm_guide" preference has been set to true.
                        if (memberPermission.isAdmin) {
                            boolean b = PreferenceStore.getBoolean(myCustomerActivity, "pref_key_crm_guide", false);
                            myCustomerActivity.guideView.setVisibility(b ? 8 : 0);
                            if (!b) {
                                try {
                                    ImageView imageView = (ImageView) myCustomerActivity.findViewById(R.id.new_user_guide_homepage_arrow);
                                    TypedArray obtainStyledAttributes = myCustomerActivity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
                                    if (obtainStyledAttributes != null) {
                                        float dimension = obtainStyledAttributes.getDimension(0, 0.0f);
                                        if (dimension != 0.0f) {
                                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                            // Places the guide arrow 2.6 action-bar heights from
                                            // the right edge; an action bar height of 144 px gives
                                            // a margin of 374 px after truncation.
                                            layoutParams.rightMargin = (int) (2.6d * ((double) dimension));
                                            imageView.setLayoutParams(layoutParams);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Rebuilds the action bar menu so that onCreateOptionsMenu can use the
                    // permission that was just loaded.
                    MyCustomerActivity.this.supportInvalidateOptionsMenu();
                }

                @Override
                public final void onTitleChanged(String title) {
                    // Empty titles are ignored, so the current title stays.
                    if (!TextUtils.isEmpty(title)) {
                        MyCustomerActivity.this.mActionBar.setTitle(title);
                    }
                }
            };
            Bundle args = new Bundle();
            args.putInt("choose_mode", this.chooseMode);
            args.putString("staff_id", this.staffId);
            args.putLong("display_enterprise_oid", this.enterpriseOid);
            args.putString("corp_id", this.corpId);
            args.putString("intent_key_appId", this.appId);
            args.putString("user_name", this.userName);
            // Both listeners are cleared in onDestroy.
            fragment.actionListener = new ListActionListener(this);
            fragment.setArguments(args);
            this.listFragment = fragment;
        }
        this.fragmentManager = getSupportFragmentManager();
        FragmentManager manager = this.fragmentManager;
        FragmentTransaction transaction = manager.beginTransaction();
        // replace, rather than add, keeps only this fragment in the container.
        transaction.replace(R.id.ll_container, this.listFragment, MyCustomerFragment.class.getSimpleName());
        transaction.commit();
        this.searchView = (TextView) findViewById(R.id.tv_customer_search);
        this.filterView = (TextView) findViewById(R.id.tv_customer_filter);
        this.searchView.setOnClickListener(this);
        this.filterView.setOnClickListener(this);

        this.guideView = findViewById(R.id.view_guide);
        // Tapping the overlay hides it and records it as seen, so it is not shown again for
        // admins.
        this.guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PreferenceStore.putBoolean(MyCustomerActivity.this, "pref_key_crm_guide", true);
                MyCustomerActivity.this.guideView.setVisibility(8);
            }
        });
        // Starts hidden; it is shown only from onPermissionLoaded for an admin who has not
        // dismissed it.
        this.guideView.setVisibility(8);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // These values are restored in onRestoreInstanceState, which runs after onCreate, so the
        // values restored here replace the ones onCreate read from the intent.
        bundle.putLong("intent_key_agent_id", this.agentId);
        bundle.putString("org_name", this.orgName);
        bundle.putLong("display_enterprise_oid", this.enterpriseOid);
        bundle.putString("intent_key_appId", this.appId);
        bundle.putString("corp_id", this.corpId);
        bundle.putString("staff_id", this.staffId);
        bundle.putString("user_name", this.userName);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        this.agentId = bundle.getLong("intent_key_agent_id");
        this.orgName = bundle.getString("org_name");
        this.enterpriseOid = bundle.getLong("display_enterprise_oid");
        this.appId = bundle.getString("intent_key_appId");
        this.corpId = bundle.getString("corp_id");
        this.staffId = bundle.getString("staff_id");
        this.userName = bundle.getString("user_name");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_customer_search) {
            // The rewriter copies the current ids and the list fragment's current list type into
            // the intent that opens the search page, so the search covers the same list.
            CallbackProxyFactory.from(this).to("https://qr.example/my_customer_search.html", new IntentRewriter() {
                @Override
                public final Intent onIntentRewrite(Intent intent) {
                    intent.putExtra("choose_mode", MyCustomerActivity.this.chooseMode);
                    intent.putExtra("staff_id", MyCustomerActivity.this.staffId);
                    intent.putExtra("display_enterprise_oid", MyCustomerActivity.this.enterpriseOid);
                    intent.putExtra("corp_id", MyCustomerActivity.this.corpId);
                    intent.putExtra("intent_key_appId", MyCustomerActivity.this.appId);
                    intent.putExtra("intent_key_list_type", MyCustomerActivity.this.listFragment.listType.getType());
                    return intent;
                }
            });
        } else if (view.getId() == R.id.tv_customer_filter) {
            // The filter fragment is created on the first tap only, and later taps reuse it along
            // with its listener.
            if (this.filterFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putLong("org_id", this.enterpriseOid);
                this.filterFragment = FilterCustomerFragment.newInstance(bundle);
                this.filterFragment.filterListener = new FilterCustomerFragment.FilterListener() {
                    @Override
                    public final void onFilterChanged(List<String> list) {
                        // A non-empty filter list turns the filter label blue with the checked
                        // icon; an empty list restores the dark color and the normal icon.
                        MyCustomerActivity.this.listFragment.applyFilter(list);
                        if (!list.isEmpty()) {
                            MyCustomerActivity.this.filterView.setTextColor(MyCustomerActivity.this.getResources().getColor(R.color.text_color_blue));
                            MyCustomerActivity.this.filterView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_filter_checked, 0, 0, 0);
                            return;
                        }
                        MyCustomerActivity.this.filterView.setTextColor(MyCustomerActivity.this.getResources().getColor(R.color.text_color_dark));
                        MyCustomerActivity.this.filterView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_filter_normal, 0, 0, 0);
                    }
                };
            }
            toggleFilterFragment();
        }
    }

    /**
     * Flips between the filter fragment and the list: if the filter is visible it is hidden and
     * the list is shown, otherwise the list is hidden and the filter slides in. The filter
     * fragment must already exist when this is called.
     */
    public final void toggleFilterFragment() {
        if (this.filterFragment.isVisible()) {
            hideFragment(this.filterFragment);
            showFragment(MyCustomerFragment.class.getSimpleName(), this.listFragment, false);
            return;
        }
        hideFragment(this.listFragment);
        showFragment(FilterCustomerFragment.class.getSimpleName(), this.filterFragment, true);
    }

    /**
     * Adds the fragment under its tag the first time; after that it finds the existing one by tag
     * and attaches and shows it. Only the filter fragment gets the down/up animation.
     */
    private void showFragment(String tag, Fragment fragment, boolean animate) {
        FragmentManager manager = this.fragmentManager;
        FragmentTransaction transaction = manager.beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.fragment_anim_down, R.anim.fragment_anim_up);
        }
        Fragment existing = manager.findFragmentByTag(tag);
        if (existing == null) {
            transaction.add(R.id.ll_container, fragment, tag);
        } else {
            transaction.attach(fragment);
            transaction.show(fragment);
        }
        transaction.commit();
        // Runs the transaction right away so the isVisible check in toggleFilterFragment sees the
        // new state on the next tap.
        manager.executePendingTransactions();
    }

    private void hideFragment(Fragment fragment) {
        FragmentManager manager = this.fragmentManager;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(fragment);
        transaction.commit();
        // Runs the hide right away for the same reason as in showFragment.
        manager.executePendingTransactions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added until a permission has been stored. Action 2 in setShowAsAction means
        // the item is always shown in the action bar.
        if (this.memberPermission != null) {
            // The list-type chooser (id 3) is offered to admins and to members with subordinates.
            if (this.memberPermission.isAdmin || this.memberPermission.hasSubordinate) {
                MenuItem add = menu.add(0, 3, 0, R.string.filter);
                add.setIcon(R.drawable.customer_filter_icon);
                add.setShowAsAction(2);
            }
            if (this.listFragment != null) {
                // Extra items depend on the current list type: the mine view gets management
                // (admins) and add (when canAdd is set); the subordinate and all views each get an
                // employee-list entry; the free view gets nothing extra.
                if (CrmCustomerListType.MINE.equals(this.listFragment.listType)) {
                    if (this.memberPermission != null) {
                        if (this.memberPermission.isAdmin) {
                            MenuItem orgManagerItem = menu.add(0, 2, 1, R.string.org_manager_txt);
                            orgManagerItem.setIcon(R.drawable.customer_manager_icon);
                            orgManagerItem.setShowAsAction(2);
                        }
                        if (this.memberPermission.canAdd) {
                            MenuItem addCustomerItem = menu.add(0, 4, 2, R.string.add_my_customer);
                            addCustomerItem.setIcon(R.drawable.ic_actbar_more);
                            addCustomerItem.setShowAsAction(2);
                        }
                    }
                } else if (CrmCustomerListType.SUB.equals(this.listFragment.listType)) {
                    MenuItem subordinateItem = menu.add(0, 5, 1, R.string.dt_crm_customer_single_subordinate);
                    subordinateItem.setShowAsAction(2);
                } else if (CrmCustomerListType.ALL.equals(this.listFragment.listType)) {
                    MenuItem employeeItem = menu.add(0, 6, 1, R.string.dt_crm_customer_single_employee);
                    employeeItem.setShowAsAction(2);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 2:
                // Opening management also counts as having seen the guide, so the overlay is
                // hidden and stays hidden.
                PreferenceStore.putBoolean(this, "pref_key_crm_guide", true);
                this.guideView.setVisibility(8);
                // The client data URL template is filled with corp id, org name, app id and agent
                // id in that order.
                WebViewInterface.getInstance().openUrl(this, String.format(CrmUrls.clientDataUrl, this.corpId, this.orgName, this.appId, Long.valueOf(this.agentId)), null);
                ContactLogger.logEvent("crm_clientlist_manage_click", "org_id=%d", Long.valueOf(this.enterpriseOid));
                break;
            case 3:
                if (this.listFragment != null) {
                    // The choices are built from the stored permission when the menu item is
                    // tapped.
                    final ListTypeChoices listTypeChoices = new ListTypeChoices();
                    DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
                    CharSequence[] charSequenceArr = new CharSequence[listTypeChoices.choices.length];
                    for (int i = 0; i < listTypeChoices.choices.length; i++) {
                        charSequenceArr[i] = getString(listTypeChoices.choices[i].getNameResId());
                    }
                    // Pre-selects the entry that matches the current list type, compared by
                    // numeric type. For an admin without subordinates (MINE, ALL, FREE) who is
                    // viewing ALL, this gives index 1. With no match, or no current type, it uses
                    // index 0.
                    int checkedIndex = 0;
                    CrmCustomerListType crmCustomerListType = this.listFragment.listType;
                    if (crmCustomerListType != null) {
                        int i2 = 0;
                        while (true) {
                            if (i2 >= listTypeChoices.choices.length) {
                                break;
                            } else if (listTypeChoices.choices[i2].getType() == crmCustomerListType.getType()) {
                                checkedIndex = i2;
                                break;
                            } else {
                                i2++;
                            }
                        }
                    }
                    builder.setSingleChoiceItems(charSequenceArr, checkedIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            // A selection index outside the choices falls back to the mine type.
                            int type = which >= 0 && which < listTypeChoices.choices.length ? listTypeChoices.choices[which].getType() : CrmCustomerListType.MINE.getType();
                            if (type == CrmCustomerListType.MINE.getType()) {
                                if (MyCustomerActivity.this.listFragment != null) {
                                    MyCustomerActivity.this.listFragment.switchToMine();
                                    MyCustomerActivity.this.supportInvalidateOptionsMenu();
                                }
                            } else if (type == CrmCustomerListType.SUB.getType()) {
                                if (MyCustomerActivity.this.listFragment != null) {
                                    MyCustomerFragment myCustomerFragment = MyCustomerActivity.this.listFragment;
                                    // The subordinate and all views are switched here directly:
                                    // set the type, refresh, update the title through the
                                    // fragment's listener, then rebuild the menu for the new type.
                                    myCustomerFragment.listType = CrmCustomerListType.SUB;
                                    myCustomerFragment.refresh(false);
                                    if (myCustomerFragment.stateListener != null) {
                                        myCustomerFragment.stateListener.onTitleChanged(myCustomerFragment.getString(R.string.dt_user_crm_subordinate_customer));
                                    }
                                    MyCustomerActivity.this.supportInvalidateOptionsMenu();
                                }
                            } else if (type == CrmCustomerListType.ALL.getType()) {
                                if (MyCustomerActivity.this.listFragment != null) {
                                    MyCustomerFragment listFragment = MyCustomerActivity.this.listFragment;
                                    listFragment.listType = CrmCustomerListType.ALL;
                                    listFragment.refresh(false);
                                    if (listFragment.stateListener != null) {
                                        listFragment.stateListener.onTitleChanged(listFragment.getString(R.string.dt_user_crm_all_customer));
                                    }
                                    MyCustomerActivity.this.supportInvalidateOptionsMenu();
                                }
                            } else if (type == CrmCustomerListType.FREE.getType() && MyCustomerActivity.this.listFragment != null) {
                                MyCustomerActivity.this.listFragment.switchToFree();
                                MyCustomerActivity.this.supportInvalidateOptionsMenu();
                            }
                        }
                    });
                    builder.show();
                    break;
                }
                break;
            case 4:
                // The manager is created on first use with the current org ids, then reused for
                // later taps.
                if (this.customerManager == null) {
                    this.customerManager = new CustomerManager(this, this.enterpriseOid, this.corpId);
                }
                this.customerManager.show();
                break;
            case 5:
                Bundle subordinateArgs = new Bundle();
                subordinateArgs.putString("title", getString(R.string.dt_crm_customer_single_subordinate));
                subordinateArgs.putLong("display_enterprise_oid", this.enterpriseOid);
                // Reuses the filter model passed in the launching intent when there is one;
                // otherwise a new one carries the intent's app id. Either way the flag is then set
                // to show subordinate employees.
                Serializable serializableExtra = getIntent().getSerializableExtra("intent_key_filter_model");
                if (serializableExtra == null) {
                    serializableExtra = new FilterObject();
                    ((FilterObject) serializableExtra).appId = getIntent().getStringExtra("intent_key_appId");
                }
                ((FilterObject) serializableExtra).showSubEmp = true;
                subordinateArgs.putSerializable("intent_key_filter_model", serializableExtra);
                subordinateArgs.putString("bread_node_name", getString(R.string.dt_crm_customer_single_subordinate));
                ContactInterfaceImpl.getInstance().showEmployeeList(this, subordinateArgs);
                ContactLogger.logEvent("crm_clientlist_substaffclient_click", "org_id=%d", Long.valueOf(this.enterpriseOid));
                break;
            case 6:
                Bundle employeeArgs = new Bundle();
                employeeArgs.putString("title", getString(R.string.dt_crm_customer_single_employee));
                employeeArgs.putLong("display_enterprise_oid", this.enterpriseOid);
                // Same setup as the subordinate entry, except the flag is cleared so employees are
                // not limited to subordinates. Both entries log the same event name.
                Serializable serializableExtra2 = getIntent().getSerializableExtra("intent_key_filter_model");
                if (serializableExtra2 == null) {
                    serializableExtra2 = new FilterObject();
                    ((FilterObject) serializableExtra2).appId = getIntent().getStringExtra("intent_key_appId");
                }
                ((FilterObject) serializableExtra2).showSubEmp = false;
                employeeArgs.putSerializable("intent_key_filter_model", serializableExtra2);
                employeeArgs.putString("bread_node_name", getString(R.string.dt_crm_customer_single_employee));
                ContactInterfaceImpl.getInstance().showEmployeeList(this, employeeArgs);
                ContactLogger.logEvent("crm_clientlist_substaffclient_click", "org_id=%d", Long.valueOf(this.enterpriseOid));
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Set by the first onPermissionLoaded call; it is null until then, which limits the menu and
     * the list-type choices.
     */
    CustomerPermission memberPermission;
    /**
     * Created the first time the filter label is tapped; it stays null until then.
     */
    private FilterCustomerFragment filterFragment;

    @Override
    public void onBackPressed() {
        // While the filter is shown, back returns to the list instead of leaving.
        if (this.filterFragment != null && this.filterFragment.isVisible()) {
            toggleFilterFragment();
            return;
        }
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clears the fragment's references back to this activity, so later callbacks do not reach
        // a destroyed activity.
        if (this.listFragment != null) {
            this.listFragment.stateListener = null;
            this.listFragment.actionListener = null;
        }
        if (this.customerManager != null) {
            this.customerManager.destroy();
            this.customerManager = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onModelClicked(SelectModel selectModel) {
    }

    /**
     * Both the select and unselect callbacks toast the contact's name and return true.
     */
    @Override
    public final boolean onModelSelected(SelectModel selectModel) {
        AppUtils.showToast(selectModel.contact.name);
        return true;
    }

    @Override
    public final boolean onModelUnselected(SelectModel selectModel) {
        AppUtils.showToast(selectModel.contact.name);
        return true;
    }

    /**
     * Builds the list-type chooser's entries from the stored permission. MINE is always first. SUB
     * is added for members with subordinates, and ALL and FREE for admins. Without a permission,
     * only MINE is offered.
     */
    final class ListTypeChoices {
        CrmCustomerListType[] choices;

        public ListTypeChoices() {
            if (MyCustomerActivity.this.memberPermission == null) {
                this.choices = new CrmCustomerListType[]{CrmCustomerListType.MINE};
            } else if (MyCustomerActivity.this.memberPermission.hasSubordinate && MyCustomerActivity.this.memberPermission.isAdmin) {
                this.choices = new CrmCustomerListType[]{CrmCustomerListType.MINE, CrmCustomerListType.SUB,
                        CrmCustomerListType.ALL, CrmCustomerListType.FREE};
            } else if (MyCustomerActivity.this.memberPermission.hasSubordinate) {
                this.choices = new CrmCustomerListType[]{CrmCustomerListType.MINE, CrmCustomerListType.SUB};
            } else if (MyCustomerActivity.this.memberPermission.isAdmin) {
                this.choices = new CrmCustomerListType[]{CrmCustomerListType.MINE, CrmCustomerListType.ALL, CrmCustomerListType.FREE};
            } else {
                this.choices = new CrmCustomerListType[]{CrmCustomerListType.MINE};
            }
        }
    }
}
