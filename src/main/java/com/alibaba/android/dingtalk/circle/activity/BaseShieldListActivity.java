/*
 * Base screen listing blocked feed posts on top of the refresh list base. It makes onCreate take
 * the org-id path, installs a blocked-feed loader whose load callback forwards to handleResult and
 * handleError, and keeps a second presenter for block, unblock and delete actions whose outcomes
 * show toasts. Subclasses own the adapter and implement removeBlockedPost, which runs both when
 * that presenter reports an unblock and when a local unblock broadcast arrives; each removal is
 * followed by an empty-view update.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseListAdapter;
import unnamed.BlockedFeedPresenter;
import unnamed.CircleLogger;
import com.alibaba.android.rimet.R;
import unnamed.CircleUtils;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.MustSeeContract;
import unnamed.OrgCenter;
import unnamed.ResourceUtils;
import unnamed.ShieldPresenter;
import unnamed.ShieldView;

public abstract class BaseShieldListActivity extends BaseCircleRefreshActivity {
    protected String orgId;
    protected ShieldPresenter presenter;
    protected BaseListAdapter<SNPostObject> adapter;
    private ShieldView actionCallback;
    /**
     * Registered in initViews and unregistered in onDestroy; the action and the extra key are the
     * same string, and the extra carries the unblocked post.
     */
    private BroadcastReceiver unblockReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
            String action = intent.getAction();
            if(!TextUtils.isEmpty(action) && action.equals("circle_on_unblock_post_v2")) {
                // The extra may be absent, so removeBlockedPost can receive null here, unlike the
                // action-callback path, which checks for null first.
                SNPostObject postObject = (SNPostObject)intent.getSerializableExtra("circle_on_unblock_post_v2");
                BaseShieldListActivity.this.removeBlockedPost(postObject);
                BaseShieldListActivity.this.updateEmptyView();
            }

        }
    };

    public BaseShieldListActivity() {
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_list_view;
    }

    @Override
    protected final boolean hasValidIntentData() {
        // Returning false makes onCreate always go on to parseIntentOrgId.
        return false;
    }

    /**
     * Always returns true, so the screen opens even without an org id; -1 from the intent leaves
     * orgId null and initPresenter then falls back to the current org.
     */
    @Override
    protected final boolean parseIntentOrgId() {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        long aid = CircleUtils.getOrgIdFromIntent(this.getIntent());
        if(aid != -1L) {
            this.orgId = String.valueOf(aid);
        }

        return true;
    }

    @Override
    protected final void initViews() {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        // The base initViews must run first because it sets listView and refreshListView, which
        // the divider and load-more calls below use.
        super.initViews();
        this.setTitle(R.string.dt_circle_admin_action_ignore_list);
        this.actionCallback = this.new ShieldActionCallback();
        this.presenter = new ShieldPresenter(this.actionCallback, this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("circle_on_unblock_post_v2");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.unblockReceiver, filter);
        this.listView.setDivider(null);
        this.listView.setDividerHeight(0);
        this.refreshListView.setLoadMoreEnabled(true);
    }

    @Override
    protected final void initCallbacks() {
        // Because initCallbacks runs before initPresenter, the loader below is built with this
        // callback already set; the null checks keep any existing instance.
        if(this.loadCallback == null) {
            this.loadCallback = this.new ShieldLoadCallback();
        }

    }

    @Override
    protected final void initPresenter() {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        if(this.loader == null) {
            this.loader = new BlockedFeedPresenter(this, this.loadCallback);
            // An orgId such as "12345" is used as is; an empty one is replaced by the current org
            // id as a string.
            this.loader.loadTopic(TextUtils.isEmpty(this.orgId)?String.valueOf(OrgCenter.getInstance().getCurrentOrgId()):this.orgId);
        }

    }

    @Override
    protected void onDestroy() {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        super.onDestroy();
        // A failed unregister is only logged, and the field is nulled so a later call skips this
        // block.
        if(this.unblockReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(this.unblockReceiver);
            } catch (Exception e) {
                CircleLogger.logCircleMessage(e.getMessage());
            }

            this.unblockReceiver = null;
        }

    }

    @Override
    protected String getPageSpmCnt() {
        return "a2q1d.12477558";
    }

    @Override
    protected String getPageName() {
        return "Feed_Blocklist";
    }

    @Override
    protected Map<String, String> getPageArgs() {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        Map<String, String> pageArgs = new HashMap<>();
        // Always reports the current org, even when the screen was opened with another org id from
        // the intent.
        pageArgs.put("org_id", String.valueOf(OrgCenter.getInstance().getCurrentOrgId()));
        return pageArgs;
    }

    protected abstract void removeBlockedPost(SNPostObject postObject);

    final class ShieldActionCallback implements ShieldView {
        ShieldActionCallback() {
        }

        @Override
        public final void onPostBlocked(SNPostObject postObject) {
            dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
            DtToastTool.show(ResourceUtils.getString(R.string.dt_circle_shield_tips), 1);
        }

        @Override
        public final void onPostUnblocked(SNPostObject postObject) {
            dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
            // A null post removes nothing, updates nothing and shows no toast.
            if(postObject != null) {
                BaseShieldListActivity.this.removeBlockedPost(postObject);
                BaseShieldListActivity.this.updateEmptyView();
                DtToastTool.show(ResourceUtils.getString(R.string.dt_circle_unshield_tips), 1);
            }

        }

        @Override
        public final void onPostDeleted(SNPostObject deletedPost) {
            dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
            DtToastTool.show(ResourceUtils.getString(R.string.and_space_share_delete_success), 1);
        }

        @Override
        public final void onShieldError(String errorCode, String errorMessage) {
        }
    }

    final class ShieldLoadCallback extends MustSeeContract.View2 {
        ShieldLoadCallback() {
        }

        @Override
        public final void showPosts(SNPostResultObject postResultObject, boolean fromCache, boolean loadMore) {
            BaseShieldListActivity.this.handleResult(postResultObject, fromCache, loadMore);
        }

        @Override
        public final void showLoadError(boolean loadMore, String errorCode, String errorMessage) {
            BaseShieldListActivity.this.handleError(loadMore, errorCode);
        }
    }
}
