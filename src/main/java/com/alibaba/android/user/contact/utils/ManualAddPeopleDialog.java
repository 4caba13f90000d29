package com.alibaba.android.user.contact.utils;

import android.app.Dialog;
import android.content.Context;

/** The dialog in which a member is typed in by hand (name and mobile). */
public class ManualAddPeopleDialog extends Dialog {

    public ManualAddPeopleDialog(Context context) {
        super(context);
    }
}
