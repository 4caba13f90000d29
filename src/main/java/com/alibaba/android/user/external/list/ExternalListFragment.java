/*
 * Loads an organisation's external contacts into a list view page by page with a server cursor,
 * filtered by scope, followers, labels and keyword, and starts again from the first page when the
 * keyword, the scope or a contact changes. load is the single path: a fresh load clears rows and
 * cursor, a more-load sends the saved cursor, and a counter drops answers to all but the latest
 * request. Scrolling to the end fetches the next page while the last answer promised more, and
 * each answer or failure goes to listListener. The change receiver is registered in onCreateView
 * and unregistered in onDestroyView.
 */
package com.alibaba.android.user.external.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.idl.services.ExternalContactIService;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.FilterCacheItem;
import unnamed.ServiceLocator;

/**
 * An organisation's ("display_enterprise_oid") external contacts, a page at a time, in a scope
 * ("external_list_init_scope": 0 all that the user may see, 1 those the user follows, 2 those
 * shared with the user), by followers and labels ("external_list_init_followers" / "_labels") and,
 * for a search, a keyword ("keyword"). A tapped contact opens its profile; with
 * "external_list_show_add_button" the menu offers adding one.
 */
public class ExternalListFragment extends Fragment {
    /**
     * Scope values double as indices into SCOPE_NAMES and the dialog's rows, so their order must
     * stay 0, 1, 2.
     */
    public static final int SCOPE_ALL = 0;
    public static final int SCOPE_MINE = 1;
    public static final int SCOPE_SHARED = 2;
    private static final int[] SCOPE_NAMES = {R.string.dt_external_list_scope_all,
            R.string.dt_external_list_scope_mine, R.string.dt_external_list_scope_shared};
    /**
     * Menu id of the add item; onOptionsItemSelected handles no other id.
     */
    private static final int MENU_ADD = 1;
    private static final int PAGE_SIZE = 20;

    /** What the list tells its screen. */
    public interface ListListener {
        void onListLoaded(OrgNodeItemWrapperObject orgNodeItem);

        void onListLoadFailed();

        void onFilterSelected(FilterCacheItem filterCacheItem);
    }

    /**
     * The public filter fields are read on every load, so a change takes effect on the next load,
     * fresh or more.
     */
    public ListListener listListener;
    public int currentScope;
    public ArrayList<Long> currentFollowers = new ArrayList<>();
    public ArrayList<Long> currentLabels = new ArrayList<>();

