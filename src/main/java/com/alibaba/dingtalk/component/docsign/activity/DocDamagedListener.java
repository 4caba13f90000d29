/*
 * Button handler for the damaged-document alert that DocDownloadCallback shows when openDocument
 * returns 3; it reports 101 with a cannot-open message and finishes the activity.
 */
package com.alibaba.dingtalk.component.docsign.activity;

import android.content.DialogInterface;

import com.pnf.dex2jar1;

final class DocDamagedListener implements DialogInterface.OnClickListener {
    final DocSignActivity activity;

    DocDamagedListener(DocSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.activity.reporter.report(101, "can not open the doc");
        this.activity.finish();
    }
}
