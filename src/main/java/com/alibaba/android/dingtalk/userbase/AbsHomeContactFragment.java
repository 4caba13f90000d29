package com.alibaba.android.dingtalk.userbase;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

public abstract class AbsHomeContactFragment extends DingtalkBaseFragment {

    /**
     * No-op by default, so the listener is ignored unless a subclass overrides this.
     */
    public void addScrollListener(RecyclerView.OnScrollListener listener){}

    /**
     * Every concrete subclass must say how its contacts refresh.
     */
    public abstract void refreshContacts();
}
