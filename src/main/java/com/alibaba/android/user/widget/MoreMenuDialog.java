/*
 * Shows the given MoreMenuItem list in a ListView that fills the dialog, with each row labelled by
 * its enum constant's string resource. setOnItemClickListener passes the caller's listener on to
 * the list, where the tapped item can be read from the adapter by position.
 */
package com.alibaba.android.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import java.util.List;

/**
 * A dialog that lists a profile's menu items; a tapped row hands its MoreMenuItem (the adapter's
 * item) to the listener.
 */
public class MoreMenuDialog extends Dialog {

    /** The profile menu's actions, each with its label. */
    public enum MoreMenuItem {
        SEND_CARD(R.string.dt_contacts_send_name_card),
        EDIT_CARD(R.string.dt_contacts_edit_card),
        MY_INFO(R.string.dt_contact_my_info_page_title),
        SEND_FRIEND_REQUEST(R.string.menu_to_send),
        SEND_FRIEND_REQUEST_AGAIN(R.string.dt_contact_addFriend_resend_request),
        SET_ALIAS(R.string.dt_contact_edit_remark),
        SET_ALIAS_TAGS(R.string.dt_contact_edit_remark_and_tag),
        /**
         * Rows follow the order of the list passed in, not the order of these constants.
         */
        MORE(R.string.more);

        /**
         * A string resource id, read by the adapter for each row.
         */
        public final int textResId;

        MoreMenuItem(int textResId) {
            this.textResId = textResId;
        }
    }

    private final ListView listView;

    public MoreMenuDialog(final Context context, List<MoreMenuItem> items) {
        super(context);
        listView = new ListView(context);
        // The root of simple_list_item_1 is a TextView, which is why the cast in getView holds.
        listView.setAdapter(new ArrayAdapter<MoreMenuItem>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Overrides the text ArrayAdapter sets from toString, which would be the
                // constant's name, with its label resource.
                view.setText(getItem(position).textResId);
                return view;
            }
        });
        setContentView(listView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Replaces any earlier listener on the list.
        listView.setOnItemClickListener(listener);
    }

    public ListView getListView() {
        return listView;
    }
}
