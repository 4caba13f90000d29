/*
 * Base fragment that holds back its data load until it is both visible to the user and its
 * activity has been created, and then loads at most once. setUserVisibleHint and onActivityCreated
 * each record their half of that condition and call tryLoadData, so the two calls may come in
 * either order. Subclasses supply loadData.
 */
package com.alibaba.android.dingtalk.circle.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载的Fragment基类，要求必须使用setUserVisibleHint
 */
public abstract class BaseCircleLazyFragment extends Fragment {

    protected boolean visibleToUser; // 是否对用户可见
    protected boolean activityCreated; // activity是否已经创建
    protected boolean dataLoaded; // 数据是否已经加载到fragment

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        tryLoadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        tryLoadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view by default; subclasses that show content override it.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (getHost() != null) {
            super.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private boolean tryLoadData() {
        // For example, the hint becomes true before the activity exists, so nothing loads;
        // onActivityCreated then finds both flags true and loads. Later changes to the hint do
        // nothing, because dataLoaded stays true.
        if (visibleToUser && activityCreated && !dataLoaded) {
            loadData();
            // The flag is set after loadData returns, so if loadData throws, dataLoaded stays
            // false and a later trigger can try again.
            dataLoaded = true;
            return true;
        }
        return false;
    }

    /**
     * 懒加载数据回调方法
     */
    public abstract void loadData();
}
