/*
 * Supplies the title, message and button labels for a confirmation prompt. Subclasses must build
 * the title and message from a Context and a Serializable payload. The positive and negative
 * buttons default to the sure and cancel string resources unless a subclass overrides them.
 */
package com.alibaba.android.dingtalkim.base.fetcher;

import android.content.Context;
import android.support.annotation.StringRes;

import java.io.Serializable;

import com.alibaba.android.rimet.R;

public abstract class ConfirmFetcher implements Serializable {
    private static final long serialVersionUID = 2518894402813288411L;

    public abstract String title(Context context, Serializable data);

    public abstract String message(Context context, Serializable data);

    @StringRes
    public int positiveButton() {
        return R.string.sure;
    }

    @StringRes
    public int negativeButton() {
        return R.string.cancel;
    }
}
