/*
 * A confirmation screen whose next button opens the customer list, passing on the extras it was
 * started with, and then closes itself.
 */
package com.alibaba.android.user.crm.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.impl.ContactInterfaceImpl;

import com.alibaba.android.rimet.R;

public class MyCustomerGuideSuccessActivity extends UserBaseActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_my_guide_success_activity);
    }

    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_next) {
            // Extras are forwarded unchanged and may be null if the screen was started without
            // any.
            ContactInterfaceImpl.getInstance().showCustomerList(this, getIntent().getExtras());
            finish();
        }
    }
    
}
