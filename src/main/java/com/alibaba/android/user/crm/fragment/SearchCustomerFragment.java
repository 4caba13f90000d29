/*
 * Lists the organisation's customers whose names match a keyword, twenty at a time, and passes a
 * tapped row to selectCallback. search either starts a keyword afresh or appends its next page,
 * using the number of customers already held as the offset. Reaching the bottom of the list calls
 * search again while the last answer said more were left. A generation counter raised by each
 * fresh search, together with the stored keyword, lets answers to superseded requests be ignored;
 * refresh redraws and does nothing before onCreateView has built the adapter.
 */
package com.alibaba.android.user.crm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.CrmCustomerObject;
import com.alibaba.android.dingtalk.userbase.model.CrmCustomerObjectList;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.crm.service.CrmCustomerListType;
import com.alibaba.android.user.idl.services.CrmCustomerIService;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.CustomerSelectCallback;
import unnamed.AsyncCallback;
import unnamed.ServiceLocator;

/**
 * The organisation's customers (of the list type) whose names hold a keyword, a page at a time; a
 * tapped customer goes to the select callback.
 */
public class SearchCustomerFragment extends Fragment {
    /**
     * Rows asked for per request; the next offset is the count already held, so after two pages
     * the third request starts at 40.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Both public fields are read only when a request is sent or a row is tapped, so they can be
     * set after construction.
     */
    public CrmCustomerListType listType = CrmCustomerListType.MINE;
    public CustomerSelectCallback selectCallback;

    private final List<CrmCustomerObject> customers = new ArrayList<>();
    private ArrayAdapter<CrmCustomerObject> adapter;
    private TextView emptyView;
    private String keyword;
    /** The labels every listed customer carries (empty: no filter). */
    protected final List<String> labels = new ArrayList<>();
    private boolean hasMore;
    /**
     * Raised by each fresh search; an answer whose captured value differs belongs to an older
     * search.
     */
    private int searchGeneration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_customer, container, false);
        ListView listView = (ListView) root.findViewById(R.id.list_view);
        emptyView = (TextView) root.findViewById(R.id.tv_empty);
        // The adapter reads the customers list itself, so changing that list and then calling
        // notifyDataSetChanged is how rows change.
        adapter = new ArrayAdapter<CrmCustomerObject>(getActivity(), R.layout.item_crm_customer, R.id.tv_customer_name, customers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.tv_customer_name)).setText(getItem(position).name);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectCallback != null && position < customers.size()) {
                    selectCallback.onCustomerClicked(customers.get(position));
                }
            }
        });
        listView.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int first, int visible, int total) {
                // Fires when the last row is in view: with first 10, visible 10 and total 20, 10 +
                // 10 reaches 20 and the next page is asked for. hasMore is cleared first so
                // further scroll events send no second request before the answer sets it again.
                if (hasMore && total > 0 && first + visible >= total) {
                    hasMore = false;
                    search(keyword, true);
                }
            }
        });
        return root;
    }

    /** Whether an empty keyword lists all the customers of the list type (else it clears the list). */
    protected boolean listsAllWithoutKeyword() {
        return false;
    }

    /** Searches the keyword from its first page, or (loadMore) its next page. */
    public void search(final String keyword, final boolean loadMore) {
        // A fresh search empties the rows at once, so the previous keyword's rows are gone even
        // when no request follows.
        if (!loadMore) {
            searchGeneration++;
            this.keyword = keyword;
            customers.clear();
            hasMore = false;
            refresh();
        }
        // With an empty keyword nothing is requested unless listsAllWithoutKeyword says so; the
        // list stays empty.
        if (TextUtils.isEmpty(keyword) && !listsAllWithoutKeyword()) {
            return;
        }
        final int generation = searchGeneration;
        long orgId = getArguments() != null ? getArguments().getLong("display_enterprise_oid", 0L) : 0L;
        ServiceLocator.get(CrmCustomerIService.class).searchCustomers(orgId, listType.getType(), keyword, labels, customers.size(), PAGE_SIZE,
                new AsyncCallback<CrmCustomerObjectList>() {
                    @Override
                    public void onDataReceived(CrmCustomerObjectList data) {
                        // An answer to an older search is dropped.
                        if (generation != searchGeneration || !TextUtils.equals(keyword, SearchCustomerFragment.this.keyword)) {
                            return;
                        }
                        if (data != null && data.customers != null) {
                            for (CrmCustomerObject customer : data.customers) {
                                if (customer != null) {
                                    customers.add(customer);
                                }
                            }
                        }
                        // A null answer leaves hasMore false, which ends loading on scroll.
                        hasMore = data != null && data.hasMore;
                        refresh();
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // hasMore stays false after a failure, so scrolling does not retry; only a
                        // new search does.
                        AppUtils.showErrorToast(code, reason);
                        refresh();
                    }

                    @Override
                    public void onProgress(CrmCustomerObjectList data, int progress) {
                    }
                });
    }

    /** The keyword of the list shown. */
    protected String getKeyword() {
        return keyword;
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        // The empty message shows only when a search actually ran and found nothing; an empty
        // keyword in the default case keeps it hidden.
        emptyView.setVisibility(customers.isEmpty() && (!TextUtils.isEmpty(keyword) || listsAllWithoutKeyword()) ? View.VISIBLE : View.GONE);
    }
}
