/*
 * Lets the user choose one of three modes for showing pictures inside mail, with labels for all,
 * Wi-Fi only and never. The check mark starts on the row matching InnerPicSettings.getMode(). A
 * tap stores the tapped row's position under a preference key and redraws the list so the check
 * moves. The stored value is the row position, so the order in which options are added decides
 * what each stored number means.
 */
package com.alibaba.alimei.mail.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.InnerPicSettings;
import unnamed.PreferenceStore;

public class CMailSettingsShowInnerPicActivity extends MailBaseActivity {

    private ListView listView;

    /**
     * Row position that shows the check mark; this is the same number that is stored as the mode.
     */
    private int selectedIndex;

    private InnerPicAdapter adapter;

    ArrayList<String> options = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        super.onCreate(savedInstanceState);
        // If the stored mode is outside 0 to 2, no row gets a check until the user taps one.
        selectedIndex = InnerPicSettings.getMode();
        setContentView(R.layout.alm_cmail_fragment_mail_settings_show_inner_pic);
        mActionBar.setTitle(getString(R.string.dt_mail_settings_show_inner_pic));

        listView = (ListView) findViewById(R.id.list);
        adapter = new InnerPicAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                // Stores the raw position, e.g. tapping the second row stores 1. Reordering the
                // option list would change what existing stored values select.
                PreferenceStore.putInt(AppContextHolder.getInstance().getContext(), "pref_key_guide_show_content_image", position);
                adapter.notifyDataSetChanged();
            }
        });

        // The order of these three lines fixes the mapping: all is 0, Wi-Fi is 1, never is 2.
        options.add(getString(R.string.dt_mail_settings_show_inner_pic_all));
        options.add(getString(R.string.dt_mail_settings_show_inner_pic_wifi));
        options.add(getString(R.string.dt_mail_settings_show_inner_pic_never));
        // Items are assigned after the adapter is attached; until then getCount reports 0 and no
        // rows are drawn.
        adapter.items = options;
        adapter.notifyDataSetChanged();
    }

    final class InnerPicAdapter extends BaseAdapter {
        private Context context;

        List<String> items;

        public InnerPicAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for out-of-range positions or a missing list, and getView then sets a
            // null label.
            return position >=0 && position < getCount() && items != null
                    ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
            return position;
        }

        final class ViewHolder {
            View checkIcon;
            TextView label;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.cmail_setting_show_inner_pic_item, null);
                holder = new ViewHolder();
                TextView labelView = (TextView) convertView.findViewById(R.id.label);
                holder.label = labelView;

                holder.checkIcon = convertView.findViewById(R.id.check_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.label.setText((String) getItem(position));

            // Set on every call, not only when a view is inflated, so a recycled row never keeps a
            // stale check mark.
            holder.checkIcon.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
