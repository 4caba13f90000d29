/*
 * Shows one folder of a cloud space as a list fragment inside a blank activity, picking the
 * action-bar title and the options menu from the space type, view mode, path, permissions and
 * pending count. onCreate installs an image key parser, builds the fragment either from parcelled
 * page args or from the activity's own fields, and listens on the local broadcast bus for share
 * deletion, share renaming and edit-lock release until onDestroy unregisters it. Changes to mode
 * or pending count call supportInvalidateOptionsMenu so onCreateOptionsMenu rebuilds the menu.
 * Files about to be uploaded get the activity's auth flag and go through an optional server check
 * that may ask how to resolve conflicts or refuse for lack of capacity, before the fragment
 * receives them.
 */
package com.alibaba.dingtalk.cspace.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.dingtalk.cspace.fragment.CSpaceListFragment;
import com.alibaba.dingtalk.cspace.model.DentryExtModel;
import com.alibaba.dingtalk.cspace.model.DentryListPageArgs;
import com.alibaba.dingtalk.cspace.widget.UploadCheckResultDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.image.UrlWithDataParser;

import java.util.List;

import unnamed.AccountUtils;
import unnamed.AppUtils;
import unnamed.SpaceUiUtils;
import unnamed.AppContextHolder;
import unnamed.CallbackProxyFactory;
import unnamed.SwitchConfigManager;
import unnamed.ConflictResolver;
import unnamed.ConversationResultDispatcher;
import unnamed.AsyncCallback;
import unnamed.ErrorFormatter;
import unnamed.FeatureSwitches;
import unnamed.FragmentSelection;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.AclManager;
import unnamed.R;
import unnamed.SpaceNameCache;
import unnamed.SpaceTypeHelper;
import unnamed.ResultCallback;
import unnamed.AppStringUtils;
import unnamed.UploadChecker;
import unnamed.UploadCheckResult;

public class SpaceListActivity extends SpaceBaseActivity {

    /**
     * Created by initFragment and also stored in spaceFragment, so both names refer to the same
     * instance; most methods here check it for null before use.
     */
    protected CSpaceListFragment listFragment;

    /**
     * May be replaced by the page args, by resolveTitle from the last path segment or the name
     * cache, or by a rename broadcast, and is also used as the title.
     */
    String conversationName; // 会话名称

    /**
     * When present, initFragment builds the fragment from these args alone and skips copying the
     * activity's fields into it.
     */
    private DentryListPageArgs pageArgs; // 数据源参数对象

    protected View fragmentContainer; // fragment容器

    protected View emptyView; // 空页面容器

    /**
     * Last count passed to onCountUpdated; at zero or below, the fragment's menu is disabled and
     * local mode shows no modify action.
     */
    private int pendingCount;

    /**
     * Registered in onCreate and unregistered in onDestroy on the same application-context
     * manager; both calls must use that same manager instance.
     */
    private BroadcastReceiver shareReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置图片url解析器
        ((ImageMagician)Doraemon.getArtifact("IMAGE")).setUrlParser(this, new UrlWithDataParser() {
            @Override
            public final String url2Key(View view, String s) {
                return AppStringUtils.join("SpaceListActivity|", super.url2Key(view, s));
            }
        });

        // The layout must be set before initFragment, because the fragment transaction replaces
        // into R.id.fragment_container.
        setContentView(R.layout.activity_space_blank);
        fragmentContainer = findViewById(R.id.fragment_container);
        initFragment();

