// Stand-in for the mail module's search page: it lists the account's mails (kept by the mail SDK stand-in) that match
// the query in the part its search type names.
package com.alibaba.alimei.mail.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.model.MailDetailModel;

import java.util.ArrayList;
import java.util.List;

public class CMailBaseSearchFragment extends Fragment {

    public interface SearchListener {
        void switchTab(int tabId);

        void setSearchQuery(String searchQuery);
    }

    private static final String ARG_ACCOUNT = "accountName";
    private static final String ARG_TYPE = "searchType";

    private View.OnClickListener clickListener;
    private SearchListener searchListener;
    private ArrayAdapter<String> adapter;
    private final List<MailDetailModel> results = new ArrayList<>();

    public static <T extends CMailBaseSearchFragment> T create(String accountName, int searchType, Class<T> type) {
        T fragment;
        try {
            fragment = type.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT, accountName);
        args.putInt(ARG_TYPE, searchType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickListener != null) clickListener.onClick(view);
            }
        });
        show();
        return list;
    }

    /** Runs the search; a null or empty query clears the list. */
    public void search(String keyword) {
        results.clear();
        Bundle args = getArguments();
        if (args != null && keyword != null) {
            results.addAll(DatasourceCenter.getMessageDatasource().searchMails(args.getString(ARG_ACCOUNT), keyword,
                    args.getInt(ARG_TYPE), 0, 0));
        }
        show();
    }

    private void show() {
        if (adapter == null) return;
        adapter.clear();
        for (MailDetailModel m : results) {
            adapter.add(m.subject != null ? m.subject : "");
        }
        adapter.notifyDataSetChanged();
    }
}
