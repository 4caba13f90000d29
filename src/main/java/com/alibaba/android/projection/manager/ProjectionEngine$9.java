/*
 * Click handler for the projection-failure dialog that picks an action from the code of a
 * share-indication result. Code 31 records a click event and opens an admin detail page in a web
 * view. Codes 11 and 12 record a different click event and open the system Wi-Fi settings. Both
 * actions run only when AppUtils reports the engine's activity as alive, and the dialog is
 * dismissed afterwards.
 */
package com.alibaba.android.projection.manager;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.projection.widget.ProjectionDetailFailDialog;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.ShareIndicationResult;

final class ProjectionEngine$9 implements View.OnClickListener {
     final ProjectionDetailFailDialog dialog;
     final ProjectionEngine engine;
     final ShareIndicationResult shareIndicationResult;

     ProjectionEngine$9(ProjectionEngine projectionEngine, ShareIndicationResult shareIndicationResult, ProjectionDetailFailDialog projectionDetailFailDialog) {
        this.engine = projectionEngine;
        this.shareIndicationResult = shareIndicationResult;
        this.dialog = projectionDetailFailDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // With no result there is nothing to act on, so the click only closes the dialog, and only
        // if one was given.
        if (this.shareIndicationResult == null) {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        } else {
            if (31 == this.shareIndicationResult.code.intValue()) {
                DoraemonUT.uploadClickProps(null, "failed_isolute_click", null, null);
                // When the activity is not alive, the page is skipped but the click event is still
                // recorded.
                if (AppUtils.isActivityAlive(this.engine.activity)) {
                    WebViewInterface.getInstance().openUrl(this.engine.activity, "https://admin.example/admindetail.html?id=zlyj_wlgl", null);
                }
            } else if (11 == this.shareIndicationResult.code.intValue() || 12 == this.shareIndicationResult.code.intValue()) {
                DoraemonUT.uploadClickProps(null, "failed_wifi_click", null, null);
                if (AppUtils.isActivityAlive(this.engine.activity)) {
                    // The Wi-Fi settings screen is opened through its standard intent action, from
                    // the engine's activity.
                    this.engine.activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                }
            } else {
                this.shareIndicationResult.code.intValue();
            }
            this.dialog.dismiss();
        }
    }
}
