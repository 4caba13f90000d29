/*
 * Positive-button listener for a dialog: when clicked, it dismisses the dialog through the builder
 * it was constructed with and then calls SettingsNavigator.openSettings().
 */
package com.alibaba.android.projection.manager;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import unnamed.SettingsNavigator;

public final class ProjectionEngine$10 implements DialogInterface.OnClickListener {
    final DDAppCompatAlertDialog.Builder builder;
    final ProjectionEngine engine;

    public ProjectionEngine$10(ProjectionEngine projectionEngine, DDAppCompatAlertDialog.Builder builder) {
        this.engine = projectionEngine;
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the settings call, so it is already gone when the settings
        // call runs.
        this.builder.dismiss();
        SettingsNavigator.openSettings();
    }
}
