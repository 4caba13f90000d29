/*
 * A mutable parameter bag shared by the dialog builders: they write its fields, and the fragment
 * factories read them when the dialog is created. Both constructors make dialogs cancelable by
 * default; only the second records a FragmentManager for builders that show fragments.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;

import java.util.ArrayList;
import java.util.List;

import unnamed.Callback2;
import android.support.v4.app.FragmentManager;
import unnamed.ImageDecorator;

public class CommonDialogParams {
    public Context context;
    /**
     * Boxed and null by default, so "unset" differs from every int value.
     */
    public Integer resId = null;
    public boolean cancelable;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;

    /**
     * Both lists start empty rather than null; BottomSheetBuilder.setItems still checks for a null
     * list assigned later.
     */
    public List<DtActionSheetItemBuilder> actionSheetItems = new ArrayList<>();
    @Deprecated
    public DtDialogBuilder.ImageConfigurator legacyCallback;
    public DialogInterface.OnClickListener itemClickListener;
    public String subtitleText;
    public Callback2<String> textProvider;
    public ImageDecorator imageListener;
    public String hintText;
    public List<DtDialogItemBuilder> dialogItems = new ArrayList<>();
    public FragmentManager fragmentManager;

    public CommonDialogParams(Context context) {
        this.context = context;
        this.cancelable = true;
    }

    public CommonDialogParams(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.cancelable = true;
        this.fragmentManager = fragmentManager;
    }
}
