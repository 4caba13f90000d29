/*
 * Defines a platform dialog built on a context, carrying public untyped fields for positive and
 * negative button texts, their listeners and params.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

public class DDBigTextDialog extends android.app.Dialog {
    public DDBigTextDialog(android.content.Context context) {
        super(context);
    }
    public Object negativeListener;
    public Object negativeText;
    public Object params;
    public Object positiveListener;
    public Object positiveText;
}
