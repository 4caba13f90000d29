/*
 * Runs the global search page from the inherited action-bar box. onKeywordChanged uses a
 * FragmentSwitcher to show the homepage fragment for an empty keyword, or else a lazily built
 * ContactResultsFragment that asks ContactSearchPresenter to search. The homepage calls back
 * through SearchCallback: onSearch runs a keyword, and onSearchNarrow opens one conversation's
 * message search. Results reach showResults, where they are copied and applied to the list on the
 * UI thread.
 */
package com.alibaba.android.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import com.alibaba.android.dingtalk.search.base.model.MsgNarrowModel;
import com.alibaba.android.rimet.R;
import com.alibaba.android.search.fragment.GlobalSearchHomepageFragment;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.service.SearchHistoryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseSearchPresenter;
import unnamed.ContactSearchPresenter;
import unnamed.ContactSearchViewHolder;
import unnamed.FragmentSwitcher;

/**
 * The app's search page (the home screen's search box): with no keyword it shows the search
 * homepage (history, recommended entries); a keyword searches contacts. A submitted keyword goes
 * into the search history, and a history keyword narrowed to a conversation searches that
 * conversation's messages.
 */
public class GlobalSearchActivity extends BaseSearchActivity implements GlobalSearchHomepageFragment.SearchCallback {
    static final String TAG_HOMEPAGE = "homepage";
    static final String TAG_RESULTS = "results";

