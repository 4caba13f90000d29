/*
 * View click listener that dismisses the ProjectionFailDialog given at construction, whatever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.projection.widget.ProjectionFailDialog;

/**
 * 关闭dialog on click listener
 */
public final class DismissOnClickListener implements View.OnClickListener {
    final ProjectionFailDialog dialog;

    public DismissOnClickListener(ProjectionFailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
