/*
 * Reads the folder from the screen's intent and the trimmed text of the dialog's field, closes the
 * soft keyboard, then asks the IM engine's category service to change the folder's title. The
 * answer comes back through a callback wrapped together with the activity, and the callback's only
 * action is to show a failure's code and reason.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.CategoryService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.category.CategoryObject;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;

/**
 * The name dialog's confirm button on the folder settings screen: renames the screen's folder to
 * the typed name; a blank name changes nothing. The screen hears the new name as a folder change.
 */
final class CategoryEditNameListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final EditText editText;

    CategoryEditNameListener(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CategoryObject category = activity.getIntent().getParcelableExtra("intent_key_category_model");
        String title = editText.getText().toString().trim();
        // This check runs before the keyboard is hidden, so a missing folder or a name of only
        // spaces leaves the keyboard as it is; a name typed as "  Team  " is sent as "Team".
        if (category == null || title.isEmpty()) {
            return;
        }
        AppUtils.hideSoftInput(activity, editText);
        IMEngine.getIMService(CategoryService.class).updateCategoryTitle(category.id, title,
                CallbackProxyFactory.wrap(new Callback<CategoryObject>() {
                    @Override
                    public void onSuccess(CategoryObject result) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                        AppUtils.showError(code, reason);
                    }

                    @Override
                    public void onProgress(CategoryObject data, int progress) {
                    }
                }, Callback.class, activity));
    }
}
