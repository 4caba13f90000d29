/*
 * Shows the organisation's customer labels in a multiple-choice list, loaded through
 * CrmCustomerIService with the "org_id" argument. The adapter is built on the labels field itself,
 * so replacing its contents and notifying refreshes the rows. Confirm turns the ticked positions
 * back into label strings for filterListener and then calls the activity's back handling; reset
 * clears the ticks only.
 */
package com.alibaba.android.user.crm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.user.idl.services.CrmCustomerIService;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.ServiceLocator;

/**
 * The customer list's filter panel: the labels of the organisation's ("org_id") customers, to
 * tick; done hands the ticked ones to filterListener and goes back to the list, reset unticks all.
 */
public class FilterCustomerFragment extends Fragment {

    public interface FilterListener {
        void onFilterChanged(List<String> labels);
    }

    /**
     * Set by the caller; when null, confirm only goes back.
     */
    public FilterListener filterListener;

    private final List<String> labels = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    public static FilterCustomerFragment newInstance(Bundle args) {
        FilterCustomerFragment fragment = new FilterCustomerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_customer_filter, container, false);
        listView = (ListView) root.findViewById(R.id.list_view);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Backed by labels itself, not a copy, so loadLabels needs nothing beyond
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, labels);
        listView.setAdapter(adapter);
        root.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the ListView's checked positions, and the notify redraws the rows
                // unticked; nothing is reported until confirm.
                listView.clearChoices();
                adapter.notifyDataSetChanged();
            }
        });
        root.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterListener != null) {
                    filterListener.onFilterChanged(checkedLabels());
                }
                // The list screen goes back from this panel to its list.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        loadLabels();
        return root;
    }

    /**
     * Maps checked positions back to labels by index: labels [A, B, C] with rows 0 and 2 ticked
     * gives [A, C]. With no checked positions it returns an empty list.
     */
    private List<String> checkedLabels() {
        List<String> checked = new ArrayList<>();
        SparseBooleanArray positions = listView.getCheckedItemPositions();
        for (int i = 0; i < labels.size(); i++) {
            if (positions != null && positions.get(i)) {
                checked.add(labels.get(i));
            }
        }
        return checked;
    }

    private void loadLabels() {
        // Without arguments or the key, the org id is 0.
        long orgId = getArguments() != null ? getArguments().getLong("org_id", 0L) : 0L;
        ServiceLocator.get(CrmCustomerIService.class).getCustomerLabels(orgId, new AsyncCallback<List<String>>() {
            @Override
            public void onDataReceived(List<String> data) {
                // Each load replaces the labels rather than appending to them.
                labels.clear();
                if (data != null) {
                    labels.addAll(data);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onException(String code, String reason) {
                // On failure an error toast is shown and the previous labels stay.
                AppUtils.showErrorToast(code, reason);
            }

            @Override
            public void onProgress(List<String> data, int progress) {
            }
        });
    }
}
