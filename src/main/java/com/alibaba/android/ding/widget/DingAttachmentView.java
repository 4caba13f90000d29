/*
 * Shows the files of a DingAttachmentModule as a vertical stack of text rows, one for each path in
 * module.files, and hides itself when there are no rows. hasContent asks the module rather than
 * the rows, and release drops both.
 */
package com.alibaba.android.ding.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.ding.base.objects.DingAttachmentModule;

/** The files attached to the ding being written, one row each. */
public class DingAttachmentView extends LinearLayout {
    private DingAttachmentModule module;

    public DingAttachmentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DingAttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public DingAttachmentModule getAttachmentModule() {
        return module;
    }

    public void setAttachmentModule(DingAttachmentModule module) {
        this.module = module;
        removeAllViews();
        if (module != null) {
            for (String file : module.files) {
                TextView row = new TextView(getContext());
                // Keeps the part after the last '/': "/a/b.pdf" gives "b.pdf", and a path without
                // '/' stays whole, since -1 + 1 is 0.
                row.setText(file.substring(file.lastIndexOf('/') + 1));
                addView(row);
            }
        }
        // A null module or an empty file list leaves no rows, so the view is GONE.
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    public boolean hasContent() {
        return module != null && !module.isEmpty();
    }

    public void release() {
        module = null;
        removeAllViews();
    }
}
