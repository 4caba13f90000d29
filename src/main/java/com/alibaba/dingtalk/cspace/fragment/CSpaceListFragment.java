/*
 * Lists one folder of a space from the on-device dentry datasource, filtered by account, space id
 * and path. reload copies at most limit entries, refreshes the rows, then asks the back end for
 * the entries' extra models and refreshes again when they arrive. In mode 2 a tap toggles the
 * entry in the shared selection and reports the count to a SpaceBaseActivity host. Otherwise a tap
 * on a folder opens that folder's own list. updateDentries writes entries into the datasource, and
 * loadPage widens the limit; both then reread the store.
 */
package com.alibaba.dingtalk.cspace.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.activity.SpaceBaseActivity;
import com.alibaba.dingtalk.cspace.model.DentryExtModel;
import com.alibaba.dingtalk.cspace.model.DentryListPageArgs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountUtils;
import unnamed.ConversationSpaceIdFetcher;
import unnamed.AsyncCallback;
import unnamed.ErrorFormatter;
import unnamed.FragmentSelection;
import unnamed.Logger4;

/**
 * The entries of one space folder, read from the device's store of space entries. In mode 1 a
 * folder opens its own list; in mode 2 a tap picks or drops an entry and the activity is told the
 * count.
 */
public class CSpaceListFragment extends Fragment {

    /**
     * Fields the host sets directly. spaceId keys the datasource query and the extra-model
     * request, and spaceType is passed on when a folder opens.
     */
    public String spaceId;
    public int spaceType;
    public boolean isShared;
    public int selectionType;
    public String conversationName;
    public long authFlag;
    public String sortField;
    public String extraData;
    public int pageType;

    private String accountName;
    /**
     * Folder path, defaulting to the root "/". updateDentries also joins it with names to build
     * entry paths.
     */
    private String path = "/";
    private long corpId;
    /**
     * Click mode: 2 toggles the selection, and any other value opens folders.
     */
    private int viewMode = 1;
    private int sortType;
    private boolean editable;
    private boolean compact;
    private boolean addVisible;
    private boolean menuEnabled;
    private boolean loaded;
    /**
     * Caps how many stored entries become rows. Integer.MAX_VALUE means no cap until loadPage sets
     * one.
     */
    private int limit = Integer.MAX_VALUE;
    private String title;

    private final List<DentryModel> dentries = new ArrayList<DentryModel>();
    /**
     * Extra models keyed by server id, replaced as a whole by each successful answer and read
     * through findModel.
     */
    private final Map<String, DentryExtModel> extModels = new HashMap<String, DentryExtModel>();
    private final FragmentSelection selection = new FragmentSelection();
    private ArrayAdapter<String> adapter;

    /**
     * This factory sets only the space, the conversation name and the current account. Path stays
     * "/", the mode stays 1 and corpId stays 0.
     */
    public static CSpaceListFragment newInstance(DentryListPageArgs args) {
        CSpaceListFragment fragment = new CSpaceListFragment();
        fragment.spaceId = args.getSpaceId();
        fragment.conversationName = args.getConversationName();
        fragment.accountName = AccountUtils.getCurrentAccountId();
        return fragment;
    }

