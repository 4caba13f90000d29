/*
 * RecyclerView adapter for file entries. It holds DentryViewModel rows in the base class's
 * dataList, placed after any header rows. Each row's view type (dirty or standard) comes from the
 * presenter's dentry for that row. The holder class (list or grid) comes from viewMode, so
 * viewMode has to be set before holders are created. Rows are replaced wholesale by setDentries or
 * one at a time by updateDentry.
 */
package com.alibaba.dingtalk.cspace.functions.dentrylist.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.dingtalk.cspace.model.CsDentry;
import com.alibaba.dingtalk.cspace.widget.CsRecyclerViewAdapter;

import java.util.HashMap;
import java.util.List;

import unnamed.MailAccountApi;
import unnamed.AccountUtils;
import unnamed.ConversationResultDispatcher;
import unnamed.DentryHolder;
import unnamed.DentryListContract;
import unnamed.DentryViewHolderFactory;
import unnamed.DentryViewModel;
import unnamed.DentryWrapper;
import unnamed.GridDirtyHolder;
import unnamed.GridStandardHolder;
import unnamed.ListDirtyHolder;
import unnamed.ListStandardHolder;

public class DentryListViewAdapter extends CsRecyclerViewAdapter<DentryViewModel> {

    public static final int VIEW_TYPE_STANDARD = 1;
    public static final int VIEW_TYPE_DIRTY = 2;

    /**
     * 0 is CsDentryListView.VIEW_MODE_LIST; written directly by CsDentryListView.setViewMode.
     */
    public int viewMode = 0;
    public int bizMode = 1;

    public boolean admin;
    /** 由 access token 生成的参数，首次使用时创建 */
    private HashMap<String, String> authParams;

    private boolean isLoading = false;
    private boolean isRefreshing = false;

    /**
     * Assigned from outside; getDentryOf needs it before any row's view type is requested.
     */
    public DentryListContract.Presenter presenter;


    public DentryListViewAdapter(Context context) {
        super(context);
        setViewHolderFactory(new CsRecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public final CsRecyclerViewAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                return DentryViewHolderFactory.create(parent, viewType, itemListener);
            }
        });
    }

    /**
     * Built on the first call from the current user's access token and cached; every later call
     * returns the same map.
     */
    public final HashMap<String, String> getAuthParams() {
        if (this.authParams != null) {
            return this.authParams;
        }
        return this.authParams = ConversationResultDispatcher.buildAuthParams(MailAccountApi.getInstance().getAccessToken(AccountUtils.getCurrentUid()));
    }

    public final void setDentries(List<DentryViewModel> dentryModels) {
        // Always clears first, so null or an empty list leaves the adapter empty; no notify
        // happens here, and callers redraw.
        dataList.clear();
        if (dentryModels != null && !dentryModels.isEmpty()) {
            this.dataList.addAll(dentryModels);
        }
    }

    public final void updateDentry(String dentryKey, DentryViewModel vm) {
        // An empty key falls back to the key carried by the new view model.
        if (TextUtils.isEmpty(dentryKey) && vm != null) {
            dentryKey = vm.dentryKey;
        }
        if (TextUtils.isEmpty(dentryKey)) {
            return;
        }

        // Linear search for the first row with the key; if none matches, index ends equal to the
        // size and nothing happens.
        int index = 0;
        for (DentryViewModel vm1 : dataList) {
            if (vm1 != null && dentryKey.equals(vm1.dentryKey)) {
                break;
            }
            index++;
        }
        if (index < dataList.size()) {
            // A null model keeps the existing row but still rebinds it.
            if (vm != null) {
                this.dataList.set(index, vm);
            }
            // dataList positions are offset by the header rows to get adapter positions.
            this.notifyItemChanged(getHeaderCount() + index);
        }
    }

    public final CsDentry getDentryOf(DentryViewModel vm) {
        DentryWrapper wrapper = null;
        if (vm != null) {
            wrapper = presenter.getDentryWrapper(vm.dentryKey);
        }
        CsDentry dentry = null;
        if (wrapper != null) {
            dentry = wrapper.dentry;
        }
        return dentry;
    }

    @Override
    public final int getDentryViewType(int bodyPosition) {
        // Returns -1 when the presenter has no dentry or model for the row; createDentryViewHolder
        // yields no holder for that type.
        CsDentry dentry = getDentryOf(dataList.get(bodyPosition));
        if (dentry == null || dentry.getDentryModel() == null) {
            return -1;
        }
        return dentry.getDentryModel().isDirty() ?
                VIEW_TYPE_DIRTY : VIEW_TYPE_STANDARD;
    }


    @Override
    public final ViewHolder createDentryViewHolder(ViewGroup parent, int viewType) {
        //各种视图assemble
        ViewHolder viewHolder = null;

        // Any viewMode or viewType outside the known pairs returns null.
        if (viewMode == CsDentryListView.VIEW_MODE_LIST) {
            //列表
            if (viewType == VIEW_TYPE_STANDARD) {
                viewHolder = ListStandardHolder.create(parent, viewType, itemListener);
            } else if (viewType == VIEW_TYPE_DIRTY) {
                viewHolder = ListDirtyHolder.create(parent, viewType, itemListener);
            }
        } else if (viewMode == CsDentryListView.VIEW_MODE_GRID) {
            //网格
            if (viewType == VIEW_TYPE_STANDARD) {
                viewHolder = GridStandardHolder.create(parent, viewType, itemListener);
            } else if (viewType == VIEW_TYPE_DIRTY) {
                viewHolder = GridDirtyHolder.create(parent, viewType, itemListener);
            }
        }
        return viewHolder;
    }

    @Override
    public final void bindDentryHolder(ViewHolder holder, int bodyPosition) {
        // Holders that are not DentryHolder are left unbound.
        if (holder instanceof DentryHolder) {
            DentryViewModel vm = getItem(bodyPosition);
            ((DentryHolder) holder).bind(vm, bodyPosition, this, itemListener);
        }
    }

}
