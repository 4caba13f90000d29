/*
 * Keeps the dingtalk id field normalized as the user types. Each edit is lowercased and trimmed,
 * and the save menu item is enabled only when the result is non-empty. The normalized value is
 * written to the activity's dingtalkId and shown in the suffix preview.
 */
package com.alibaba.alimei.mail.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;

final class CMailDingtalkSettingsActivity$4 implements TextWatcher {
    final CMailDingtalkSettingsActivity activity;

    CMailDingtalkSettingsActivity$4(CMailDingtalkSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String idWithPrefix = editable.toString().toLowerCase().trim();
        // saveMenuItem stays null until onCreateOptionsMenu runs, and that method creates it only
        // when the id is editable.
        if (this.activity.saveMenuItem != null) {
            if (idWithPrefix == null || idWithPrefix.length() <= 0) {
                this.activity.saveMenuItem.setEnabled(false);
            } else {
                this.activity.saveMenuItem.setEnabled(true);
            }
        }
        // Write the normalized id back into the field and the suffix preview
        if (idWithPrefix != null) {
            // setText below fires afterTextChanged again; that second call sees the same string
            // and stops here, so the rewrite does not loop. Example: typing "Ab " stores and shows
            // "ab".
            if (!idWithPrefix.equals(this.activity.dingtalkId)) {
                this.activity.dingtalkId = idWithPrefix;
                this.activity.dingtalkAccountEdit.setText(this.activity.dingtalkId);
                this.activity.dingtalkAccountEdit.setSelection(this.activity.dingtalkId.length());
                this.activity.doneResultView.setText(this.activity.getString(R.string.dt_cmail_dingtalk_suffix, new Object[]{this.activity.dingtalkId}));
            }
        }
    }
}
