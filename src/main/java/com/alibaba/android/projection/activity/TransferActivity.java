/*
 * Acts as a pass-through launcher that opens the projection page only when needed and then closes
 * itself. If the engine's activity is still alive, nothing is opened. A request within 5000 ms of
 * the last open is dropped. Otherwise the open time is recorded and the Navigator opens the page
 * with ProjectionEngine$13 as its callback.
 */
package com.alibaba.android.projection.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.alibaba.android.projection.manager.ProjectionEngine;
import com.alibaba.android.projection.manager.ProjectionEngine$13;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.LogHelper;

public class TransferActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        ProjectionEngine engine = ProjectionEngine.getInstance();
        if (AppUtils.isActivityAlive(engine.activity)) {
            ProjectionEngine.log("openProjectionPage", "from act");
        } else if (SystemClock.elapsedRealtime() - engine.lastOpenPageTime < 5000L) {
            // The page was opened less than five seconds ago
            ProjectionEngine.log("openProjectionPage", "open frequence");
        } else {
            // The time is stored before navigating, so a second launch within 5000 ms is dropped
            // even if this navigation fails. elapsedRealtime is not affected by wall-clock
            // changes.
            engine.lastOpenPageTime = SystemClock.elapsedRealtime();
            ProjectionEngine.log("openProjectionPage", "open new");
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(AppContextHolder.getInstance().getContext())
                    .to("dingtalk://dingtalkclient/action/open_mini_app?mainTask=true&miniAppId=YOUR_MINI_APP_ID&page=pages%2FfocusMeeting%2Findex",
                    new ProjectionEngine$13(engine));
        }
        LogHelper.logWithTag("TransferActivity", "onCreate");
        // finish runs on every path, so this activity never stays on screen.
        finish();
    }
}
