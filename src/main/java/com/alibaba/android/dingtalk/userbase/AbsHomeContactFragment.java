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

    /** The home screen's listener of the contact list's scrolling. */
    public void setListener(RecyclerView.OnScrollListener listener) {
        addScrollListener(listener);
    }

    /** Lets go of what the fragment holds for the home screen. */
    public void release() {
    }
}
