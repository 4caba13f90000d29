/*
 * Edits a device name, limited to 20 characters and prefilled from the name given to newInstance.
 * isTrackable also acts as the commit step: an empty trimmed name returns false and stores
 * nothing; otherwise the keyboard is hidden, the name passes to setDeviceName and it returns true.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;

public class NameFragment extends BaseFragment {
    public static NameFragment newInstance(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);

        NameFragment fragment = new NameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private EditText nameEditText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        nameEditText = (EditText) findView(R.id.uidic_forms_item_edittext);
        // LengthFilter counts characters, not bytes, so 20 letters or 20 CJK characters both fit.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        nameEditText.setFilters(filters);
        TextView nameTitle = (TextView) findView(R.id.device_name_text);
        nameTitle.setText(getString(R.string.dt_door_guard_config_set_name, getBindViewTitle()));

        Bundle bundle = getArguments();
        // A fragment made without newInstance keeps the layout's default text.
        if (bundle != null && bundle.containsKey("name")){
            nameEditText.setText(bundle.getString("name"));
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_device_config_name;
    }

    @Override
    public final boolean isTrackable() {
        String deviceName = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(deviceName)) {
            return false;
        }

        AppUtils.hideSoftInput(getActivity(), nameEditText);

        setDeviceName(deviceName);
        return true;
    }
}
