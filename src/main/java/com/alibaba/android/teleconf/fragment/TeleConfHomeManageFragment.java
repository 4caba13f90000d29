/*
 * Shows the organisation's business number on the call home's management tab. The number comes
 * from the host activity when it implements TeleConfHomeContract.Host. onBizNumInfoChanged
 * refreshes the text, and onCreateView calls it once so the first view is filled.
 */
package com.alibaba.android.teleconf.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

import unnamed.TeleConfHomeContract;

/** The management tab of the call home: the organisation's business number that calls go out with. */
public class TeleConfHomeManageFragment extends Fragment implements TeleConfHomeContract.Page {
    private TextView numberView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        numberView = new TextView(inflater.getContext());
        numberView.setGravity(Gravity.CENTER);
        onBizNumInfoChanged();
        return numberView;
    }

    @Override
    public boolean handleBackPressed() {
        // Never consumes the back press, so the host handles it.
        return false;
    }

    @Override
    public void onBizNumInfoChanged() {
        Activity activity = getActivity();
        // The info is null when the fragment is detached or the host does not implement the host
        // contract.
        TelBizNumInfo info = activity instanceof TeleConfHomeContract.Host ? ((TeleConfHomeContract.Host) activity).getBizNumInfo() : null;
        // Updates can arrive before onCreateView has built the view; they are dropped here and
        // caught up by the call in onCreateView.
        if (numberView == null) {
            return;
        }
        if (info != null && !TextUtils.isEmpty(info.mNumber)) {
            // A contact name goes above the number, for example a name, a line break, then the
            // number. Without a name only the number is shown, and without a number a placeholder
            // string is shown.
            numberView.setText(TextUtils.isEmpty(info.mContactName) ? info.mNumber : info.mContactName + "\n" + info.mNumber);
        } else {
            numberView.setText(R.string.dt_conference_management_area);
        }
    }
}
