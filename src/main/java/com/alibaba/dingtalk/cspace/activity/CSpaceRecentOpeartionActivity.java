/*
 * Lists the files the user recently worked on in spaces, in pages of twenty fetched through
 * ConversationSpaceIdFetcher. onCreate loads page 1. Each answer converts the returned entries to
 * DentryModels. It then replaces the adapter's list on page 1 or appends on later pages, and swaps
 * in the empty view when nothing is left. Tapping an item opens RecentFileActionHandler, which
 * offers send or forward and asks the back end whether the file may be shared. Static access
 * methods let code outside the class call load, setRefreshing, showEmpty and clearRecent.
 */
package com.alibaba.dingtalk.cspace.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.swiperefresh.SwipeRefreshLayout;
import com.alibaba.android.rimet.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ConversationSpaceIdFetcher;
import unnamed.AsyncCallback;
import unnamed.RecentFileListModel;
import unnamed.SpaceDentry;
import unnamed.SpaceFileTypes;
import unnamed.TimeFormatter;

/**
 * The user's recent operations on space files: a page at a time from the back end, pulled down to
 * reload; a file's item offers sending or forwarding it; the menu clears the list.
 */
public class CSpaceRecentOpeartionActivity extends DingtalkBaseActivity {
    /**
     * Items asked for per page; load passes it together with the page number.
     */
    static final int PAGE_SIZE = 20;
    static final int MENU_CLEAR = 1;

    SwipeRefreshLayout refreshLayout;
    ListView listView;
    TextView emptyView;
    RecentFileAdapter adapter;
    boolean loading;
    /**
     * The last page whose answer arrived; only a successful answer sets it, so a failed load
     * leaves it unchanged.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_recent_operation);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        listView = (ListView) findViewById(R.id.list_view);
        emptyView = (TextView) findViewById(R.id.empty_view);
        refreshLayout.setOnRefreshListener(new CSpaceRecentOpeartionActivity$1(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter exists only after the first answer, so taps before then do nothing.
                if (adapter != null) {
                    new RecentFileActionHandler(CSpaceRecentOpeartionActivity.this, adapter.getItem(position)).show();
                }
            }
        });
        // Page 1 makes the answer replace the list rather than append to it.
        load(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_CLEAR, Menu.NONE, R.string.dt_cspace_clear_recent);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_CLEAR) {
            // The cancel button has no listener, so it only closes the dialog.
            new DDAlertDialog.Builder(this)
                    .setMessage(R.string.dt_cspace_clear_recent_confirm)
                    .setPositiveButton(R.string.dt_common_confirm, new CSpaceRecentOpeartionActivity$5(this))
                    .setNegativeButton(R.string.dt_common_cancel, null)
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Loads a page of the recent files (page 1 replaces the list). */
    void load(final int page) {
        // Cleared again by finishLoading on either answer.
        loading = true;
        setRefreshing(true);
        ConversationSpaceIdFetcher.getInstance().listRecentFiles(page, PAGE_SIZE, new AsyncCallback<RecentFileListModel>() {
            @Override
            public void onDataReceived(RecentFileListModel result) {
                // Once AppUtils.isInvalid reports this activity, the answer is dropped before any
                // view is touched.
                if (AppUtils.isInvalid(CSpaceRecentOpeartionActivity.this)) {
                    return;
                }
                setRefreshing(false);
                finishLoading();
                List<DentryModel> files = new ArrayList<DentryModel>();
                // A null result or file list gives an empty page, and entries that toModel turns
                // into null are skipped.
                if (result != null && result.files != null) {
                    for (SpaceDentry dentry : result.files) {
                        DentryModel model = ConversationSpaceIdFetcher.toModel(dentry);
                        if (model != null) {
                            // A missing modified time is stored as 0, which getView shows as an
                            // empty time.
                            model.setModifiedTime(dentry.modifiedTime == null ? 0L : dentry.modifiedTime);
                            files.add(model);
                        }
                    }
                }
                // The adapter is made on the first successful answer only.
                if (adapter == null) {
                    adapter = new RecentFileAdapter(CSpaceRecentOpeartionActivity.this);
                    listView.setAdapter(adapter);
                }
                // The page parameter, not the field, chooses replace or append; e.g. load(3)
                // appends, then records page 3.
                if (page == 1) {
                    adapter.setData(files);
                } else {
                    adapter.addData(files);
                }
                CSpaceRecentOpeartionActivity.this.page = page;
                // Based on the whole list, so an empty later page keeps the rows already shown.
                showEmpty(adapter.getCount() == 0);
            }

            @Override
            public void onException(String code, String reason) {
                if (AppUtils.isInvalid(CSpaceRecentOpeartionActivity.this)) {
                    return;
                }
                setRefreshing(false);
                finishLoading();
                // A failure keeps the current list and page number.
                AppUtils.showError(code, reason);
            }

            @Override
            public void onProgress(RecentFileListModel data, int progress) {
            }
        });
    }

