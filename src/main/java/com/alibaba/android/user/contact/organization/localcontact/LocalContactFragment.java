/*
 * Reads the device's phone rows once, when the view is made, into all, and copies the ones that
 * match the keyword into shown, which backs the adapter. onCreateView wires the adapter and the
 * tap handler, then calls load and search(null) in that order so the first pass shows every
 * contact. A tap offers the tapped contact to the host activity's choose controls in turn.
 */
package com.alibaba.android.user.contact.organization.localcontact;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.IChooseControl;
import com.alibaba.android.dingtalk.userbase.model.LocalContactObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.organization.base.BaseContactActivity;
import com.alibaba.android.user.contact.organization.base.BaseContactFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The phone's contacts (name and number), those whose name or number holds the search keyword; a
 * tapped contact goes to the screen's choose controls.
 */
public class LocalContactFragment extends BaseContactFragment {
    /**
     * Every row that load read, in display-name order; search filters from here and never changes
     * it.
     */
    private final List<LocalContactObject> all = new ArrayList<>();
    /**
     * The adapter holds this same list, so search refills it in place and then notifies.
     */
    private final List<LocalContactObject> shown = new ArrayList<>();
    private ArrayAdapter<LocalContactObject> adapter;
    private TextView emptyView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_local_contact;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ListView listView = (ListView) rootView.findViewById(R.id.list_view);
        emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
        adapter = new ArrayAdapter<LocalContactObject>(getActivity(), R.layout.item_local_contact, R.id.tv_contact_name, shown) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates item_local_contact and writes the item's toString into
                // tv_contact_name; the next lines overwrite that with the name and fill in the
                // number.
                View row = super.getView(position, convertView, parent);
                LocalContactObject contact = getItem(position);
                ((TextView) row.findViewById(R.id.tv_contact_name)).setText(contact.name);
                ((TextView) row.findViewById(R.id.tv_contact_phone)).setText(contact.phoneNumber);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Acts only when the position falls inside shown and the host is a
                // BaseContactActivity, the type that exposes choose controls.
                if (position < shown.size() && getActivity() instanceof BaseContactActivity) {
                    IChooseControl[] controls = ((BaseContactActivity) getActivity()).getChooseControls();
                    if (controls != null) {
                        // Controls are asked in array order; the first that returns true takes the
                        // contact and the rest are skipped. If none accepts it, the tap does
                        // nothing.
                        for (IChooseControl control : controls) {
                            if (control != null && control.onSingleChoose(shown.get(position))) {
                                break;
                            }
                        }
                    }
                }
            }
        });
        load();
        search(null);
        return rootView;
    }

    private void load() {
        all.clear();
        String[] columns = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Phone.CONTENT_URI gives one row per phone number, so a contact with two numbers is
        // listed twice. try-with-resources closes the cursor, and a null cursor leaves all empty.
        try (Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                columns, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                LocalContactObject contact = new LocalContactObject();
                // Indexes 0, 1 and 2 follow the order of the columns array above.
                contact.cid = cursor.getLong(0);
                contact.name = cursor.getString(1);
                contact.phoneNumber = cursor.getString(2);
                all.add(contact);
            }
        } catch (SecurityException e) {
            // no permission to read the phone's contacts: none shown
        }
    }

    @Override
    public void search(String keyword) {
        shown.clear();
        // A null or blank keyword gives an empty key, which shows everything. For example, " Ann "
        // becomes "ann" and matches the name "Joanna"; a number matches only if it contains the
        // key exactly as typed.
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.getDefault());
        for (LocalContactObject contact : all) {
            if (TextUtils.isEmpty(key) || (contact.name != null && contact.name.toLowerCase(Locale.getDefault()).contains(key))
                    || (contact.phoneNumber != null && contact.phoneNumber.contains(key))) {
                shown.add(contact);
            }
        }
        // adapter is null until onCreateView runs, so a search before then only fills shown.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