    private final List<OrgEmployeeObject> contacts = new ArrayList<>();
    private ArrayAdapter<OrgEmployeeObject> adapter;
    private TextView emptyView;
    private long orgId;
    private String keyword;
    /**
     * Cursor from the last answer; null asks for the first page.
     */
    private String nextCursor;
    private boolean hasMore;
    /**
     * Number of the latest request; every load, fresh or more, raises it, so an answer still due
     * from an earlier request is discarded.
     */
    private int loadCount;
    /** A contact added, changed or deleted elsewhere (the editor tells it so) lists the page again. */
    private final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load(false);
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments act as an empty bundle: organisation 0, scope all, no filters and a
        // null keyword.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        orgId = args.getLong("display_enterprise_oid", 0L);
        currentScope = args.getInt("external_list_init_scope", SCOPE_ALL);
        // An out-of-range scope such as 5 falls back to all, keeping it a valid index into
        // SCOPE_NAMES for the dialog.
        if (currentScope < SCOPE_ALL || currentScope > SCOPE_SHARED) {
            currentScope = SCOPE_ALL;
        }
        // The lists are taken only when the extra is an ArrayList; otherwise the empty lists from
        // the field declarations stay.
        if (args.getSerializable("external_list_init_followers") instanceof ArrayList) {
            currentFollowers = (ArrayList<Long>) args.getSerializable("external_list_init_followers");
        }
        if (args.getSerializable("external_list_init_labels") instanceof ArrayList) {
            currentLabels = (ArrayList<Long>) args.getSerializable("external_list_init_labels");
        }
        // A null keyword is sent by load as an empty string.
        keyword = args.getString("keyword");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_external_list, container, false);
        ListView listView = (ListView) root.findViewById(R.id.list_view);
        emptyView = (TextView) root.findViewById(R.id.tv_empty);
        // simple_list_item_2 supplies text1 for the contact's name and text2 for the company.
        adapter = new ArrayAdapter<OrgEmployeeObject>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, contacts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                OrgEmployeeObject contact = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(contact.orgUserName);
                ((TextView) row.findViewById(android.R.id.text2)).setText(contact.companyName);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < contacts.size()) {
                    OrgEmployeeObject contact = contacts.get(position);
                    // The profile opens in this fragment's organisation, identified by the
                    // contact's uid and staff id.
                    ContactInterface.getInstance().showEmployeeProfile(getActivity(), contact.uid, orgId, contact.orgStaffId, 0);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // First 15, visible 5 and total 20 reach 20 and load the next page; hasMore is
                // cleared first so only one request is sent per page.
                if (hasMore && total > 0 && first + visible >= total) {
                    hasMore = false;
                    load(true);
                }
            }
        });
        // Added, updated and deleted broadcasts all reload the first page with the current keyword
        // and filters.
        IntentFilter changes = new IntentFilter("com.workapp.org.external.added");
        changes.addAction("com.workapp.org.external.update");
        changes.addAction("com.workapp.org.external.delete");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(changeReceiver, changes);
        // The first page loads as soon as the view exists, with the filters taken from the
        // arguments.
        load(false);
        return root;
    }

    @Override
    public void onDestroyView() {
        // This matches the registration in onCreateView, so a view built again later registers
        // exactly once more.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(changeReceiver);
        super.onDestroyView();
    }

    /** Whether no follower and no label is chosen. */
    public boolean isFilterEmpty() {
        return (currentFollowers == null || currentFollowers.isEmpty()) && (currentLabels == null || currentLabels.isEmpty());
    }

    /** Lists the contacts whose names hold the keyword (empty: all of them). */
    public void search(String keyword) {
        // The keyword replaces the old one and the list restarts from the first page; scope and
        // filters stay.
        this.keyword = keyword;
        load(false);
    }

    /** Offers the scopes; the chosen one is listed, and the screen is told. */
    public void showFilterPanel() {
        if (getActivity() == null) {
            return;
        }
        CharSequence[] names = new CharSequence[SCOPE_NAMES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = getString(SCOPE_NAMES[i]);
        }
        // The current scope is preselected; choosing any row, even the same one, closes the dialog
        // and reloads.
        new DDAppCompatAlertDialog.Builder(getActivity()).setSingleChoiceItems(names, currentScope, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                currentScope = which;
                if (listListener != null) {
                    FilterCacheItem item = new FilterCacheItem();
                    item.scope = which;
                    // The item carries the very lists the fragment filters by, together with the
                    // newly chosen scope.
                    item.followers = currentFollowers;
                    item.labels = currentLabels;
                    listListener.onFilterSelected(item);
                }
                load(false);
            }
        }).show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The findItem check keeps a second add item from appearing when the menu is built again.
        if (getArguments() != null && getArguments().getBoolean("external_list_show_add_button", false)
                && menu.findItem(MENU_ADD) == null) {
            menu.add(0, MENU_ADD, 0, R.string.add_friend_add_external).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    /** The add item opens the external contact editor for the organisation. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false for other items leaves them to the activity and other fragments.
        if (item.getItemId() != MENU_ADD || getActivity() == null) {
            return false;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(getActivity()).to("https://qr.dingtalk.com/external/manage_external.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                return intent.putExtra("org_id", orgId);
            }
        });
        return true;
    }

    private void load(final boolean more) {
        if (!more) {
            // A fresh load empties the list and redraws at once, so the empty message shows until
            // the answer arrives.
            contacts.clear();
            nextCursor = null;
            hasMore = false;
            refresh();
        }
        final int count = ++loadCount;
        ServiceLocator.get(ExternalContactIService.class).listExternalContacts(orgId, keyword == null ? "" : keyword, currentScope,
                currentFollowers, currentLabels, nextCursor, PAGE_SIZE, new AsyncCallback<OrgNodeItemWrapperObject>() {
                    @Override
                    public void onDataReceived(OrgNodeItemWrapperObject data) {
                        // An answer to an older request is dropped.
                        if (count != loadCount) {
                            return;
                        }
                        if (data != null && data.orgNodeItemObjectList != null) {
                            for (OrgNodeItemObject node : data.orgNodeItemObjectList) {
                                if (node != null && node.employeeObject != null) {
                                    contacts.add(node.employeeObject);
                                }
                            }
                        }
                        nextCursor = data == null ? null : data.nextCursor;
                        // More pages are assumed only when the answer says so and gives a
                        // non-empty cursor; otherwise scrolling stops loading.
                        hasMore = data != null && data.hasMore && !TextUtils.isEmpty(nextCursor);
                        refresh();
                        // The listener gets the answer as received, which may be null.
                        if (listListener != null) {
                            listListener.onListLoaded(data);
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // A failure of a superseded request shows no toast and is not reported.
                        if (count != loadCount) {
                            return;
                        }
                        AppUtils.showErrorToast(code, reason);
                        // hasMore is false after a failure, so scrolling does not retry; the next
                        // fresh load does.
                        refresh();
                        if (listListener != null) {
                            listListener.onListLoadFailed();
                        }
                    }

                    @Override
                    public void onProgress(OrgNodeItemWrapperObject data, int progress) {
                    }
                });
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        // The message follows the row count alone, so it also shows while a fresh load is waiting.
        emptyView.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
