/*
 * Abstract base fragment for a note list with empty hooks for view setup and menu visibility;
 * HideOrShowMenuDelegate is the listener type notified when the menu is shown or hidden.
 */
package com.alibaba.android.note.base.interfaces;

import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

public abstract class NoteListFragment extends DingtalkBaseFragment {
    public void initView(View root) {
    }

    public interface HideOrShowMenuDelegate{
        void onMenuVisibilityChanged(boolean visibility);
    }

    public boolean isMenuShown() {
        // Defaults to false unless overridden.
        return false;
    }

    public void setHideOrShowMenuDelegate(HideOrShowMenuDelegate hideOrShowMenuDelegate){
    }
}
