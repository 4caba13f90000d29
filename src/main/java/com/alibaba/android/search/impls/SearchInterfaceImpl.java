package com.alibaba.android.search.impls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.search.activity.GlobalSearchActivity;
import com.alibaba.android.search.activity.SearchMoreActivity;
import com.alibaba.android.search.old.fragment.ContactDetailSearchFragment;
import com.alibaba.android.search.service.SearchHistoryManager;

import unnamed.SwitchConfigManager;
import unnamed.HomePageRecommendManager;
import unnamed.IdListCallback;

/** The search module's own entry: its local index is preloaded at home start; the assured-contact switch. */
public class SearchInterfaceImpl extends SearchInterface {
    private static final SearchInterfaceImpl INSTANCE = new SearchInterfaceImpl();
    public volatile boolean indexPreloaded;

    public static SearchInterfaceImpl getInstance() {
        return INSTANCE;
    }

    public void preloadIndex() {
        indexPreloaded = true;
    }

    public boolean isAssureEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("search_assure_enable", false);
    }

    /** The home screen starts the search module: the history and the homepage's recommended entries load. */
    @Override
    public void initSearch() {
        preloadIndex();
        SearchHistoryManager.getInstance().load();
        HomePageRecommendManager.getInstance().load();
    }

    /**
     * The search page; with "intent_key_search_group_type" in the arguments, the page of that
     * group's results.
     */
    @Override
    public void openSearch(Context context, Bundle bundle) {
        boolean group = bundle != null && bundle.containsKey("intent_key_search_group_type");
        Intent intent = new Intent(context, group ? SearchMoreActivity.class : GlobalSearchActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public AbsSearchFragment getSearchFragment() {
        return new ContactDetailSearchFragment();
    }

    @Override
    public AbsSearchFragment getContactSearchFragment() {
        return new ContactDetailSearchFragment();
    }

    /** The search of the user's groups for a group chooser. */
    @Override
    public AbsSearchFragment getGroupSearchFragment() {
        return new com.alibaba.android.search.fragment.GroupDetailSearchFragment();
    }

    /** The call home page's search: the contacts to call. */
    @Override
    public AbsSearchFragment getTeleSearchFragment() {
        return new ContactDetailSearchFragment();
    }

    /** A contact search that tells callback the user ids it finds. */
    @Override
    public AbsSearchFragment createSearchFragment(IdListCallback callback) {
        ContactDetailSearchFragment fragment = new ContactDetailSearchFragment();
        fragment.setIdListCallback(callback);
        return fragment;
    }
}
