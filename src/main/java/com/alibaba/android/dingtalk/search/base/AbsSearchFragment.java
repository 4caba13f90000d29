package com.alibaba.android.dingtalk.search.base;

public class AbsSearchFragment extends android.support.v4.app.Fragment {

    public void search(String key) {
    }
}
