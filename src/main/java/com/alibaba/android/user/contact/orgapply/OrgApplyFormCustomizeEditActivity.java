/*
 * Adds a custom question to an organization's join-application form, edits an existing one, or
 * turns the photo-upload item on or off, depending on the mode passed in the Intent. onCreate
 * loads the current form from the OrgApplyFormManager singleton, reads the mode, item and position
 * from the Intent, and prefills the input and switches. The listeners set formChanged and enable
 * or disable the Save menu item. saveForm builds an edited form object, changes its item list for
 * the current mode and sends it through formManager.updateForm, finishing with result 1 on
 * success; onBackPressed asks for confirmation when there are unsaved changes.
 */
package com.alibaba.android.user.contact.orgapply;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgFormItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgFormObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.form.control.DtSwitchFormView;
import com.alibaba.android.dingtalkui.form.input.DtSingleLineInputFormView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.AsyncCallback;
import unnamed.IconUtils;
import unnamed.ContactLogger;
import unnamed.OrgApplyFormManager;
import unnamed.ResourceUtils;
import unnamed.AppStringUtils;

/**
 * 自定义问题编辑
 */
public class OrgApplyFormCustomizeEditActivity extends DingtalkBaseActivity {
    // 0: add a question, 1: edit a question, 2: photo upload setting
    private int editMode = 0;
    /**
     * Set from formObject.orgId; a value of -1 makes onCreate log an error and finish.
     */
    private long orgId = -1;
    /**
     * Index of the edited item in the form's item list, read from the Intent; required in mode 1,
     * and also used in mode 2 to replace or remove the existing image item.
     */
    private int itemPosition = -1;
    /**
     * Form as held by the manager; hasImageItem scans its items, and saveForm derives
     * editedFormObject from it.
     */
    private OrgFormObject formObject;
    /**
     * Item passed through the Intent; null in mode 0, and in mode 2 its presence means photo
     * upload is currently on.
     */
    private OrgFormItemObject itemObject;
    /**
     * Form sent to updateForm; saveForm rebuilds it on every save, so a failed attempt can be
     * repeated.
     */
    private OrgFormObject editedFormObject;
    private OrgApplyFormManager formManager;

