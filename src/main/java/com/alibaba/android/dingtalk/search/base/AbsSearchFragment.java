package com.alibaba.android.dingtalk.search.base;

import com.alibaba.android.dingtalk.userbase.IChooseControl;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

public class AbsSearchFragment extends android.support.v4.app.Fragment {

    public void search(String key) {
    }

    public void setChooseControl(IChooseControl<UserIdentityObject> iChooseControl) {
    }
}
