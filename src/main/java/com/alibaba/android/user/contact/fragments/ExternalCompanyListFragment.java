package com.alibaba.android.user.contact.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;
import com.alibaba.android.rimet.R;

/**
 * A company's contacts: a title (the screen sets its text and visibility) over the search
 * fragment that the screen hands in, which finds them.
 */
public class ExternalCompanyListFragment extends Fragment {
    public TextView titleView;
    public AbsSearchFragment searchFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_external_company_list, container, false);
        titleView = (TextView) root.findViewById(R.id.tv_title);
        if (searchFragment != null && getChildFragmentManager().findFragmentById(R.id.ll_container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.ll_container, searchFragment).commit();
        }
        return root;
    }
}
