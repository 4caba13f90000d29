/*
 * Runs a paged contact search as a list fragment. Subclasses fetch results stage by stage in
 * searchNextStage and hand them to the add methods, which turn contacts, org nodes and profiles
 * into rows of uid, name, desc, mobile and source, drop any row whose key was already seen, and
 * refresh the list. resultItems backs the adapter directly, so every change ends in showRows,
 * which also reports the found user ids to an optional callback. The scroll listener drives
 * paging, and a tap either hands a user to a chooser or opens the profile.
 */
package com.alibaba.android.search.old.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.IChooseControl;
import com.alibaba.android.dingtalk.userbase.model.FilterObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.search.ContactSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashMap;

import unnamed.IdListCallback;
import unnamed.SearchLogRecord;

/**
 * A contact search page: its rows (name, desc, uid, mobile) come from several sources in the
 * order a subclass's searchNextStage walks them; a person found twice shows once. A scroll that
 * stops at the end asks for the next page while there are more. A row of a user opens the user's profile.
 * The arguments: "keyword", "choose_enterprise_oid" (search one org only),
 * "intent_key_show_fragment_title".
 */
public abstract class ContactSearchFragment extends AbsSearchFragment {
    protected Bundle extras;
    protected String keyword;
    protected long orgId;
    protected int offset;
    /** Rows added since the last pause of the search. */
    protected int resultCount;
    /**
     * Set by subclasses; the scroll listener asks for another stage only while it is true.
     */
    protected boolean hasMore;
    /**
     * Backs the adapter itself, so new rows appear only after notifyDataSetChanged in showRows.
     */
    protected final List<Map<String, String>> resultItems = new ArrayList<Map<String, String>>();
    protected final Set<String> resultIndex = new HashSet<String>();
    protected SearchLogRecord logRecord;
    protected final Handler handler = new Handler();
    private View rootView;
    private View loadingView;
    private TextView emptyView;
    private SimpleAdapter adapter;
    /** Told the count and the user ids of the rows found so far, each time the rows change. */
    private IdListCallback idListCallback;
    /** A chooser's picks: with one set, a tapped person is chosen instead of opening the profile. */
    private IChooseControl<UserIdentityObject> chooseControl;

    protected abstract void searchNextStage();

    public abstract void onQueryChanged(String query);

    protected abstract int getTitleRes();

    protected boolean isHeaderVisible() {
        return false;
    }

    public void setFilterObject(FilterObject filterObject) {
    }

    @Override
    public void setChooseControl(IChooseControl<UserIdentityObject> iChooseControl) {
        chooseControl = iChooseControl;
    }

    public void setIdListCallback(IdListCallback callback) {
        idListCallback = callback;
    }