    public static CSpaceListFragment newInstance(String spaceId, String accountName, String path, long corpId,
                                                 boolean localMode, String parentId, int viewMode, int sortType,
                                                 Bundle extraArgs, int filterType) {
        CSpaceListFragment fragment = new CSpaceListFragment();
        fragment.spaceId = spaceId;
        fragment.accountName = accountName;
        // A null or empty path becomes the root "/".
        fragment.path = TextUtils.isEmpty(path) ? "/" : path;
        fragment.corpId = corpId;
        fragment.viewMode = viewMode;
        fragment.sortType = sortType;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onEntryClicked(dentries.get(position));
            }
        });
        // The first read happens here, after the adapter exists, so the rows can be filled at
        // once.
        reload();
        return listView;
    }

    void onEntryClicked(DentryModel model) {
        if (viewMode == 2) {
            // Toggle: remove returns false when the entry was not selected, and then it is added.
            if (!selection.selected.remove(model)) {
                selection.selected.add(model);
            }
            // The host gets the new selection size together with the space id.
            if (getActivity() instanceof SpaceBaseActivity) {
                ((SpaceBaseActivity) getActivity()).onCountUpdated(selection.size(), spaceId);
            }
            refreshList();
        } else if ("folder".equals(model.getType()) && getActivity() != null) {
            AccountUtils.open(getActivity(), corpId, spaceType, spaceId, model.getPath(), model.getServerId(),
                    null, model.getName(), false, false, null, null, 0, false);
        }
    }

    /** Reads the folder's entries again (the first pages up to the limit) and shows them. */
    private void reload() {
        // dentries is cleared before the read, so a page that shrinks drops its old rows.
        dentries.clear();
        List<DentryModel> all = DatasourceCenter.getDentryDatasouce().queryByPath(accountName, spaceId, path,
                sortType, true, null);
        // Copies the first limit entries: with limit 40 and 100 in the store, 40 rows show.
        for (int i = 0; i < all.size() && i < limit; i++) {
            dentries.add(all.get(i));
        }
        // loaded turns true after any read, even an empty one.
        loaded = true;
        refreshList();
        // Extra models are requested after the rows show, so names appear before the extra data
        // does.
        loadExtModels();
    }

    /** Asks the back end who holds the edit locks of the files shown. */
    private void loadExtModels() {
        // The request gets a copy of the list, so clearing dentries in a later reload does not
        // change what was sent.
        ConversationSpaceIdFetcher.getInstance().listDentryExtMap(spaceId, new ArrayList<DentryModel>(dentries),
                new AsyncCallback<Map<String, DentryExtModel>>() {
                    @Override
                    public void onDataReceived(Map<String, DentryExtModel> map) {
                        // A successful answer replaces every extra model, and a null map just
                        // clears them.
                        extModels.clear();
                        if (map != null) {
                            extModels.putAll(map);
                        }
                        refreshList();
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // A failure is only logged. Any extra models from an earlier answer are
                        // kept.
                        Logger4.log("CSpace", "CSpaceListFragment", ErrorFormatter.format("listDentryExt", code, reason, null));
                    }

                    @Override
                    public void onProgress(Map<String, DentryExtModel> data, int progress) {
                    }
                });
    }

    public void loadPage(int pageIndex, int pageSize, int totalCount) {
        // Pages add up from the start: page index 0 with size 20 gives 20 rows, and index 2 gives
        // 60. A size of zero or less removes the cap.
        limit = pageSize <= 0 ? Integer.MAX_VALUE : (pageIndex + 1) * pageSize;
        reload();
    }

    /** Adds the files to this folder (replacing entries with the same path) and shows the list again. */
    public void updateDentries(List<DentryModel> models, boolean reload) {
        if (models != null) {
            for (DentryModel model : models) {
                if (model == null) {
                    continue;
                }
                // An entry without a space id is given this folder's space.
                if (model.getSpaceId() == null) {
                    model.setSpaceId(spaceId);
                }
                // A missing path is built from the folder path and the name, with a slash added
                // only if needed: "/docs" with "a.txt" gives "/docs/a.txt", and "/" with "a.txt"
                // gives "/a.txt".
                if (model.getPath() == null && model.getName() != null) {
                    model.setPath((path.endsWith("/") ? path : path + "/") + model.getName());
                }
                // Entries go to the datasource under this account. They show only after a reload
                // reads them back.
                DatasourceCenter.getDentryDatasouce().saveOrUpdate(accountName, model);
            }
        }
        // With reload false the list keeps its old rows until the next reload.
        if (reload) {
            reload();
        }
    }

    public DentryExtModel findModel(String serverId) {
        return extModels.get(serverId);
    }

    public void notifyDataChanged() {
        refreshList();
    }

    public void refreshList() {
        // Before onCreateView there is no adapter, so this does nothing.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (DentryModel model : dentries) {
            // A nameless entry shows its path. Selected entries are marked with a leading check
            // mark.
            String name = model.getName() == null ? model.getPath() : model.getName();
            adapter.add(selection.selected.contains(model) ? "\u2713 " + name : name);
        }
        adapter.notifyDataSetChanged();
    }

    public void clearState() {
        addVisible = false;
        menuEnabled = false;
    }

    /**
     * Leaving mode 2 drops the whole selection without telling the host the new count. Entering
     * mode 2 keeps what was selected.
     */
    public void setMode(int mode) {
        viewMode = mode;
        if (mode != 2) {
            selection.selected.clear();
        }
        refreshList();
    }

    public List<DentryModel> getDentries() {
        return dentries;
    }

    /**
     * True whenever at least one entry is shown.
     */
    public boolean hasMenuItems() {
        return !dentries.isEmpty();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public FragmentSelection getSelection() {
        return selection;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setAddVisible(boolean visible) {
        this.addVisible = visible;
    }

    public boolean isAddVisible() {
        return addVisible;
    }

    public void setMenuEnabled(boolean enabled) {
        this.menuEnabled = enabled;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }
}
