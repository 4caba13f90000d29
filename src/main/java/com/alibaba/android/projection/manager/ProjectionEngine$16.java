package com.alibaba.android.projection.manager;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

/**
 * Dialog button handler that only dismisses the dialog. The captured engine is not used.
 */
final class ProjectionEngine$16 implements DialogInterface.OnClickListener {
    final DDAppCompatAlertDialog.Builder builder;
    final ProjectionEngine engine;

    ProjectionEngine$16(ProjectionEngine projectionEngine, DDAppCompatAlertDialog.Builder builder) {
        this.engine = projectionEngine;
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.builder.dismiss();
    }
}
