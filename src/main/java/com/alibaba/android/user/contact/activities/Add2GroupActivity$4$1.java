package com.alibaba.android.user.contact.activities;

import android.content.DialogInterface;

/** The confirm dialog's cancel button: the dialog closes and nothing is added. */
final class Add2GroupActivity$4$1 implements DialogInterface.OnClickListener {
    final Add2GroupActivity$4 parent;

    Add2GroupActivity$4$1(Add2GroupActivity$4 parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
