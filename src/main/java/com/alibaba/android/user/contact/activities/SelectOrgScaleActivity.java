/*
 * onCreate sets up a single-choice list, wires its tap handler and asks OrgIService for the sizes.
 * When they arrive, showScales fills the list and checks the size whose id equals the incoming
 * anchor_id. A tap returns RESULT_OK with the chosen size and finishes. An error only shows a
 * toast and leaves the list empty.
 */
package com.alibaba.android.user.contact.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.TeamScaleObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.idl.services.OrgIService;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.ServiceLocator;

/**
 * The team sizes a new org can choose from (the back end's list). The size given as anchor_id is
 * shown checked; a tap hands the chosen one back (its object, its id as anchor_id, its text as
 * user_alias).
 */
public class SelectOrgScaleActivity extends UserBaseActivity {
    /**
     * The rows and this list share positions, so a tapped position indexes straight into it;
     * showScales replaces its contents.
     */
    final List<TeamScaleObject> scales = new ArrayList<TeamScaleObject>();
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.dt_org_scale_title);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No tap can come before the data arrives, because the list has no rows until
                // showScales sets its adapter.
                TeamScaleObject scale = scales.get(position);
                Intent data = new Intent();
                data.putExtra("intent_key_team_scale_object", scale);
                data.putExtra("anchor_id", scale.id);
                data.putExtra("user_alias", scale.text);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        ServiceLocator.getService(OrgIService.class).listTeamScales(new AsyncCallback<List<TeamScaleObject>>() {
            @Override
            public void onDataReceived(List<TeamScaleObject> data) {
                // A reply that comes while the screen is finishing, or a null list, is dropped.
                if (!isFinishing() && data != null) {
                    showScales(data);
                }
            }

            @Override
            public void onException(String code, String reason) {
                AppUtils.showToast(code, reason);
            }

            @Override
            public void onProgress(List<TeamScaleObject> data, int progress) {
            }
        });
    }

    void showScales(List<TeamScaleObject> data) {
        scales.clear();
        scales.addAll(data);
        List<String> texts = new ArrayList<String>();
        // The default is 0 when no anchor_id was passed, in which case only a size whose id is 0
        // gets checked.
        int anchor = getIntent().getIntExtra("anchor_id", 0);
        int checked = -1;
        for (int i = 0; i < scales.size(); i++) {
            texts.add(scales.get(i).text);
            // There is no break, so if two sizes share the id, the later one is checked.
            if (scales.get(i).id == anchor) {
                checked = i;
            }
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, texts));
        // With no match, e.g. anchor 0 and no size with id 0, nothing is checked.
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
    }
}
