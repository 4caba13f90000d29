package com.alibaba.dingtalk.component.docsign.activity;

import com.alibaba.dingtalk.component.docsign.view.PDFHandWriteWrapperView;

/** After each stroke, the signature dialog updates its undo and redo buttons. */
final class WritePointChangeListener implements PDFHandWriteWrapperView.WritePointChangeListener {
    final DocSignDialogActivity activity;

    WritePointChangeListener(DocSignDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWritePointChanged() {
        activity.updateActionButtons();
    }
}