    private FragmentSwitcher fragmentSwitcher;
    private GlobalSearchHomepageFragment homepageFragment;
    private ContactResultsFragment resultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read after super.onCreate; hasKeyword consults it once the options menu is
        // built.
        keyword = getIntent().getStringExtra("keyword");
        fragmentSwitcher = new FragmentSwitcher(this, R.id.ll_root_fragment_container);
        homepageFragment = new GlobalSearchHomepageFragment(this);
        fragmentSwitcher.showFragment(TAG_HOMEPAGE, homepageFragment, false);
    }

    /**
     * Does nothing, so the fragment container that the base would hide stays visible for the
     * homepage shown in onCreate.
     */
    @Override
    protected void setupLayout() {
    }

    @Override
    protected boolean hasKeyword() {
        return !TextUtils.isEmpty(keyword);
    }

    @Override
    public void onKeywordChanged(String newText) {
        super.onKeywordChanged(newText);
        // Clearing the box returns to the homepage without starting a search.
        if (TextUtils.isEmpty(newText)) {
            fragmentSwitcher.showFragment(TAG_HOMEPAGE, homepageFragment, false);
            return;
        }
        // The fragment is created once and reused. choose_mode goes in as an argument because the
        // fragment reads it only when its view is built.
        if (resultFragment == null) {
            resultFragment = new ContactResultsFragment();
            Bundle args = new Bundle();
            args.putInt("choose_mode", chooseMode);
            resultFragment.setArguments(args);
        }
        fragmentSwitcher.showFragment(TAG_RESULTS, resultFragment, false);
        // This may run before the fragment's view exists; the fragment then keeps the keyword as
        // pending.
        resultFragment.search(newText);
    }

    /** A submitted keyword is kept in the search history. */
    final void onSubmit(String query) {
        if (!TextUtils.isEmpty(query)) {
            SearchHistoryManager.getInstance().addHistory(new BaseModel(BaseModel.ModelType.Msg, query, query));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base call creates searchView and its listener. This listener then replaces it, so a
        // submit here also records history.
        boolean result = super.onCreateOptionsMenu(menu);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                onSubmit(query);
                // Returning false lets SearchView apply its own submit handling after the history
                // entry is stored.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                onQueryChanged(newText);
                return true;
            }
        });
        return result;
    }

    @Override
    public void onSearch(String keyword) {
        // With the box present, setQuery with submit true fills it, which goes through the
        // text-change path. It also submits, so the keyword enters history. Without the box, the
        // results are shown directly.
        if (searchView != null) {
            searchView.setQuery(keyword, true);
        } else {
            onKeywordChanged(keyword);
        }
    }

    /** A keyword narrowed to conversations searches the first one's messages. */
    @Override
    public boolean onSearchNarrow(String keyword, int scope, MsgNarrowModel narrowModel) {
        // With no conversation to narrow to, false leaves the caller to handle the keyword.
        if (narrowModel == null || narrowModel.getCids() == null || narrowModel.getCids().isEmpty()) {
            return false;
        }
        Intent intent = new Intent(this, RemoteMessageRichTextSearchActivity.class);
        intent.putExtra("cid", narrowModel.getCids().get(0));
        intent.putExtra("keyword", keyword);
        startActivity(intent);
        return true;
    }

    /**
     * The contacts found for the keyword, as the contact search presenter finds them, in rows of
     * the contact search; a scroll that stops at the end asks for more.
     */
    public static class ContactResultsFragment extends Fragment implements BaseSearchPresenter.SearchView {
        /**
         * Changed only on the UI thread: showResults replaces its contents there before notifying
         * the adapter.
         */
        final List<BaseModel> results = new ArrayList<BaseModel>();
        /**
         * One map is handed to every row holder, so all holders share it across recycled rows.
         */
        private final Map<Object, Boolean> collapsedStatus = new HashMap<Object, Boolean>();
        private final ContactSearchPresenter presenter = new ContactSearchPresenter(this);
        private ListView listView;
        private BaseAdapter adapter;
        /**
         * Holds a keyword that arrived before onCreateView; it is replayed once the list exists,
         * then cleared.
         */
        private String pending;

        public void search(String keyword) {
            if (listView == null) {
                pending = keyword;
                return;
            }
            presenter.search(keyword);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Missing arguments mean mode 0, which getView turns into 2 for each row.
            final int chooseMode = getArguments() == null ? 0 : getArguments().getInt("choose_mode", 0);
            listView = new ListView(getActivity());
            adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return results.size();
                }

                @Override
                public Object getItem(int position) {
                    return results.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ContactSearchViewHolder holder;
                    // Standard holder reuse: a new row builds its holder and stores it as the
                    // view's tag, and a recycled row takes it back from the tag.
                    if (convertView == null) {
                        holder = new ContactSearchViewHolder(getActivity(), R.layout.item_search_contact);
                        holder.setCollapsedStatus(collapsedStatus);
                        convertView = holder.createView();
                        convertView.setTag(holder);
                    } else {
                        holder = (ContactSearchViewHolder) convertView.getTag();
                    }
                    BaseModel model = results.get(position);
                    // rows of people offer their profile and a call, as the search page's own results do
                    model.setChooseMode(chooseMode == 0 ? 2 : chooseMode);
                    holder.bind(model, listView);
                    return convertView;
                }
            };
            listView.setAdapter(adapter);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // More results are asked for only when scrolling stops, the presenter reports
                    // more and the last row is visible. For example, with 20 rows a last visible
                    // position of 19 is at least 19, so loadMore runs.
                    if (scrollState == SCROLL_STATE_IDLE && presenter.hasMore() && view.getLastVisiblePosition() >= view.getCount() - 1) {
                        presenter.loadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                }
            });
            if (pending != null) {
                presenter.search(pending);
                pending = null;
            }
            return listView;
        }

        @Override
        public boolean isActive() {
            return getActivity() != null && !getActivity().isFinishing();
        }

        @Override
        public void showResults(final List<?> list) {
            // The list is snapshotted and cast on the calling thread, so later changes to the
            // passed list don't reach the adapter. An element that is not a BaseModel throws
            // ClassCastException here.
            final List<BaseModel> copy = new ArrayList<BaseModel>();
            for (Object model : new ArrayList<Object>(list)) {
                copy.add((BaseModel) model);
            }
            // A fragment with no activity drops the results.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        results.clear();
                        results.addAll(copy);
                        // adapter is null before onCreateView; results is still updated for when
                        // the view is built.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }
}
