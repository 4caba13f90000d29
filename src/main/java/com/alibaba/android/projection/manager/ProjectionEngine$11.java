/*
 * Click listener for a dialog button whose only action is to dismiss the dialog through the stored
 * builder; the engine reference is kept but has no effect on the click.
 */
package com.alibaba.android.projection.manager;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

public final class ProjectionEngine$11 implements DialogInterface.OnClickListener {
    final DDAppCompatAlertDialog.Builder builder;
    final ProjectionEngine engine;

    public ProjectionEngine$11(ProjectionEngine projectionEngine, DDAppCompatAlertDialog.Builder builder) {
        this.engine = projectionEngine;
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.builder.dismiss();
    }
}
