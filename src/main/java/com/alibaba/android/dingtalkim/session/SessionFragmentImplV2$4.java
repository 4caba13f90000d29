/*
 * Pull-action listener for the session list. It reads whether the adapter is in the deep-pull
 * state, shows the smart tip on the first normal pull, and posts the follow-up task to the main
 * handler one second later.
 */
package com.alibaba.android.dingtalkim.session;

import com.pnf.dex2jar1;

import unnamed.DeepPullAdapter;
import unnamed.MainHandler;
import unnamed.PreferenceStore;
import unnamed.PullActionListener;

final class SessionFragmentImplV2$4 extends PullActionListener {
    final /* synthetic */ SessionFragmentImplV2 val$fragment;

    SessionFragmentImplV2$4(SessionFragmentImplV2 sessionFragmentImplV2) {
        this.val$fragment = sessionFragmentImplV2;
    }

    @Override
    public final void onPullAction() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean isDeepPull = false;
        // Any adapter that is not a DeepPullAdapter counts as a normal pull.
        if (this.val$fragment.listAdapter instanceof DeepPullAdapter) {
            isDeepPull = ((DeepPullAdapter) this.val$fragment.listAdapter).deepPull;
        }
        // The preference flag is set before the tip is shown, so the tip appears only on the first
        // normal pull; deep pulls never set the flag.
        if (!PreferenceStore.getBoolean("pref_key_smart_new_tip", false) && !isDeepPull) {
            PreferenceStore.putBoolean("pref_key_smart_new_tip", true);
            this.val$fragment.showSmartTip();
        }
        // The flag is copied into a final local so the delayed task sees the state as it was at
        // pull time.
        final boolean finalIsDeepPull = isDeepPull;
        MainHandler.getInstance().postDelayed(new SessionFragmentImplV2$4$1(this, finalIsDeepPull), 1000L);
    }
}
