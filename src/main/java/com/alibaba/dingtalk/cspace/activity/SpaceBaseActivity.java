/*
 * Base for the space screens. onCreate reads the space id, path (default "/"), org id, space type,
 * view mode and any handed-in files from the intent, and on a fresh start onPostCreate passes
 * those files to checkBeforeUpload. The menu helpers set one flag, editMenuVisible, that
 * addCommonMenuItems turns into an edit or cancel item. Tapping it, or home in mode 2, runs
 * setMode, onModeChanged and onModeRefresh in that order. Several hooks have empty bodies here.
 */
package com.alibaba.dingtalk.cspace.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.cspace.fragment.CSpaceListFragment;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AclManager;
import unnamed.FragmentSelection;
import unnamed.SpaceTypeHelper;

/**
 * The frame of the space screens: the space, folder and mode that the intent names, the options
 * menu (an edit item that switches to picking, mode 2, and back to browsing, mode 1) and the
 * files handed in to be saved into the folder.
 */
public class SpaceBaseActivity extends DingtalkBaseActivity {

    /**
     * Id of the edit/cancel item that onOptionsItemSelected matches.
     */
    private static final int MENU_EDIT = 1;

    protected String spaceId;
    protected String path;
    protected long corpId;
    protected String parentId;
    protected int spaceType;
    protected int subType;
    protected boolean isShared;
    protected boolean isLocalMode;
    /**
     * 1 is browsing, 2 is picking; 1 also when the intent gives no mode.
     */
    protected int viewMode = 1;
    protected int pageType;
    protected int selectionType;
    protected int sortType;
    protected String sortField;
    protected int filterType;
    protected long authFlag;
    protected String extraData;
    protected Bundle extraArgs;
    /**
     * Set back to 0 by refreshFragment.
     */
    protected final AtomicInteger pageIndex = new AtomicInteger();
    protected int pageSize = 100;
    protected int totalCount;
    protected CSpaceListFragment spaceFragment;

    private boolean editMenuVisible;
    /**
     * Files from the "dentries" extra; null when that extra is absent.
     */
    private List<DentryModel> pendingDentries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read right after super.onCreate, so the fields are set before onPostCreate
        // and later callbacks.
        parseIntentExtras();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Files handed in by a save flow go into this folder once the list is up.
        if (savedInstanceState == null && pendingDentries != null && !pendingDentries.isEmpty()) {
            // The null savedInstanceState check limits this to a fresh start, so a recreated
            // screen does not hand the files in again.
            checkBeforeUpload(pendingDentries);
        }
    }

    protected void parseIntentExtras() {
        spaceId = getIntent().getStringExtra("space_id");
        path = getIntent().getStringExtra("path");
        // An empty or missing path means the root, "/".
        if (TextUtils.isEmpty(path)) {
            path = "/";
        }
        corpId = getIntent().getLongExtra("org_id", 0L);
        spaceType = getIntent().getIntExtra("space_type", 0);
        viewMode = getIntent().getIntExtra("view_mode", 1);
        isShared = SpaceTypeHelper.isShared(spaceType);
        // The is_admin extra grants the space's permission in AclManager; when it is false nothing
        // is changed.
        if (getIntent().getBooleanExtra("is_admin", false)) {
            AclManager.getInstance().setPermission(spaceId, true);
        }
        pendingDentries = getIntent().getParcelableArrayListExtra("dentries");
    }

    protected String getSpaceId() {
        return spaceId;
    }

    public void refreshFragment() {
        pageIndex.set(0);
    }

    protected void refreshTitle() {
        // The title is taken only once the fragment reports it has loaded.
        if (spaceFragment != null && spaceFragment.isLoaded()) {
            setActionBarTitle(spaceFragment.getTitle());
        }
    }

    protected void setActionBarTitle(String title) {
        // mActionBar comes from the base activity and may be null.
        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    // ---- the options menu ----

    protected void prepareMenuState() {
        // Each menu build starts with the edit item hidden; later calls may turn it on.
        editMenuVisible = false;
    }

    protected void resetMenu() {
        prepareMenuState();
    }

    protected void showModifyAction() {
        editMenuVisible = true;
    }

    protected void showEditMenu() {
        showModifyAction();
    }

    protected void hideEditMenu() {
        editMenuVisible = false;
    }

    protected void updateRootState() {
        showBackButton();
    }

    protected void showBackButton() {
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /** The picking menu of a shared space: only leaving the mode. */
    protected void configureSharedMenu(Menu menu) {
        // Hides the edit item whatever the menu holds.
        editMenuVisible = false;
    }

    /** The picking menu: the edit item ends the mode. */
    protected void configureDefaultMenu(Menu menu) {
        editMenuVisible = true;
    }

    /**
     * Once shown, the item stays shown; otherwise it shows only when viewMode differs from mode,
     * e.g. viewMode 1 with mode 2 shows it.
     */
    protected void addMenuItem(Menu menu, int mode, int selectionType) {
        // The edit item switches into picking mode (mode 2), the mode given here.
        editMenuVisible = editMenuVisible || viewMode != mode;
    }

    protected void addCommonMenuItems(Menu menu) {
        // findItem keeps a rebuild over the same Menu from adding the item twice.
        if (editMenuVisible && menu.findItem(MENU_EDIT) == null) {
            // In picking mode the item reads cancel, otherwise edit.
            menu.add(Menu.NONE, MENU_EDIT, Menu.NONE, viewMode == 2 ? android.R.string.cancel : R.string.dt_common_edit)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    protected void createMenu(Menu menu) {
        addCommonMenuItems(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_EDIT) {
            // Toggles between 2 and 1; any viewMode other than 2 goes to 2.
            switchMode(viewMode == 2 ? 1 : 2);
            return true;
        }
        // In picking mode home leaves the mode instead of the screen; in mode 1 it falls through
        // to the base handling.
        if (item.getItemId() == android.R.id.home && viewMode == 2) {
            switchMode(1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void switchMode(int mode) {
        // setMode invalidates the menu first, so the item's label follows the new mode before the
        // hooks run.
        setMode(mode);
        onModeChanged(mode);
        onModeRefresh();
    }

    protected void setMode(int mode) {
        viewMode = mode;
        supportInvalidateOptionsMenu();
    }

    protected void onModeChanged(int mode) {
    }

    /** The list left the mode on its own (back, or a finished deletion): the edit item follows it. */
    public void onListModeChanged(int mode) {
        // Unlike switchMode, this skips onModeChanged and onModeRefresh.
        setMode(mode);
    }

    protected void onModeRefresh() {
    }

    // ---- the fragment's reports ----

    public void onCountUpdated(int count, String spaceId) {
        // Forwards to onCountChanged, which is empty here.
        onCountChanged(count, spaceId);
    }

    public void onCountChanged(int count, String spaceId) {
    }

    protected void checkBeforeUpload(List<DentryModel> dentryModels) {
        // Passes straight to onDentriesSelected with no check in this class.
        onDentriesSelected(dentryModels);
    }

    protected void onDentriesSelected(List<DentryModel> selectedFiles) {
    }

    protected FragmentSelection getFragmentSelection() {
        // Null while no fragment is set on this screen.
        return spaceFragment == null ? null : spaceFragment.getSelection();
    }
}
