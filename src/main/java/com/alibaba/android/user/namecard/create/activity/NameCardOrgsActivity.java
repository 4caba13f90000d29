/*
 * Lets the user pick an organization for a name card, or type a free-form name, and reports the
 * choice by local broadcast. onCreate reads the starting org id and name from the launching
 * extras, prefills the edit box and requests the user's own organization list through
 * NameCardOrgManager. Typing a keyword starts an org search, and clearing the box shows the cached
 * own list again. Both lists become item beans in one RecyclerView adapter, updated on the main
 * handler. Tapping a row or the finish menu item calls returnResult, which broadcasts the result
 * and finishes the activity.
 */
package com.alibaba.android.user.namecard.create.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.model.CardOrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableEditText;
import com.alibaba.android.user.namecard.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserAccountManager;
import unnamed.AppEnvironment;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.CollectionUtils;
import unnamed.DataCallback;
import unnamed.UiUtils;
import unnamed.MainHandler;
import unnamed.NameCardOrgManager;
import unnamed.NameCardOrgManager$3;
import unnamed.NameCardOrgsContract;
import unnamed.NameCardOrgsPresenter;
import unnamed.NameCardOrgsPresenter$1;
import unnamed.NameCardOrgsPresenter$2;
import unnamed.OrgItemBean;
import unnamed.OrgItemListeners;
import unnamed.SearchOrgModel;
import unnamed.SearchedOrgItemBean;
import unnamed.ViewTypeResolver;