    /** Ends a running load or share check (a failed check ends through this alone). */
    void finishLoading() {
        loading = false;
        // dismissLoadingDialog closes the dialog that check opened, so this one call ends both
        // kinds of wait.
        dismissLoadingDialog();
    }

    void setRefreshing(boolean refreshing) {
        // refreshLayout is null until onCreate finds it.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    void showEmpty(boolean empty) {
        // Exactly one of the empty view and the list is visible.
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** Clears the recent operations on the back end; the list empties when it answers. */
    void clearRecent() {
        // Clearing shows the same pull-down spinner and loading flag as a page load.
        loading = true;
        setRefreshing(true);
        ConversationSpaceIdFetcher.getInstance().deleteRecentFiles(new CSpaceRecentOpeartionActivity$3(this));
    }

    /**
     * Static bridge to load for code outside this class; the other access methods bridge their
     * targets the same way.
     */
    static void access$17900(CSpaceRecentOpeartionActivity activity, int page) {
        activity.load(page);
    }

    static void access$18100(CSpaceRecentOpeartionActivity activity, boolean refreshing) {
        activity.setRefreshing(refreshing);
    }

    static void access$18300(CSpaceRecentOpeartionActivity activity, boolean empty) {
        activity.showEmpty(empty);
    }

    static void access$18600(CSpaceRecentOpeartionActivity activity) {
        activity.clearRecent();
    }

    /** The recent files: name and when they were last touched. */
    class RecentFileAdapter extends BaseAdapter {
        final Context context;
        final List<DentryModel> files = new ArrayList<DentryModel>();

        RecentFileAdapter(Context context) {
            this.context = context;
        }

        /**
         * A null list just empties the adapter.
         */
        void setData(List<DentryModel> data) {
            files.clear();
            if (data != null) {
                files.addAll(data);
            }
            notifyDataSetChanged();
        }

        void addData(List<DentryModel> data) {
            // data must not be null; load always passes a list, empty when the page had none.
            files.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public DentryModel getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when offered, so every field is set again on each call.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.item_space_recent_file, parent, false);
            DentryModel file = getItem(position);
            ((TextView) view.findViewById(R.id.tv_file_name)).setText(file.getName());
            ((TextView) view.findViewById(R.id.tv_file_time)).setText(
                    file.getModifiedTime() > 0L ? TimeFormatter.formatTimestamp(file.getModifiedTime()) : "");
            ((TextView) view.findViewById(R.id.tv_file_icon)).setText(
                    SpaceFileTypes.getExtension(file.getName()).toUpperCase(java.util.Locale.US));
            return view;
        }
    }

    /** A recent file's actions: send it to a contact or forward it, once the back end allows it. */
    static class RecentFileActionHandler {
        /**
         * The activity that shows the dialogs and owns the loading dialog.
         */
        final CSpaceRecentOpeartionActivity this$0;
        final DentryModel selectedFile;

        RecentFileActionHandler(CSpaceRecentOpeartionActivity activity, DentryModel selectedFile) {
            this.this$0 = activity;
            this.selectedFile = selectedFile;
        }

        void show() {
            // The item order sets the indexes check receives: 0 sends to a contact, 1 forwards.
            String[] items = {this$0.getString(R.string.dt_cspace_send_to_contact), this$0.getString(R.string.dt_cspace_forward)};
            new DDAlertDialog.Builder(this$0).setItems(items, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    // The choice dialog closes before the share check starts, so only the loading
                    // dialog stays up.
                    dialog.dismiss();
                    check(which);
                }
            }).show();
        }

        /** Asks whether the file may leave its space; 0 sends it, 1 forwards it. */
        void check(int actionType) {
            // The file's space id and server id identify it for checkShareable, and actionType
            // travels with the callback.
            this$0.showLoadingDialog();
            ConversationSpaceIdFetcher.getInstance().checkShareable(selectedFile.getSpaceId(), selectedFile.getServerId(),
                    new CSpaceRecentOpeartionActivity$RecentFileActionHandler$3(this, actionType));
        }
    }
}
