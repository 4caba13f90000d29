/*
 * Builds its own view in code (a title, a hidden tip view and a list) and fills it from the
 * OrgMicroAPPObject passed to show. show copies the non-null apps into apps, whose indices match
 * the adapter's rows. If show is called before the view exists, it only stores the organisation,
 * and onCreateView replays it. Taps open apps through the parent when the parent is an OAFragment.
 * hideTip resets the tip fields that the click and scroll listeners of CommonOAFragment$8 and $9
 * read.
 */
package com.alibaba.android.oa.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsBlueGuideView;
import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.RefreshListener;

/** The work tab's default page: the organisation's name, a tip bar, and its micro apps; a tap opens one. */
public class CommonOAFragment extends Fragment {
    public View rootView;
    public AdsBlueGuideView tipView;
    /**
     * tipShowing and tipAppId are read by the tip's click and scroll listeners; hideTip clears
     * both.
     */
    public boolean tipShowing;
    public long tipAppId;
    public ListView listView;
    public ArrayAdapter<String> adapter;
    public RefreshListener refreshListener;
    private TextView titleView;
    /**
     * Only non-null apps, in list order, so index i matches adapter row i.
     */
    private final List<MicroAPPObject> apps = new ArrayList<>();
    private OrgMicroAPPObject org;

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(inflater.getContext());
        titleView.setId(R.id.oa_fragment_title);
        root.addView(titleView);
        AdsBlueGuideView tip = new AdsBlueGuideView(inflater.getContext());
        tip.setId(R.id.oa_fragment_app_tip);
        tip.setVisibility(View.GONE);
        root.addView(tip);
        listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check keeps a tap from indexing past apps if the adapter and the list
                // ever differ in length.
                if (getParentFragment() instanceof OAFragment && position < apps.size()) {
                    ((OAFragment) getParentFragment()).openMicroApp(org, apps.get(position), null, null);
                }
            }
        });
        root.addView(listView);
        rootView = root;
        // Replays the organisation that show stored before the adapter existed.
        show(org);
        return root;
    }

    /** Shows the organisation's name and its apps (nothing when there is no organisation). */
    public void show(OrgMicroAPPObject model) {
        this.org = model;
        apps.clear();
        if (model != null && model.microAPPList != null) {
            for (MicroAPPObject app : model.microAPPList) {
                // Null entries are dropped here so that app names and positions stay aligned.
                if (app != null) {
                    apps.add(app);
                }
            }
        }
        // Before the view exists, only the model and apps are kept, and refreshListener is not
        // called.
        if (adapter == null) {
            return;
        }
        // A null model gives an empty title and an empty list.
        titleView.setText(model == null ? "" : model.orgName);
        adapter.clear();
        for (MicroAPPObject app : apps) {
            adapter.add(app.name);
        }
        adapter.notifyDataSetChanged();
        // Fires after every show that reaches the view, including the replay from onCreateView.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** Scrolls to the first app whose name holds the keyword. */
    public void locate(String keyword) {
        // Does nothing before the view exists or for an empty keyword.
        if (listView == null || TextUtils.isEmpty(keyword)) {
            return;
        }
        for (int i = 0; i < apps.size(); i++) {
            // Case-sensitive substring match that stops at the first hit: "Att" selects
            // "Attendance". With no match the list does not move.
            if (apps.get(i).name != null && apps.get(i).name.contains(keyword)) {
                listView.setSelection(i);
                return;
            }
        }
    }

    /** Hides the tip bar. */
    void hideTip() {
        tipShowing = false;
        tipAppId = 0L;
        if (tipView != null) {
            tipView.setContent("");
        }
    }
}