public class NameCardOrgsActivity extends DingtalkBaseActivity implements NameCardOrgsContract.OrgsView {
    RecyclerView orgListView;
    ClearableEditText orgEditText;
    /**
     * Last non-empty list passed to onOrgsLoaded; it is redisplayed when the box is cleared and
     * searched by name when finish is pressed, and stays null until a non-empty list arrives.
     */
    List<CardOrgInfoObject> orgList;
    NameCardOrgsPresenter presenter;
    private boolean orgAuthed;
    private int activityIdentify;
    private String title;
    private UserProfileExtensionObject profileExtension;
    private final int finishMenuId = 1;
    /**
     * Id of the current selection, used to mark the selected row of the own list; every keystroke
     * resets it to 0.
     */
    long orgId = 0;
    /**
     * Follows the edit box text on every change, so the finish item matches organizations by this
     * name rather than by id.
     */
    String orgName = "";
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_card_orgs);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getLong gives 0 and getString gives null when a key is absent, so a launch without
            // these keys starts with no selection and an empty box.
            this.orgId = extras.getLong("org_id");
            this.orgName = extras.getString("org_name");
            this.activityIdentify = extras.getInt("activity_identify");
        }
        orgEditText = (ClearableEditText) findViewById(R.id.name_card_orgs_et_org);
        if (!TextUtils.isEmpty(this.orgName)) {
            orgEditText.setText(this.orgName);
            // Puts the cursor after the prefilled name so typing appends to it.
            orgEditText.setSelection(orgEditText.getText().length());
        }
        orgListView = (RecyclerView) findViewById(R.id.name_card_orgs_rv_orgList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NameCardOrgsActivity.this);
        orgListView.setLayoutManager(linearLayoutManager);
        adapter = new BaseAdapter(this.getBaseContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orgListView.setAdapter(adapter);

        // Makes the cursor visible again after a search item's onDismiss hid it; returning false
        // lets the EditText still handle the touch normally.
        orgEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                orgEditText.setCursorVisible(true);
                return false;
            }
        });

        orgEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString();
                // Any edit drops the chosen id, so the typed text and an earlier selection can't
                // go out of sync.
                orgId = 0;
                orgName = keyword;
                // An empty box restores the id from the extras and redisplays orgList; if orgList
                // is still null or empty, onOrgsLoaded does nothing and the last search results
                // stay on screen.
                if (TextUtils.isEmpty(keyword)) {
                    Bundle extras = getIntent().getExtras();
                    if (extras != null) {
                        orgId = extras.getLong("org_id");
                    }
                    onOrgsLoaded(orgList);
                } else {
                    NameCardOrgsPresenter orgsPresenter = presenter;
                    NameCardOrgsActivity activity = NameCardOrgsActivity.this;
                    // A whitespace-only keyword such as "  " passes the first check but fails the
                    // trim check, so no search is sent and the list keeps its previous content.
                    if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keyword.trim()) && keyword.length() > 0) {
                        // The search callback is wrapped by CallbackProxyFactory together with
                        // this activity before being handed to the search service; the keyword
                        // travels with it for the staleness check in onSearchOrgsResult.
                        SearchInterface.getInstance().searchOrg(AppEnvironment.get(), keyword,
                                CallbackProxyFactory.proxy(new NameCardOrgsPresenter$1(orgsPresenter, keyword),
                                        DataCallback.class, activity));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (mActionBar != null) {
            mActionBar.setTitle(getString(R.string.dt_card_org_information));
        }
        profileExtension = UserAccountManager.getInstance().getUserProfileExtension();
        presenter = new NameCardOrgsPresenter(this);
        // load the user's own organizations
        NameCardOrgsPresenter orgsPresenter = presenter;
        // The own-org request chains two callbacks: the proxied presenter callback is wrapped in a
        // manager callback, which is what orgService.getMyOrgList receives.
        DataCallback callback = CallbackProxyFactory.proxy(new NameCardOrgsPresenter$2(orgsPresenter),
                DataCallback.class, this);
        NameCardOrgManager orgManager = NameCardOrgManager.getInstance();
        NameCardOrgManager$3 orgListCallback = new NameCardOrgManager$3(orgManager, callback);
        orgManager.orgService.getMyOrgList(orgListCallback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id finishMenuId (1) is the value onOptionsItemSelected switches on.
        MenuItem add = menu.add(Menu.NONE,
                finishMenuId,
                Menu.NONE,
                getString(R.string.finish));
        add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        add.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CardOrgInfoObject orgModel = null;
        switch (item.getItemId()) {
            case finishMenuId:
                // Looks up the first own organization whose name equals the current text; for
                // example, typing "Acme" when orgList holds "Acme" returns that full record with
                // id, title and auth flags, while a name with no match returns null and only the
                // typed text is sent.
                String tempOrgName = this.orgName;
                if (!CollectionUtils.isEmpty(this.orgList)) {
                    for (CardOrgInfoObject org : this.orgList) {
                        if (org != null && TextUtils.equals(tempOrgName, org.orgName)) {
                            orgModel = org;
                            break;
                        }
                    }
                }
                returnResult(orgModel);
                break;
        }
        // For the finish item, returnResult has already called finish() before this super call
        // runs.
        return super.onOptionsItemSelected(item);

    }

    private void returnResult(@Nullable CardOrgInfoObject orgModel) {
        // The result goes out as a local broadcast, not through setResult, so only receivers
        // registered for this action see it.
        Intent resultIntent = new Intent("action_name_card_select_company");
        if (orgModel != null) {
            resultIntent.putExtra("org_name", orgModel.orgName);// 组织名称
            resultIntent.putExtra("org_id", orgModel.orgId);
            resultIntent.putExtra("title", orgModel.title);
            resultIntent.putExtra("intent_key_org_authed", orgModel.orgAuthed);
            resultIntent.putExtra("intent_key_title_authed", orgModel.titleAuthed);
        } else {
            // Without a matched organization only the edit box text is sent, with no org id, title
            // or auth flags.
            resultIntent.putExtra("org_name", orgEditText.getText().toString());// 组织名称
        }
        // The identifier from the launching extras is always echoed back, 0 if it was absent.
        resultIntent.putExtra("activity_identify", activityIdentify);
        LocalBroadcastManager.getInstance(NameCardOrgsActivity.this).sendBroadcast(resultIntent);
        finish();
    }

    @Override
    public final void onSearchOrgsResult(final String keyword, List<SearchOrgModel> orgs) {
        final List<ViewTypeResolver> orgItems = new ArrayList<ViewTypeResolver>();
        if (orgs != null && orgs.size() > 0) {
            for (int i = 0; i < orgs.size(); i++) {
                SearchOrgModel org = orgs.get(i);
                if (org != null) {
                    String orgName = org.orgName;
                    final SearchedOrgItemBean itemBean = new SearchedOrgItemBean();
                    // last is true only for the final index, so if the final result is null no
                    // bean is marked last.
                    final boolean last = (i == orgs.size() - 1);
                    itemBean.txtDescription = orgName;
                    itemBean.txtKeywords = keyword;
                    itemBean.orgTitles = org.orgTitles;
                    itemBean.orgId = org.orgId;
                    itemBean.onSearchedOrgItemClickListener = new OrgItemListeners.OnSearchedOrgItemClickListener() {
                        @Override
                        public void onItemClick(SearchedOrgItemBean bean) {
                            // A picked search result returns only its id and name; title and the
                            // auth flags keep CardOrgInfoObject's defaults.
                            CardOrgInfoObject cardOrgInfoObject = new CardOrgInfoObject();
                            if (bean != null) {
                                cardOrgInfoObject.orgId = bean.orgId;
                                cardOrgInfoObject.orgName = bean.txtDescription;
                            }
                            returnResult(cardOrgInfoObject);
                        }

                        @Override
                        public void onDismiss() {
                            // Dismissing hides the whole list, not just the item, until something
                            // makes it visible again.
                            orgListView.setVisibility(View.GONE);
                            orgEditText.setCursorVisible(false);
                        }
                    };
                    itemBean.last = last;
                    orgItems.add(itemBean);
                }
            }
        }
        //显示结果
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main handler; the alive and adapter checks skip the update after
                // the activity is gone.
                if (!UiUtils.isActivityAlive(NameCardOrgsActivity.this)) {
                    return;
                }
                if (adapter == null) {
                    return;
                }
                // Drops stale results: if results for "Ac" arrive after the user has typed "Acm",
                // the box no longer matches and they are discarded.
                if (!TextUtils.equals(keyword, orgEditText.getText().toString())) {
                    return;
                }
                adapter.setItems(orgItems);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public final void onOrgsLoaded(List<CardOrgInfoObject> orgs) {
        // A null or empty list is ignored entirely, so orgList keeps its earlier value and the
        // adapter is left unchanged.
        if (!CollectionUtils.isEmpty(orgs)) {
            orgList = orgs;
            final List<ViewTypeResolver> orgItems = new ArrayList<ViewTypeResolver>();
            int size = orgs.size();
            for (int i = 0; i < size; i++) {
                final CardOrgInfoObject item = orgs.get(i);
                if (item != null) {
                    // For three items, first is true only at index 0 and visible is true, true,
                    // false; a null item at index 0 leaves no bean marked first.
                    final boolean first = (i == 0);
                    final boolean visible = (i != size - 1);
                    final OrgItemBean itemBean = new OrgItemBean();
                    String orgName = item.orgName;
                    long orgId = item.orgId;
                    itemBean.orgName = orgName;
                    itemBean.orgId = orgId;
                    itemBean.orgMediaId = item.orgMediaId;
                    itemBean.orgAuthed = item.orgAuthed;
                    itemBean.orgAuthLevel = item.orgAuthLevel;
                    itemBean.onOrgItemSelectedListener = new OrgItemListeners.OnOrgItemSelectedListener() {
                        @Override
                        public void onOrgSelected(String orgName, Long orgId) {
                            // Records the choice on the activity before returning the full record,
                            // which includes title and both auth flags.
                            title = item.title;
                            NameCardOrgsActivity.this.orgId = orgId;
                            NameCardOrgsActivity.this.orgName = orgName;
                            orgAuthed = item.orgAuthed;
                            returnResult(item);
                        }
                    };
                    itemBean.isFirst = first;
                    // this.orgId is the activity field, since the local orgId declared above
                    // shadows it; only the row whose id equals the current selection is marked.
                    itemBean.selected = item.orgId == this.orgId;
                    itemBean.visible = visible;
                    orgItems.add(itemBean);
                }
            }
            //显示结果
            MainHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    if (!UiUtils.isActivityAlive(NameCardOrgsActivity.this)) {
                        return;
                    }
                    if (adapter == null) {
                        return;
                    }
                    adapter.setItems(orgItems);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public final void showError(String msg) {
        // Null or empty messages produce no toast.
        if(!TextUtils.isEmpty(msg)){
            UiUtils.showToast(msg);
        }
    }
}
