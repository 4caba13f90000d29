/*
 * Long-press handler that writes the thread-pool status dump to the error log under the activity
 * tag and then shows a fixed toast.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.util.Log;
import android.view.View;

import com.alibaba.doraemon.Doraemon;
import com.pnf.dex2jar1;

import unnamed.AppUtils;

final class HomeActivity$71 implements View.OnLongClickListener {
    final HomeActivity activity;

    HomeActivity$71(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final boolean onLongClick(View v) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        String stack = thread.dumpThreadStatus();
        Log.e(HomeActivity.TAG, stack);
        AppUtils.showToast("日志已打印完成");
        // Returning false reports the long press as not consumed.
        return false;
    }
}