        // 接收分享空间的删除/标题修改事件及文件锁释放事件
        shareReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that arrive after the activity has finished are dropped, so finish
                // and title updates never touch a dead page.
                if (SpaceUiUtils.isActivityFinished(SpaceListActivity.this)) {
                    return;
                }
                if (intent != null) {
                    String action = intent.getAction();
                    if ("com.alibaba.dingtalk.space.share.delete".equals(action)) {
                        // 删除分享空间
                        String id = intent.getStringExtra("space_id");
                        // Only the space this page shows is closed; a null spaceId never matches,
                        // so the page stays open.
                        if (spaceId != null && spaceId.equals(id)) {
                            finish();
                        }
                    } else if ("com.alibaba.dingtalk.space.share.updatetitle".equals(action)) {
                        // 更新空间名称
                        String id = intent.getStringExtra("space_id");
                        if (spaceId != null && spaceId.equals(id)) {
                            // A rename only changes the title at the space root (empty path or
                            // "/"), since deeper folders show their own folder name.
                            if (TextUtils.isEmpty(path) || path.equals("/")) {
                                String title = intent.getStringExtra("space_share_name");
                                if (!TextUtils.isEmpty(title)) {
                                    conversationName = title;
                                    mActionBar.setTitle(conversationName);
                                }
                            }
                        }
                    } else if ("com.alibaba.dingtalk.space.file.lock.release".equals(action)) {
                        // 更新editor
                        DentryModel model = intent.getParcelableExtra("dentry_model");
                        if (spaceFragment != null) {
                            CSpaceListFragment fragment = spaceFragment;
                            // The event is ignored unless it names the same space as the fragment
                            // and carries a server id; then the matching row has its editor
                            // cleared to 0 and lock release turned off before redrawing.
                            if (model != null && TextUtils.equals(model.getSpaceId(), fragment.spaceId)
                                    && !TextUtils.isEmpty(model.getServerId())) {
                                DentryExtModel dem = fragment.findModel(model.getServerId());
                                if (dem != null) {
                                    dem.setEditor(0L);
                                    dem.setCanReleaseEditLock(false);
                                    fragment.notifyDataChanged();
                                }
                            }
                        }

                    }
                }
            }
        };

        // These actions must match the ones onReceive handles; an action added to one list and not
        // the other is never handled.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alibaba.dingtalk.space.share.delete");
        filter.addAction("com.alibaba.dingtalk.space.share.updatetitle");
        filter.addAction("com.alibaba.dingtalk.space.file.lock.release");
        // Uses the application context's LocalBroadcastManager, so only broadcasts sent through
        // that same in-process manager reach this receiver.
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).registerReceiver(shareReceiver, filter);
    }

    // 重载了父类的方法，在list中传入了pageIndex进行加载
    @Override
    public final void refreshFragment() {
        // The base refresh runs first, then the list reloads the current page index with the
        // shared page size and total count.
        super.refreshFragment();
        if (listFragment != null) {
            listFragment.loadPage(pageIndex.get(), pageSize, totalCount);
        }
    }

    @Override
    protected final String getSpaceId() {
        return spaceId;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Three paths build the menu: the permission-driven updateMenu path, the same path for
        // shared spaces with permission, and a fallback that shows actions by view mode alone.
        boolean ret = false;
        if (listFragment != null) {
            // State is reset and the add button hidden up front, so each branch only turns on what
            // its own conditions allow.
            listFragment.clearState();
            prepareMenuState();
            listFragment.setAddVisible(false);

            boolean flag = isMenuDisabled();
            // The permission-driven path runs when isMenuDisabled() returns true, or when the
            // space is org public and the user has permission on it; every other case falls
            // through to the shared-space check below.
            if (!flag && (!SpaceTypeHelper.isOrgPublic(spaceType) || !AclManager.getInstance().hasPermission(spaceId))) {
                // 不满足菜单显示条件
            } else {
                prepareMenuState();
                updateMenu(menu);

                // In view mode 1 the add button is shown here even when updateMenu did not find
                // the addFile permission.
                if (viewMode == 1) {
                    listFragment.setAddVisible(true);
                }
                flag = true;
            }

            if (flag) {
                ret = super.onCreateOptionsMenu(menu);
            } else {
                // 共享空间的权限设置菜单
                flag = SpaceTypeHelper.isShared(spaceType)
                        && AclManager.getInstance().hasPermission(spaceId)
                        && SwitchConfigManager.getInstance()
                        .getBoolean("f_conf_space_acl_permission_setting_enable", true);
                if (flag) {
                    prepareMenuState();
                    updateMenu(menu);
                    flag = true;
                }
                if (flag) {
                    ret = super.onCreateOptionsMenu(menu);
                } else {
                    // Fallback without permission-driven actions: mode 1 shows add and back
                    // depending on local mode, mode 6 shows back, and mode 2 builds the selection
                    // menu.
                    if (viewMode == 1) {
                        updateRootState();
                        // In local mode the add button is always shown, and the modify action
                        // appears only when at least one item is pending.
                        if (isLocalMode) {
                            listFragment.setAddVisible(true);
                            if (pendingCount > 0) {
                                showModifyAction();
                            }
                        } else {
                            // Add stays hidden for space type 1 and for type 6 with subtype 103;
                            // for example, type 6 with subtype 104 shows it.
                            if (spaceType != 1 &&
                                    (spaceType != 6 || subType != 103)) {
                                listFragment.setAddVisible(true);
                            }
                            showBackButton();
                        }
                    } else if (viewMode == 6) {
                        updateRootState();
                        showBackButton();
                    } else if (viewMode == 2) {
                        showBackButton();
                        if (pageType == 6) {
                            configureSharedMenu(menu);
                        } else {
                            configureDefaultMenu(menu);
                        }
                    }

                    // The selection menu item is added only when the fragment reports that it has
                    // items to offer.
                    if (listFragment.hasMenuItems()) {
                        addMenuItem(menu, 2, selectionType);
                    }
                    addCommonMenuItems(menu);
                    // The menu is enabled only when pendingCount is above zero and the mode is not
                    // 2: a count of 3 in mode 1 enables it, a count of 3 in mode 2 or a count of 0
                    // in any mode disables it.
                    listFragment.setMenuEnabled(!(pendingCount <= 0 || viewMode == 2));
                    listFragment.refreshList();
                    ret = super.onCreateOptionsMenu(menu);
                }
            }

        }
        return ret;
    }

    /**
     * Shows actions by permission: in modes 1 and 6, modifyAllFile shows the modify action and
     * addFile shows the add button except in mode 6; mode 2 builds the shared or default selection
     * menu from pageType. It then runs the same trailing steps as the fallback path, so both must
     * change together.
     */
    private void updateMenu(Menu menu) {
        if (viewMode == 1 || viewMode == 6) {
            updateRootState();
            if (AclManager.getInstance().checkPermission(authFlag, "modifyAllFile")) {
                showModifyAction();
            }
            if (AclManager.getInstance().checkPermission(authFlag, "addFile") &&
                    viewMode != 6) {
                listFragment.setAddVisible(true);
            }
            if (viewMode == 6) {
                showBackButton();
            }
        } else if (viewMode == 2) {
            showBackButton();
            if (pageType == 6) {
                configureSharedMenu(menu);
            } else {
                configureDefaultMenu(menu);
            }
        }
        if (listFragment.hasMenuItems()) {
            addMenuItem(menu, 2, selectionType);
        }
        addCommonMenuItems(menu);
        listFragment.setMenuEnabled(!(pendingCount <= 0 || viewMode == 2));
        listFragment.refreshList();
    }

    @Override
    protected final void parseIntentExtras() {
        // Fields read by the base class come first; the conversation name from the intent is then
        // replaced by whatever the page args hold, even when the args carry no name.
        super.parseIntentExtras();
        conversationName = getIntent().getStringExtra("conv_name");

        pageArgs = getIntent().getParcelableExtra("intent_key_args");

        if (pageArgs != null) {
            conversationName = pageArgs.getConversationName();
        }
    }

    protected void initFragment() {
        // The title is computed before the fragment exists, so on the first call from onCreate
        // resolveTitle sees a null listFragment and, outside modes 3, 4 and 5, blanks the action
        // bar and calls refreshTitle.
        String title = resolveTitle();
        if (pageArgs != null) {
            // In this branch the computed title, auth flag and other activity fields are not
            // passed to the fragment; it relies on the args alone.
            listFragment = CSpaceListFragment.newInstance(pageArgs);
            spaceFragment = listFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace rather than add, so a second call swaps out any fragment already in the
            // container instead of stacking a new one on top.
            transaction.replace(R.id.fragment_container, listFragment);
            transaction.commit();
        } else {
            listFragment = CSpaceListFragment.newInstance(String.valueOf(spaceId),
                    AccountUtils.getCurrentAccountId(), path,
                    corpId, isLocalMode, parentId, viewMode, sortType, extraArgs, filterType);
            listFragment.spaceType = spaceType;
            // The fragment is configured field by field after newInstance, so these values must be
            // set before the transaction commits and the fragment starts drawing.
            listFragment.setEditable(false);
            listFragment.isShared = isShared;
            listFragment.selectionType = selectionType;
            listFragment.conversationName = conversationName;
            listFragment.setTitle(title);
            listFragment.authFlag = authFlag;
            listFragment.sortField = sortField;
            listFragment.extraData = extraData;
            spaceFragment = listFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, listFragment);
            transaction.commit();
        }
    }

    protected final String resolveTitle() {
        // Starts from the generic space label and keeps it when no rule below yields something
        // better.
        String title = getString(R.string.dt_cspace_space);
        if (!TextUtils.isEmpty(conversationName)) {
            // With a conversation name, a non-root path or a root of any type other than 1 or 5
            // shows that name; type 1 shows the org public label, and a shared type 5 shows the
            // file label.
            boolean isRoot = TextUtils.isEmpty(path) || "/".equals(path);
            if (isRoot) {
                if (spaceType == 1) {
                    title = getString(R.string.org_public_share);
                } else if (spaceType == 5) {
                    if(isShared){
                        title = getString(R.string.file_string);
                    } else{
                        title = conversationName;
                    }
                } else {
                    title = conversationName;
                }
            } else {
                title = conversationName;
            }
        } else {
            if (!TextUtils.isEmpty(path)) {
                // One trailing slash is trimmed before taking the last segment: "/a/b/" becomes
                // "/a/b", the slash is at index 2, so the title and conversationName become "b".
                String p = path;
                if (p.endsWith("/")) {
                    p = p.substring(0, p.length() - 1);
                }
                int index = p.lastIndexOf("/");
                // A path with no slash left, such as "/" trimmed to "", falls to the mode-based
                // choice: mode 4 uses the cached name for the space, and mode 1 maps types 3, 4
                // and 5 to the file label, 1 to org public and 2 to org personal.
                if (index != -1) {
                    title = p.substring(index + 1);
                    conversationName = title;
                } else {
                    if (viewMode == 4) {
                        conversationName = SpaceNameCache.getInstance().getSpaceName(spaceId);
                        if (!TextUtils.isEmpty(conversationName)) {
                            title = conversationName;
                        }
                    } else if (viewMode == 1) {
                        if (spaceType == 3 ||
                                spaceType == 4 ||
                                spaceType == 5) {
                            title = getString(R.string.file_string);
                        } else if (spaceType == 1) {
                            title = getString(R.string.org_public_share);
                        } else if (spaceType == 2) {
                            title = getString(R.string.org_personal);
                        }
                    }
                }
            }
        }
        // The title is shown at once in modes 3, 4 and 5 or once the fragment has loaded;
        // otherwise the action bar is blanked and refreshTitle is asked to set it later.
        if (viewMode == 4
                || viewMode == 3
                || viewMode == 5
                || (listFragment != null && listFragment.isLoaded())) {

            setActionBarTitle(title);
        } else {
            setActionBarTitle("");
            refreshTitle();
        }
        // Returns the computed title even when the action bar was blanked, so initFragment can
        // still hand it to the fragment.
        return title;
    }

    public void showEmptyView() {
        // Does nothing unless a subclass returns a positive layout id; the stub is inflated only
        // on first use and the view is cached in emptyView.
        if (getEmptyLayoutId() > 0) {
            if (emptyView == null) {
                ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_empty);
                viewStub.setLayoutResource(getEmptyLayoutId());
                emptyView = viewStub.inflate();
            }
            SpaceUiUtils.setVisibility(emptyView, View.VISIBLE);
            SpaceUiUtils.setVisibility(fragmentContainer, View.GONE);
        }
    }

    public void hideEmptyView() {
        // emptyView is still null here if showEmptyView never inflated it, so this only changes
        // what has been inflated so far.
        SpaceUiUtils.setVisibility(emptyView, View.GONE);
        SpaceUiUtils.setVisibility(fragmentContainer, View.VISIBLE);
    }

    protected int getEmptyLayoutId() {
        // Zero means this page has no empty layout; subclasses return a layout id to enable
        // showEmptyView.
        return 0;
    }

    protected boolean isMenuDisabled() {
        // Returning true makes onCreateOptionsMenu take the permission-driven updateMenu path
        // regardless of space type.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the local broadcast manager would
        // keep this activity referenced after it is destroyed.
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(shareReceiver);
    }

    @Override
    protected final void checkBeforeUpload(final List<DentryModel> dentryModels) {
        // Without a fragment there is nowhere to show the files, so the whole upload check is
        // skipped.
        if (listFragment == null) {
            return;
        }

        // Every non-null model is stamped with the page's auth flag before any path, so the list
        // and the conflict resolver see the same flag.
        for (DentryModel model : dentryModels) {
            if (model != null) {
                model.setAuthFlag(authFlag);
            }
        }

        // With the check switched off, the files go straight into the list.
        if (!FeatureSwitches.isUploadCheckEnabled()) {
            // 上传前检查未开启
            listFragment.updateDentries(dentryModels, true);
            return;
        }

        // The callback is wrapped by CallbackProxyFactory together with this activity; every
        // handler still checks that the activity is alive before touching the list.
        AsyncCallback<UploadCheckResult> uploadCallback = CallbackProxyFactory.create(
                new AsyncCallback<UploadCheckResult>() {
                    @Override
                    public void onDataReceived(UploadCheckResult uploadResult) {
                        if (!AppUtils.isActivityAlive(SpaceListActivity.this)) {
                            return;
                        }
                        if (uploadResult != null) {
                            Logger4.log("CSpace", "SpaceBaseActivity",
                                    AppStringUtils.join("CSpaceListActivity checkBeforeUpload status = ",
                                            String.valueOf(uploadResult.status)));
                            UploadCheckResultDialog dialog;
                            // Status 1 means conflicts: a dialog asks the user, then confirm calls
                            // updateConflictType with true and cancel with false, and the list is
                            // updated from the resolver's result.
                            if (uploadResult.status == 1) {
                                // 存在冲突，弹窗选择冲突处理方式
                                dialog = new UploadCheckResultDialog(SpaceListActivity.this);
                                dialog.listener = new UploadCheckResultDialog.Listener() {
                                    @Override
                                    public void onConfirm() {
                                        ResultCallback<List<DentryModel>> resultCallback = CallbackProxyFactory.create(
                                                new ResultCallback<List<DentryModel>>() {
                                                    @Override
                                                    public void onSuccess(List<DentryModel> resultList) {
                                                        if (!AppUtils.isActivityAlive(SpaceListActivity.this)) {
                                                            return;
                                                        }
                                                        if (listFragment != null) {
                                                            // updateDentries runs on the main thread; results
                                                            // delivered on any other thread are posted through
                                                            // MainHandler instead.
                                                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                                                listFragment.updateDentries(resultList, true);
                                                            } else {
                                                                MainHandler.getHandler().post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        listFragment.updateDentries(resultList, true);
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }
                                                    @Override
                                                    public void onException(AlimeiSdkException exception) {
                                                        // On failure the error is logged and the original
                                                        // models are added instead, so the picked files
                                                        // still reach the list.
                                                        if (exception != null) {
                                                            Logger4.log("CSpace", "SpaceBaseActivity",
                                                                    ErrorFormatter.format("updateConflictType", "",
                                                                            exception.getErrorMsg(), null));
                                                        }
                                                        if (!AppUtils.isActivityAlive(SpaceListActivity.this)) {
                                                            return;
                                                        }
                                                        if (listFragment != null) {
                                                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                                                listFragment.updateDentries(dentryModels, true);
                                                            } else {
                                                                MainHandler.getHandler().post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        listFragment.updateDentries(dentryModels, true);
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }
                                                }, ResultCallback.class, SpaceListActivity.this
                                        );
                                        ConflictResolver resolver = ConflictResolver.getInstance(AccountUtils.getCurrentAccountId());
                                        resolver.updateConflictType(dentryModels, true, resultCallback);
                                    }

                                    @Override
                                    public void onCancel() {
                                        ResultCallback<List<DentryModel>> resultCallback = CallbackProxyFactory.create(
                                                new ResultCallback<List<DentryModel>>() {
                                                    @Override
                                                    public void onSuccess(List<DentryModel> resultList) {
                                                        if (!AppUtils.isActivityAlive(SpaceListActivity.this)) {
                                                            return;
                                                        }
                                                        if (listFragment != null) {
                                                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                                                listFragment.updateDentries(resultList, true);
                                                            } else {
                                                                MainHandler.getHandler().post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        listFragment.updateDentries(resultList, true);
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }
                                                    @Override
                                                    public void onException(AlimeiSdkException exception) {
                                                        if (exception != null) {
                                                            Logger4.log("CSpace", "SpaceBaseActivity",
                                                                    ErrorFormatter.format("updateConflictType", "",
                                                                            exception.getErrorMsg(), null));
                                                        }
                                                        if (!AppUtils.isActivityAlive(SpaceListActivity.this)) {
                                                            return;
                                                        }
                                                        if (listFragment != null) {
                                                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                                                listFragment.updateDentries(dentryModels, true);
                                                            } else {
                                                                MainHandler.getHandler().post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        listFragment.updateDentries(dentryModels, true);
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }
                                                }, ResultCallback.class, SpaceListActivity.this
                                        );
                                        ConflictResolver resolver = ConflictResolver.getInstance(AccountUtils.getCurrentAccountId());
                                        resolver.updateConflictType(dentryModels, false, resultCallback);
                                    }
                                };
                                dialog.show();
                                // Returns here so the files are added only after the user answers
                                // the dialog, never twice.
                                return;
                            } else if (uploadResult.status == 2) {
                                // 空间容量不足无法上传
                                AppUtils.showToast(R.string.cspace_capacity_limit);
                                ConversationResultDispatcher.dispatch(dentryModels);
                                return;
                            }
                        }
                        // A null result or any status other than 1 or 2 adds the files directly.
                        listFragment.updateDentries(dentryModels, true);
                    }

                    @Override
                    public void onProgress(UploadCheckResult progress, int percent) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // Logs the file count and the first model, or a fixed message when the
                        // list is null or empty, then still adds the files if the activity is
                        // alive.
                        String strDentry = "CSpaceListActivity checkBeforeUpload: dentryModels: null or empty";
                        if (dentryModels != null && !dentryModels.isEmpty()) {
                            strDentry = AppStringUtils.join("CSpaceListActivity checkBeforeUpload: dentryModels.size: ",
                                    String.valueOf(dentryModels.size()), ", ", ErrorFormatter.format("dentryModels.get(0)", dentryModels.get(0)));
                        }
                        Logger4.log("CSpace", "SpaceBaseActivity",
                                ErrorFormatter.format(strDentry, code, reason, null));
                        if (!AppUtils.isActivityAlive(SpaceListActivity.this)) {
                            return;
                        }
                        listFragment.updateDentries(dentryModels, true);
                    }
                },
                AsyncCallback.class,
                this
        );

        // The checker is initialised right before each check.
        UploadChecker.init();
        UploadChecker.checkUpload(spaceId, corpId, dentryModels, uploadCallback);
    }

    @Override
    protected final void setMode(int mode) {
        // Mode 2 sets pageType to 7 and keeps the current title; every other mode recomputes the
        // title, and the menu is rebuilt in both cases.
        viewMode = mode;
        if (listFragment != null) {
            listFragment.setMode(mode);
        }
        if (viewMode != 2) {
            resolveTitle();
        } else {
            pageType = 7;
        }
        supportInvalidateOptionsMenu();
    }

    @Override
    public final void onCountUpdated(int count, String spaceId) {
        // Stores the new count and rebuilds the menu, so the modify action and menu enablement
        // follow it.
        pendingCount = count;
        supportInvalidateOptionsMenu();
    }

    @Override
    protected final void onModeRefresh() {
        super.onModeRefresh();
        // Only mode 2 passes pageType to the fragment, which becomes compact when pageType is 6,
        // and then rebuilds the menu.
        if (viewMode == 2) {
            if (spaceFragment != null) {
                spaceFragment.pageType = pageType;
                spaceFragment.setCompact(pageType == 6);
            }
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    protected final FragmentSelection getFragmentSelection() {
        // Null when no fragment has been created yet.
        return spaceFragment == null ? null : spaceFragment.getSelection();
    }

    @Override
    protected String getPageSpmCnt() {
        return getSpmPrefix(spaceType);
    }

    /** The page spm of a folder list of that kind of space (its menu actions' spm start with it). */
    public static String getSpmPrefix(int spaceType) {
        // Checks run in a fixed order and the first match wins; types matching none get the last
        // value. getPageName uses the same order, so the two must change together.
        if (SpaceTypeHelper.isOrgPublic(spaceType)) {
            return "sp9xc.12414281";
        } else if (SpaceTypeHelper.isMyFile(spaceType)) {
            return "sp9xc.12414293";
        } else if (SpaceTypeHelper.isOrgGroup(spaceType)) {
            return "sp9xc.12414380";
        } else if (SpaceTypeHelper.isShared(spaceType)) {
            return "sp9xc.12347218";
        } else if (SpaceTypeHelper.isCommChat(spaceType)) {
            return "a2o5v.12722597";
        } else if (SpaceTypeHelper.isSingleChat(spaceType)) {
            return "a2o5v.12722602";
        }
        return "sp9xc.12414398";
    }

    @Override
    protected String getPageName() {
        // Maps each space type to a page name in the same order as getSpmPrefix; unmatched types
        // get Space_OtherFile.
        if (SpaceTypeHelper.isOrgPublic(spaceType)) {
            return "Space_OrgFile_PublicArea";
        } else if (SpaceTypeHelper.isMyFile(spaceType)) {
            return "Space_MyFile";
        } else if (SpaceTypeHelper.isOrgGroup(spaceType)) {
            return "Space_OrgFile_GroupFiles";
        } else if (SpaceTypeHelper.isShared(spaceType)) {
            return "Space_SharedFile";
        } else if (SpaceTypeHelper.isCommChat(spaceType)) {
            return "Space_CommChatFile";
        } else if (SpaceTypeHelper.isSingleChat(spaceType)) {
            return "Space_SingleChatFile";
        }
        return "Space_OtherFile";
    }

}
