package com.alibaba.android.dingtalk.search.base;

import com.alibaba.android.dingtalk.userbase.IChooseControl;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

public class AbsSearchFragment extends android.support.v4.app.Fragment {

    public void search(String key) {
    }

    public void setChooseControl(IChooseControl<UserIdentityObject> iChooseControl) {
    }

    /** What a chooser that picks conversations has picked and may pick; the results show its state. */
    protected com.alibaba.android.dingtalk.userbase.ChooseControlAdapter chooseControlAdapter;

    public void setChooseControlAdapter(com.alibaba.android.dingtalk.userbase.ChooseControlAdapter adapter) {
        this.chooseControlAdapter = adapter;
    }
}
