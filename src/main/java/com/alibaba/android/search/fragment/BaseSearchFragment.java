/*
 * Shows the search results of one result type for a keyword as a two-line list. onCreateView reads
 * the keyword and choose mode from the arguments, binds a SimpleAdapter over the shared results
 * list and starts search. search clears the list and calls requestResults, which by default asks
 * the back end for the type from getSearchType. When the answer still matches the current keyword,
 * it fills the list and calls showResults. Subclasses pick the type and may replace requestResults
 * or onResultClick.
 */
package com.alibaba.android.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.rimet.R;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AsyncCallback;
import unnamed.SearchLogger;

/**
 * The results of one search group for a keyword, as a list of title and subtitle; a result that
 * carries a url opens it. The results come from the back end's search of the group's type.
 */
public abstract class BaseSearchFragment extends DingtalkBaseFragment {
    /**
     * The default requestResults always sends offset 0 with this size, so at most one page of 50
     * rows is asked for and nothing pages further.
     */
    static final int PAGE_SIZE = 50;

    /** The back end's search of one result type (a SearchLogConsts.SearchTypeCode value). */
    public interface SearchIService {
        /**
         * Delivers the rows to callback as string maps; this class reads the keys "title",
         * "subtitle" and "url".
         */
        void search(String type, String keyword, int offset, int size, AsyncCallback<List<Map<String, String>>> callback);
    }

    /**
     * The keyword last searched; late answers are compared with it and dropped if they differ.
     */
    protected String keyword;
    protected int chooseMode;
    /**
     * The adapter holds this very list, so it is only changed in place with clear and addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    protected final List<Map<String, String>> results = new ArrayList<Map<String, String>>();
    private SimpleAdapter adapter;
    private TextView emptyView;

    /** The result type asked of the back end. */
    protected abstract String getSearchType();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            keyword = args.getString("keyword");
            // Without arguments both fields keep their values, so keyword may still be null when
            // search runs below.
            chooseMode = args.getInt("choose_mode", 0);
        }
        ListView listView = (ListView) mRootView.findViewById(R.id.list_view);
        emptyView = (TextView) mRootView.findViewById(R.id.tv_empty);
        adapter = new SimpleAdapter(getActivity(), results, android.R.layout.simple_list_item_2,
                new String[]{"title", "subtitle"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The base onResultClick opens the row's url; subclasses may route the click
                // elsewhere.
                onResultClick(results.get(position));
            }
        });
        // Runs at every view creation, so a recreated view fetches its results again.
        search(keyword);
        return mRootView;
    }

    /** Searches the keyword anew; an empty keyword clears the results. */
    public void search(final String keyword) {
        // Stored before the request so that callbacks of earlier searches see a different keyword
        // and return early.
        this.keyword = keyword;
        // Old rows are cleared and redrawn at once, so they don't stay on screen while the new
        // request is pending; the adapter is null before onCreateView.
        results.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // An empty keyword sends no request; showResults then hides the empty view, because it
        // only shows for a nonempty keyword.
        if (TextUtils.isEmpty(keyword)) {
            showResults();
            return;
        }
        requestResults(keyword, new AsyncCallback<List<Map<String, String>>>() {
            @Override
            public void onDataReceived(List<Map<String, String>> data) {
                // an answer for a keyword that is no longer searched is dropped
                if (!SearchUtils.isSameKeyword(keyword, BaseSearchFragment.this.keyword)) {
                    return;
                }
                // Cleared again so that two answers for the same keyword, e.g. after search("ab")
                // runs twice, replace each other instead of doubling the rows.
                results.clear();
                if (data != null) {
                    results.addAll(data);
                }
                showResults();
            }

            @Override
            public void onException(String code, String reason) {
                // On failure the list stays empty; for the current keyword showResults then shows
                // the empty view.
                SearchLogger.log("search", "%s search failed %s %s", getSearchType(), code, reason);
                if (SearchUtils.isSameKeyword(keyword, BaseSearchFragment.this.keyword)) {
                    showResults();
                }
            }

            @Override
            public void onProgress(List<Map<String, String>> data, int progress) {
            }
        });
    }

    protected void requestResults(String keyword, AsyncCallback<List<Map<String, String>>> callback) {
        BackEnd.get(SearchIService.class).search(getSearchType(), keyword, 0, PAGE_SIZE, callback);
    }

    protected void onResultClick(Map<String, String> result) {
        // Only a row with a nonempty url reacts; getActivity is null once the fragment is
        // detached.
        String url = result.get("url");
        if (!TextUtils.isEmpty(url) && getActivity() != null) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(getActivity()).to(url);
        }
    }

    final void showResults() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        // For example, keyword "abc" with no rows shows the empty view; keyword "" or any rows
        // hide it.
        emptyView.setVisibility(results.isEmpty() && !TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
    }
}