    @Override
    public void search(String key) {
        onQueryChanged(key);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Falls back to an empty Bundle, so the reads below and in onCreateView never meet a null.
        extras = getArguments() != null ? getArguments() : new Bundle();
        keyword = extras.getString("keyword");
        orgId = extras.getLong("choose_enterprise_oid", 0L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contact_search, container, false);
        TextView title = (TextView) rootView.findViewById(R.id.tv_title);
        // The title shows only if the subclass turns the header on and the argument, which
        // defaults to true, is not false. Otherwise it is removed from layout with GONE.
        if (isHeaderVisible() && extras.getBoolean("intent_key_show_fragment_title", true)) {
            title.setText(getTitleRes());
        } else {
            title.setVisibility(View.GONE);
        }
        loadingView = rootView.findViewById(R.id.pb_loading);
        emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
        ListView listView = (ListView) rootView.findViewById(R.id.list_view);
        // Only the name and desc keys are shown, in the two lines of the platform's two-line item
        // layout. uid, mobile and source ride along for taps and callbacks.
        adapter = new SimpleAdapter(getActivity(), resultItems, android.R.layout.simple_list_item_2,
                new String[]{"name", "desc"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> row = resultItems.get(position);
                String uid = row.get("uid");
                // In choose mode the tap builds a bare identity from the row: an empty uid becomes
                // 0, and name and mobile are copied as they are.
                if (chooseControl != null) {
                    UserIdentityObject user = new UserIdentityObject();
                    user.uid = TextUtils.isEmpty(uid) ? 0L : Long.parseLong(uid);
                    user.displayName = row.get("name");
                    user.mobile = row.get("mobile");
                    chooseControl.onSingleChoose(user);
                } else if (!TextUtils.isEmpty(uid) && getActivity() != null) {
                    ContactInterface.getInterfaceImpl().showUserProfile(getActivity(), Long.parseLong(uid));
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int total = view.getCount();
                // Loads the next stage once scrolling stops with the last row in view. With 20
                // rows, a last visible position of 19 meets total - 1. The loading check keeps a
                // second request from starting while progress is still showing.
                if (scrollState == SCROLL_STATE_IDLE && hasMore && total > 0 && view.getLastVisiblePosition() >= total - 1
                        && loadingView.getVisibility() != View.VISIBLE) {
                    searchNextStage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
        return rootView;
    }

    /**
     * Lets subclasses skip UI work when an answer arrives before the view exists or after the
     * fragment has left its activity.
     */
    protected final boolean isViewInvalid() {
        return rootView == null || getActivity() == null || getView() == null;
    }

    protected final void setLoadingVisibility(int visibility) {
        if (loadingView != null) {
            loadingView.setVisibility(visibility);
        }
    }

    protected final void refreshList() {
        setLoadingVisibility(View.GONE);
        showRows();
    }

    protected final void showEmptyState() {
        setLoadingVisibility(View.GONE);
        showRows();
    }

    /**
     * The id callback runs even before onCreateView, while adapter is still null. Only rows with a
     * non-empty uid count, so the count can be smaller than the number of rows. The empty text
     * appears only with no rows, a non-empty keyword and no progress showing.
     */
    private void showRows() {
        if (idListCallback != null) {
            List<Long> ids = new ArrayList<Long>();
            for (Map<String, String> row : resultItems) {
                if (!TextUtils.isEmpty(row.get("uid"))) {
                    ids.add(Long.valueOf(row.get("uid")));
                }
            }
            idListCallback.onIdsLoaded(ids.size(), ids);
        }
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(resultItems.isEmpty() && !TextUtils.isEmpty(keyword) && loadingView.getVisibility() != View.VISIBLE
                ? View.VISIBLE : View.GONE);
    }

    protected final void addAliasResults(List<Map<String, String>> rows) {
        addContactResults(rows, ContactSource.Alias);
    }

    protected final void addLocalContactResults(List<Map<String, String>> rows) {
        addContactResults(rows, ContactSource.LocalContact);
    }

    /**
     * A row with no desc shows its mobile in the second line instead. showRows runs even for a
     * null list, so the empty state still updates.
     */
    protected final void addContactResults(List<Map<String, String>> rows, ContactSource source) {
        if (rows != null) {
            for (Map<String, String> row : rows) {
                addRow(row.get("uid"), row.get("name"), TextUtils.isEmpty(row.get("desc")) ? row.get("mobile") : row.get("desc"), row.get("mobile"), source);
            }
        }
        showRows();
    }

    protected final void addOrgResults(OrgNodeItemWrapperObject page) {
        addOrgNodes(page, ContactSource.OrgContact);
    }

    /** External orgs' contacts; first is true for the first page of a keyword. */
    protected final void addOrgExternalResults(OrgNodeItemWrapperObject page, boolean first) {
        addOrgNodes(page, ContactSource.OrgExternal);
    }

    /**
     * An employee record wins over a user profile on the same node. A uid of 0 or below becomes
     * null, so such rows dedupe by mobile or name. Profile rows get no desc.
     */
    private void addOrgNodes(OrgNodeItemWrapperObject page, ContactSource source) {
        if (page != null && page.orgNodeItemObjectList != null) {
            for (OrgNodeItemObject node : page.orgNodeItemObjectList) {
                OrgEmployeeObject employee = node.employeeObject;
                UserProfileObject profile = node.userProfileObject;
                if (employee != null) {
                    addRow(employee.uid > 0 ? String.valueOf(employee.uid) : null, employee.orgUserName, employee.orgName, employee.orgUserMobile, source);
                } else if (profile != null) {
                    addRow(profile.uid > 0 ? String.valueOf(profile.uid) : null, profile.nick, null, profile.mobile, source);
                }
            }
        }
        showRows();
    }

    private void addRow(String uid, String name, String desc, String mobile, ContactSource source) {
        // Key precedence is uid, then mobile, then name. uid "42" gives uid:42; no uid with mobile
        // "100" gives mobile:100; with neither, the key is name: plus the name, or name:null when
        // that is null too. Rows match only on equal keys.
        String key = !TextUtils.isEmpty(uid) ? "uid:" + uid : !TextUtils.isEmpty(mobile) ? "mobile:" + mobile : "name:" + name;
        // Set.add returns false for a key already present, so the first source to report a person
        // keeps the row and its source label. The order in which searchNextStage visits sources
        // decides which source that is.
        if (!resultIndex.add(key)) {
            return;
        }
        Map<String, String> row = new HashMap<String, String>();
        row.put("uid", uid);
        row.put("name", name);
        row.put("desc", desc);
        row.put("mobile", mobile);
        row.put("source", source.name());
        resultItems.add(row);
        // Counts only rows that were actually added, not duplicates dropped above.
        resultCount++;
    }
}
