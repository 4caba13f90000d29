/*
 * Shows the device's local contacts in a fragment, passes typed search text to that fragment, and
 * turns a picked contact into a web page for a CRM customer. The corp id comes from the launching
 * intent when the activity is created. That id is then read again when a contact is chosen. The
 * picked contact's cid and the corp id are passed to the web page as query parameters, and the
 * activity then closes.
 */
package com.alibaba.android.user.crm.activity;

import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.IChooseControl;
import com.alibaba.android.dingtalk.userbase.model.LocalContactObject;
import com.alibaba.android.user.contact.organization.base.BaseContactActivity;
import com.alibaba.android.user.contact.organization.base.BaseContactFragment;
import com.alibaba.android.user.contact.organization.impl.LocalContactChooseControl;
import com.alibaba.android.user.contact.organization.localcontact.LocalContactFragment;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.performance.DDStringBuilder;

import java.io.Serializable;

import com.alibaba.android.rimet.R;
import unnamed.CrmUrls;
import unnamed.FragmentSwitcher;
import unnamed.SearchListener;

public class AddCustomerActivity extends BaseContactActivity implements SearchListener {
    private BaseContactFragment contactFragment;
    /**
     * Read from the "corp_id" intent extra in onCreate; it may be null if the extra is absent.
     */
    private String corpId;

    @Override
    protected final int getSearchViewId() {
        return R.id.ll_search;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_add_customer;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The one choose control handles picking local contacts; it is set up right after the base
        // class has been created.
        this.chooseControls = new IChooseControl[]{new LocalContactChooseControl(this)};
        this.corpId = getIntent().getStringExtra("corp_id");

        Bundle args = new Bundle();
        args.putInt("choose_mode", 4);
        this.contactFragment = new LocalContactFragment();
        this.contactFragment.setArguments(args);
        // Places the local contact list into the layout's fragment container under its simple
        // class name.
        new FragmentSwitcher(this, R.id.ll_fragment_container).showFragment(LocalContactFragment.class.getSimpleName(), this.contactFragment, false);

        this.mActionBar.setTitle(R.string.tab_local_contact);
    }

    @Override
    public final void onSearchTextChanged(String text) {
        // Search callbacks can arrive before the fragment exists, so this check drops them until
        // then.
        if (this.contactFragment != null) {
            this.contactFragment.search(text);
        }
    }

    @Override
    public final void onSearchStateChanged(boolean searching) {
    }

    @Override
    public final <T extends Serializable> void onContactChosen(T t) {
        // Any chosen object that is not a local contact is ignored, and the activity stays open.
        if (t != null && (t instanceof LocalContactObject)) {
            LocalContactObject localContactObject = (LocalContactObject) t;
            DDStringBuilder sb = new DDStringBuilder();
            // With cid 42 and corpId "c1", the opened address is customerEditUrl followed by
            // "primaryKey=42&corpId=c1".
            WebViewInterface.getInstance().openUrl(this, sb.append(CrmUrls.customerEditUrl).append("primaryKey=").append(localContactObject.cid).append("&corpId=").append(this.corpId).toString(), null);
            finish();
        }
    }
}
