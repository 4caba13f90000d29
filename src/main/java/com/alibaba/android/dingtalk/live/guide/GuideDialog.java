/*
 * Shows a dialog that lists the steps the user must take before a live can start, one row per
 * guide item. Each row's title comes from titleOf, chosen by the item's index. A tap on a row
 * dismisses the dialog and passes that item to LiveOrgAdminHelper.handleOrgAction with the
 * activity the dialog was built with. The caller fills guideItems; the adapter reads the list each
 * time it is asked for it.
 */
package com.alibaba.android.dingtalk.live.guide;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import java.util.List;

import unnamed.LiveOrgAdminHelper;
import unnamed.ProgressSample;

/**
 * Lists what the user must do before a live can start (create or join a team, have the
 * organisation certified, certify the real name), a row per guide; a tap closes the list and
 * starts that step.
 */
public class GuideDialog extends Dialog {
    private final Activity activity;
    /**
     * The adapter reads this list on every query, so after it is replaced or changed the adapter
     * has to be notified before the rows update.
     */
    public List<ProgressSample> guideItems;
    public final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // A null list shows no rows rather than failing.
            return guideItems == null ? 0 : guideItems.size();
        }

        @Override
        public ProgressSample getItem(int position) {
            return guideItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView when one is given; otherwise it creates a row.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            // Padding is in pixels, so the rows look larger or smaller depending on screen
            // density.
            row.setPadding(48, 32, 48, 32);
            row.setText(titleOf(getItem(position)));
            return row;
        }
    };

    public GuideDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses the dialog first, so it is already closed when the chosen step opens
                // its own screen.
                dismiss();
                LiveOrgAdminHelper.handleOrgAction(GuideDialog.this.activity, (ProgressSample) adapter.getItem(position));
            }
        });
        setContentView(list);
    }

    /**
     * Maps a guide item to a string resource. Null gives the "do later" text, index 1 the
     * create-or-join-team text, and index 2 the certify-organisation text. Every other index,
     * including 0 and 3, gives the real-name title.
     */
    static int titleOf(ProgressSample guide) {
        if (guide == null) {
            return R.string.dt_lv_do_later;
        }
        switch (guide.index) {
            case 1:
                return R.string.dt_lv_create_or_join_team;
            case 2:
                return R.string.dt_lv_auth_org_to_start;
            default:
                return R.string.dt_lv_realname_alert_title;
        }
    }
}