    DtSingleLineInputFormView customizeQuestionInput;
    DtSwitchFormView openImageSwitch;
    DtSwitchFormView mustFillSwitch;
    MenuItem saveMenuItem;
    /**
     * Drives onBackPressed: when true, leaving asks whether to save first.
     */
    boolean formChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_apply_form_customize_edit);
        formManager = OrgApplyFormManager.getInstance();

        customizeQuestionInput = (DtSingleLineInputFormView) findViewById(R.id.fifv_customize_question);
        openImageSwitch = (DtSwitchFormView) findViewById(R.id.sfv_open_image);
        mustFillSwitch = (DtSwitchFormView) findViewById(R.id.sfv_mustFill);

        // Turning the photo switch off also clears the required switch, so an image item cannot be
        // required while disabled.
        openImageSwitch.setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(View v, boolean checked) {
                formChanged = true;
                setMenuItemEnabled(OrgApplyFormCustomizeEditActivity.this.saveMenuItem, true);
                if (!checked) {
                    mustFillSwitch.setChecked(false);
                }
            }
        });
        // Turning the required switch on also turns the photo switch on. Save is enabled in mode
        // 2, and in other modes only when the question text is non-blank after trimming.
        mustFillSwitch.setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(View v, boolean checked) {
                formChanged = true;
                String text = customizeQuestionInput.getText();
                setMenuItemEnabled(OrgApplyFormCustomizeEditActivity.this.saveMenuItem,
                        editMode == 2 || (text != null && !TextUtils.isEmpty(text.trim())));
                if (checked) {
                    openImageSwitch.setChecked(true);
                }
            }
        });
        customizeQuestionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            // Save is enabled only for non-blank text, so a question that is empty or only spaces
            // cannot be saved.
            @Override
            public void afterTextChanged(Editable editable) {
                formChanged = true;
                String sequerence = customizeQuestionInput.getText();
                if (sequerence == null || TextUtils.isEmpty(sequerence.trim())) {
                    setMenuItemEnabled(saveMenuItem, false);
                } else {
                    setMenuItemEnabled(saveMenuItem, true);
                }
            }
        });

        // Each check below logs an error and finishes the activity when its value is missing, in
        // this order: Intent, form, orgId, then the item and position, which are checked only in
        // mode 1.
        Intent intent = getIntent();
        if (intent == null) {
            ContactLogger.error("OrgApplyFormCustomizeEditActivity", "initArgs: intent is null!", new Object[0]);
            finish();
        } else {
            formObject = formManager.getFormObject();
            if (formObject == null) {
                ContactLogger.error("OrgApplyFormCustomizeEditActivity", "initArgs: formObject is null!", new Object[0]);
                finish();
            } else {
                orgId = formObject.orgId;
                if (orgId == -1) {
                    ContactLogger.error("OrgApplyFormCustomizeEditActivity", "initArgs: orgId is illegal!", new Object[0]);
                    finish();
                } else {
                    // Mode defaults to 0 (add a question) when the extra is absent.
                    editMode = intent.getIntExtra("org_apply_form_edit_mode", 0);
                    itemObject = intent.getParcelableExtra("org_apply_form_item_object");

                    if (editMode == 1 && itemObject == null) {
                        ContactLogger.error("OrgApplyFormCustomizeEditActivity", "initArgs: itemObject is null!", new Object[0]);
                        finish();
                    } else {
                        itemPosition = intent.getIntExtra("org_apply_form_item_position", -1);

                        if (editMode == 1 && itemPosition == -1) {
                            ContactLogger.error("OrgApplyFormCustomizeEditActivity", "initArgs: position is null!", new Object[0]);
                            finish();
                        }
                    }
                }
            }
        }

        if (editMode == 2) {
            setTitle(ResourceUtils.getString(R.string.dt_org_apply_form_upload_photo_setting));
        } else {
            setTitle(ResourceUtils.getString(R.string.dt_org_apply_form_edit_custom_question));
        }

        // Mode 2 shows only the photo switch and hides the text input (8 is View.GONE, 0 is
        // View.VISIBLE); the other modes do the reverse.
        switch (editMode) {
            case 2:
                IconUtils.setVisibility(customizeQuestionInput, 8);
                IconUtils.setVisibility(openImageSwitch, 0);
                break;

            default:
                IconUtils.setVisibility(customizeQuestionInput, 0);
                IconUtils.setVisibility(openImageSwitch, 8);
                break;
        }

        // Add mode starts from an empty input with both switches off, so there is nothing to
        // prefill.
        if (editMode == 0) {
            return;
        }

        if (editMode == 1) {
            if (itemObject != null) {
                String question = itemObject.fieldName;
                customizeQuestionInput.setText(question);
                boolean required = itemObject.required;
                mustFillSwitch.setChecked(required);
            }
        } else if (editMode == 2) {
            // In photo mode the switch starts on when an image item was passed in; its required
            // flag then sets the required switch.
            boolean isOpen = itemObject != null;
            openImageSwitch.setChecked(isOpen);
            if (!isOpen) {
                mustFillSwitch.setChecked(false);
            } else {
                mustFillSwitch.setChecked(itemObject.required);
            }
        }
        // Reset after prefilling so that any listener calls fired by setText or setChecked above
        // are not counted as user edits.
        formChanged = false;
    }

    /**
     * Does nothing when item is null (before the menu exists) or already in the requested state.
     * Otherwise it recolors the whole title with a span, using the blue1 color when enabled and
     * the level3 base color when disabled, then sets the enabled flag.
     */
    public static void setMenuItemEnabled(MenuItem item, boolean enabled) {
        if (item != null && item.isEnabled() != enabled) {
            String title = item.getTitle().toString();
            SpannableString s = new SpannableString(title);
            ForegroundColorSpan fColorSpan;
            if (enabled) {
                fColorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.ui_common_blue1_color));
                s.setSpan(fColorSpan, 0, title.length(), 0);
                item.setTitle(s);
            } else {
                fColorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.ui_common_level3_base_color));
                s.setSpan(fColorSpan, 0, title.length(), 0);
                item.setTitle(s);
            }
            item.setEnabled(enabled);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is what onOptionsItemSelected matches to save; it starts disabled until an
        // edit enables it.
        saveMenuItem = menu.add(Menu.NONE, 0, 0, R.string.save);
        saveMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuItemEnabled(saveMenuItem, false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return false;
            // After saveForm this case falls through to the default branch and returns the
            // superclass result.
            case 0:
                saveForm();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void saveForm() {
        if (formObject == null) {
            ContactLogger.error("OrgApplyFormCustomizeEditActivity",
                    AppStringUtils.concat(new String[]{"onOptionsItemSelected: formObject is null!"}), new Object[0]);
            return;
        }

        showLoadingDialog();

        // Built by converting formObject to its IDL model and back; all item changes below go into
        // editedFormObject's list, and formObject is not modified here.
        editedFormObject = OrgFormObject.fromIDLModel(OrgFormObject.toIDLModel(formObject));

        if (editedFormObject.items == null) {
            editedFormObject.items = new ArrayList<OrgFormItemObject>();
        }

        OrgFormItemObject d = itemObject;
        List<OrgFormItemObject> items = editedFormObject.items;

        // Mode 1 writes the input text into both fieldKey and fieldName, and replaces the entry at
        // itemPosition with the updated item.
        switch (editMode) {
            case 1:
                d.fieldKey = customizeQuestionInput.getText();
                d.fieldName = d.fieldKey;
                d.required = mustFillSwitch.isChecked();
                items.set(itemPosition, d);
                break;
            case 2:
                boolean isOpen = openImageSwitch.isChecked();
                // hasImageItem checks formObject, whose item order editedFormObject was built
                // from, so itemPosition refers to the same entry in both lists.
                if (hasImageItem()) {
                    if (isOpen) {
                        d.required = mustFillSwitch.isChecked();
                        items.set(itemPosition, d);
                    } else {
                        // Switching photo upload off deletes the image item from the list instead
                        // of keeping it disabled.
                        items.remove(itemPosition);
                    }
                } else {
                    // With no image item and the switch off, nothing changes. With the switch on,
                    // a new type-1 item is appended at the end.
                    if (isOpen) {
                        OrgFormItemObject imageObj = new OrgFormItemObject();
                        imageObj.type = 1;
                        imageObj.required = mustFillSwitch.isChecked();
                        items.add(imageObj);
                    }
                }
                break;
            default:
                OrgFormItemObject newItem = new OrgFormItemObject();
                newItem.type = 0;
                newItem.fieldKey = customizeQuestionInput.getText();
                newItem.fieldName = newItem.fieldKey;
                newItem.i18n = false;
                newItem.required = mustFillSwitch.isChecked();
                // When an image item exists, the new question goes just before the final item. For
                // example, [Q1, Q2, IMG] has size 3, so it is inserted at index 2, giving [Q1, Q2,
                // new, IMG].
                if (hasImageItem()) {
                    items.add(items.size() - 1, newItem);
                } else {
                    items.add(newItem);
                }
                break;
        }

        if (formManager == null) {
            dismissLoadingDialog();
            ContactLogger.error("OrgApplyFormCustomizeEditActivity",
                    AppStringUtils.concat(new String[]{"onOptionsItemSelected: model is null!"}), new Object[0]);
            return;
        }
        // The loading dialog shown earlier is dismissed on both success and failure. On failure
        // the activity stays open with the edits kept, so the user can retry.
        formManager.updateForm(orgId, editedFormObject, new AsyncCallback() {
            @Override
            public void onDataReceived(Object result) {
                dismissLoadingDialog();
                // Result code 1 tells the caller that the form was updated.
                setResult(1);
                finish();
            }

            @Override
            public void onProgress(Object result, int progress) {
            }

            @Override
            public void onException(String code, String expMessage) {
                dismissLoadingDialog();
                AppUtils.handleError(code, expMessage);
                ContactLogger.error("OrgApplyFormCustomizeEditActivity",
                        AppStringUtils.concat(new String[]{"updateForm: onException: ", code, expMessage}), new Object[0]);
            }
        });
    }

    /**
     * Returns true as soon as any non-null item of type 1 is found. If formObject.items is null,
     * it first assigns an empty list, so the result is false.
     */
    private boolean hasImageItem() {
        boolean found = false;
        if (formObject.items == null) {
            formObject.items = new ArrayList<OrgFormItemObject>();
        }
        for (OrgFormItemObject item : formObject.items) {
            if (item != null && item.type == 1) {
                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public void onBackPressed() {
        // With no changes it finishes at once. Otherwise the dialog offers Save, which runs
        // saveForm and finishes only if the update succeeds, or Don't save, which finishes without
        // saving.
        if (!formChanged) {
            finish();
        } else {
            Dialog alertDialog = new DDAppCompatAlertDialog.Builder(this).setTitle(ResourceUtils.getString(R.string.dt_org_apply_form_edit_confirm))
                    .setMessage(ResourceUtils.getString(R.string.dt_org_apply_form_edit_not_save_yet_confirm))
                    .setPositiveButton(ResourceUtils.getString(R.string.save), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            saveForm();
                        }
                    }).setNegativeButton(ResourceUtils.getString(R.string.dt_common_not_save), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create();
            alertDialog.show();
        }
    }
}
