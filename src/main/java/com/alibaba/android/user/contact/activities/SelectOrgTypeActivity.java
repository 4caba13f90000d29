/*
 * Fetches the industries from the org service and shows their names in a plain list built in code.
 * The names are added in the same order as industries, so a tapped row's position indexes straight
 * into industries. The fetch runs once per creation and fills the list only if the screen is still
 * open and data came back. Picking a row broadcasts the industry locally and finishes the screen,
 * so listeners receive the choice.
 */
package com.alibaba.android.user.contact.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.IndustryObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.idl.services.OrgIService;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.ServiceLocator;

/**
 * The industry picker of the org forms (the back end's list). A tap tells the waiting screens by
 * the local broadcast action_key_select_org_type, with the chosen industry under both keys they
 * read, and closes.
 */
public class SelectOrgTypeActivity extends UserBaseActivity {
    /**
     * Filled only by the fetch callback, in the order the names go to the adapter, so row n is
     * industries.get(n).
     */
    final List<IndustryObject> industries = new ArrayList<IndustryObject>();
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.dt_org_type_title);
        listView = new ListView(this);
        setContentView(listView);
        // Until the fetch arrives the list has no adapter and so no rows, so this listener only
        // ever sees positions that industries holds.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IndustryObject industry = industries.get(position);
                Intent chosen = new Intent("action_key_select_org_type");
                chosen.putExtra("action_key_selected_org_industry", industry);
                chosen.putExtra("key_select_org_type_data", industry);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(chosen);
                finish();
            }
        });
        ServiceLocator.getService(OrgIService.class).listIndustries(new AsyncCallback<List<IndustryObject>>() {
            @Override
            public void onDataReceived(List<IndustryObject> data) {
                // A reply after the screen is closing, or a null list, leaves everything as it
                // was. Clearing first makes a second reply replace the list rather than append to
                // it.
                if (!isFinishing() && data != null) {
                    industries.clear();
                    industries.addAll(data);
                    List<String> names = new ArrayList<String>();
                    for (IndustryObject industry : industries) {
                        names.add(industry.name);
                    }
                    // A new adapter on each reply; names was built in industries' order, so
                    // positions line up.
                    listView.setAdapter(new ArrayAdapter<String>(SelectOrgTypeActivity.this, android.R.layout.simple_list_item_1, names));
                }
            }

            @Override
            public void onException(String code, String reason) {
                // On failure the list stays empty and the error's code and reason go to a toast.
                AppUtils.showToast(code, reason);
            }

            @Override
            public void onProgress(List<IndustryObject> data, int progress) {
            }
        });
    }
}
