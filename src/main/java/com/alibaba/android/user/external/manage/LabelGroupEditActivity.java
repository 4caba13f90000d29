/*
 * Lets the user create or edit one contact label group (its name, a shared color and its list of
 * labels), then save or delete it through LabelIService. The group arrives as a serialized intent
 * extra; when that extra is absent the screen runs in add mode with an empty group. Edit cells and
 * the color picker write straight into the shared labelGroup object, and LabelAdapter renders
 * labelGroup.labels, so each change to that list is followed by notifyDataSetChanged. Save and
 * delete pass their result handlers through CallbackProxyFactory, broadcast the outcome locally
 * with the org id, and finish the activity on success.
 */
package com.alibaba.android.user.external.manage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.LabelGroupObject;
import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalkbase.uidic.cells.C3I1ImageCell;
import com.alibaba.android.dingtalkbase.uidic.cells.C8E1EditCell;
import com.alibaba.android.dingtalkbase.uidic.cells.C8E2EditCell;
import com.alibaba.android.dingtalkbase.uidic.cells.Cell;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.idl.services.LabelIService;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.ColorIndexHelper;
import unnamed.AsyncCallback;
import unnamed.DeleteRequestCallback;
import unnamed.LabelRequests;
import unnamed.ContactLogger;
import unnamed.SaveRequestCallback;
import unnamed.ServiceLocator;

/**
 * 编辑联系人标签组
 */
public class LabelGroupEditActivity extends UserBaseActivity {

    /**
     * Tag passed to ContactLogger for every save and delete log line.
     */
    static final String TAG = LabelGroupEditActivity.class.getSimpleName();
    /**
     * Read from the "org_id" extra and 0 when missing; save and delete send a request only when it
     * is greater than 0, otherwise they report "err_parameter" through the same callback.
     */
    long orgId;
    /**
     * Working copy edited in place by the name cell, the color picker and the label cells; a
     * successful save replaces it with the object the service returns.
     */
    LabelGroupObject labelGroup;
    /**
     * true 新增模式 false 编辑模式
     */
    boolean addMode;

    private final int mode = 1;

    /**
     * Picker whose selection recolors the group and all of its labels together.
     */
    private LabelColorSelectLayout colorSelectLayout;

    /**
     * Edit cell for the group name, capped at 20 characters; save re-reads it directly instead of
     * trusting the value stored on focus loss.
     */
    C8E1EditCell nameCell;
    /**
     * Adapter over labelGroup.labels; it keeps no list of its own, so it must be notified whenever
     * that list is replaced or resized.
     */
    LabelAdapter labelAdapter;
    /** 正在输入的Cell */
    private C8E2EditCell editingCell;
    /** 正在输入的标签 */
    private LabelObject editingLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_group_edit);

        addMode = false;
        // Missing extra yields 0, which later makes save and delete fail with "err_parameter"
        // instead of sending a request.
        orgId = getIntent().getLongExtra("org_id", 0);
        labelGroup = (LabelGroupObject) getIntent().getSerializableExtra("intent_key_label_group");
        // No group passed in means a new group; addMode also hides the delete button and is
        // broadcast after saving so receivers can tell an insert from an update.
        if (labelGroup == null) {
            labelGroup = new LabelGroupObject();
            addMode = true;
        }
        // Guarantees a non-null list, since the adapter, the footer click and save all iterate
        // labelGroup.labels without a null check.
        if (labelGroup.labels == null) {
            labelGroup.labels = new ArrayList<LabelObject>();
        }
        setTitle(getString(R.string.dt_external_contact_label_group));

        nameCell = (C8E1EditCell) findViewById(R.id.te_group_name);
        nameCell.setEditText(labelGroup.name);
        nameCell.setEditTextMaxLen(20);
        // Stores the trimmed name when focus leaves the field; a null text stays null rather than
        // becoming empty.
        nameCell.setEditOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String val = nameCell.getEditText();
                    labelGroup.name = val != null ? val.trim() : null;
                }
            }
        });

        //颜色选择
        colorSelectLayout = (LabelColorSelectLayout) findViewById(R.id.color_select_layout);
        // Applies the chosen color to the group and copies it onto each non-null label, so labels
        // never keep a color different from their group.
        colorSelectLayout.setColorSelectListener(new LabelColorSelectLayout.ColorSelectListener() {
            @Override public void onColorSelected(int color) {
                //组颜色 标签颜色一起修改
                labelGroup.color = color;
                if (labelGroup.labels != null && labelGroup.labels.size() > 0) {
                    for (LabelObject labelObject : labelGroup.labels) {
                        if (labelObject != null) {
                            labelObject.color = color;
                        }
                    }
                }
            }
        });
        // Starts the picker on the position derived from the group's current color, so editing an
        // existing group shows its saved color.
        colorSelectLayout.setCurrentIndex(ColorIndexHelper.indexOfColor(this, labelGroup.color));

        //删除分组
        View layDelete = findViewById(R.id.ll_delete_button);
        // Deleting makes sense only for a group that already exists, so the button is hidden in
        // add mode.
        layDelete.setVisibility(addMode ? View.GONE : View.VISIBLE);
        layDelete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                new DDAppCompatAlertDialog.Builder(LabelGroupEditActivity.this)
                        .setMessage(LabelGroupEditActivity.this.getString(R.string.dt_external_contact_delete_label_confirm))
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Loading dialog is dismissed in both result branches, including
                                // the invalid-params branch below, which reports through the same
                                // callback.
                                showLoadingDialog();

                                AsyncCallback<Void> callback = (AsyncCallback<Void>) CallbackProxyFactory.getInstance().newCallback(new AsyncCallback<Void>() {
                                    @Override
                                    public void onDataReceived(Void ignored) {
                                        ContactLogger.log(TAG, "deleteLabelGroup ok", new Object[0]);
                                        // If the activity was destroyed while the request ran, the
                                        // success path stops here and neither broadcasts nor
                                        // finishes.
                                        if (isDestroyed()) {
                                            return;
                                        }
                                        dismissLoadingDialog();

                                        //发送删除广播
                                        Intent intent = new Intent("action_key_delete_label_group");
                                        intent.putExtra("org_id",orgId);
                                        intent.putExtra("intent_key_label_group_id", labelGroup.id);
                                        LocalBroadcastManager.getInstance(LabelGroupEditActivity.this).sendBroadcast(intent);
                                        //退出
                                        finish();
                                    }

                                    @Override
                                    public void onProgress(Void data, int progress) {

                                    }

                                    @Override
                                    public void onException(String errCode, String err) {
                                        dismissLoadingDialog();
                                        AppUtils.showErrorToast(errCode, err);
                                        ContactLogger.log(TAG, "deleteLabelGroup err %s,%s", new Object[]{errCode, err});
                                    }
                                }, AsyncCallback.class, LabelGroupEditActivity.this);

                                LabelRequests labelRequests = LabelRequests.getInstance();
                                DeleteRequestCallback deleteRequestCallback = new DeleteRequestCallback(labelRequests, callback);
                                LabelIService labelBO = ServiceLocator.getService(LabelIService.class);
                                // Service call happens only with a positive org id and a located
                                // service; otherwise the error handler above runs at once, showing
                                // a toast and logging.
                                if (orgId > 0 && labelBO != null){
                                    labelBO.deleteLabelGroup(orgId,labelGroup.id,deleteRequestCallback);
                                }else{
                                    if (callback != null) {
                                        callback.onException("err_parameter", "Invalid params");
                                    }
                                }

                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        });

        //标签列表
        ListView labelsListView = (ListView) findViewById(R.id.list_label);
        // Footer row acting as the "add label" button; as a footer it sits below all label rows
        // and is not part of labelGroup.labels.
        C3I1ImageCell addFooterCell = new C3I1ImageCell(this);
        addFooterCell.setLeftImage(R.drawable.icon_green_add, null, null);
        addFooterCell.setLeftImageSize(Cell.ImageSize.SIZE_XXS);
        addFooterCell.setTitle(getString(R.string.dt_external_contact_add_label));
        addFooterCell.setColors(-1, getResources().getColor(R.color.C2));
        addFooterCell.setTopDivider(0, Cell.DividerAlign.AlignParent);
        addFooterCell.setBottomDivider(0, Cell.DividerAlign.AlignParent);
        addFooterCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looks for a label whose name is still empty, so repeated taps do not stack blank
                // rows.
                LabelObject objectWithoutName = null;
                for (LabelObject item : labelGroup.labels) {
                    if (TextUtils.isEmpty(item.name)) {
                        objectWithoutName = item;
                        break;
                    }
                }

                // A new label is added only when no empty-named label exists; e.g. labels "Work"
                // and "" add nothing, while "Work" alone gains a third blank row. The new label
                // inherits the org id, group color and group id.
                if (objectWithoutName == null || !TextUtils.isEmpty(objectWithoutName.name)) {
                    LabelObject newLable = new LabelObject();
                    newLable.orgId = orgId;
                    newLable.color = labelGroup.color;
                    newLable.labelGroupId = labelGroup.id;
                    labelGroup.labels.add(newLable);
                }
                // Refresh runs even when nothing was added, redrawing the existing blank row.
                LabelGroupEditActivity.this.labelAdapter.notifyDataSetChanged();
            }
        });
        labelsListView.addFooterView(addFooterCell);
        labelAdapter = new LabelAdapter();
        labelsListView.setAdapter(labelAdapter);
        //禁用分割线
        labelsListView.setDividerHeight(0);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the value matched by case 1 in onOptionsItemSelected.
        MenuItem saveItem = menu.add(Menu.NONE, 1, Menu.NONE, R.string.save);
        saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        saveItem.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1: {
                // Hides the soft keyboard first, using the focused view's window token, before any
                // validation toast is shown.
                if (!isDestroyed()) {
                    View view = getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (view != null && imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                // Reads the name from the cell rather than from labelGroup.name, because the
                // focus-loss listener may not have run yet; a blank name stops the save with a
                // hint toast.
                labelGroup.name = nameCell.getEditText() != null ? nameCell.getEditText().trim() : null;
                if (TextUtils.isEmpty(labelGroup.name) || labelGroup.name.trim().length() <= 0) {
                    AppUtils.showToast(getString(R.string.dt_external_contact_label_group_name_hint));
                    break;
                }
                // Commits the text of the label cell that still has focus, since its focus-loss
                // listener has not fired and its model would otherwise keep the old name.
                if (editingCell != null) {
                    String editName = editingCell.getEditText();
                    if (editName != null) {
                        editName = editName.trim();
                    }
                    if (editingLabel != null) {
                        editingLabel.name = editName;
                    }
                }

                //标签输入不能为空
                int size = labelGroup.labels.size();
                List<LabelObject> validLabels = new ArrayList<>();
                boolean hasValidLabels = false; //是否有有效标签 标签为空不能保存
                // Keeps only labels with a non-empty name; e.g. names "Work", null, "" leave a
                // list of one, and that shorter list replaces labelGroup.labels before the
                // request.
                for (int i = 0; i < size; i++) {
                    LabelObject object = labelGroup.labels.get(i);
                    if (object != null && !TextUtils.isEmpty(object.name)) {
                        hasValidLabels = true;
                        validLabels.add(object);
                    }
                }
                // With no named label at all the save is refused and the list is left as it was,
                // only redrawn.
                if (!hasValidLabels) {
                    //标签没有有效值
                    labelAdapter.notifyDataSetChanged();
                    AppUtils.showToast(getString(R.string.dt_external_contact_add_label_hint));
                    break;
                } else {
                    labelGroup.labels = validLabels;
                    labelAdapter.notifyDataSetChanged();
                }
                // Clears the editing cell once the list is validated and about to be sent, so a
                // later save starts without a stale cell.
                editingCell = null;

                showLoadingDialog();
                AsyncCallback<LabelGroupObject> callback = (AsyncCallback<LabelGroupObject>) CallbackProxyFactory.getInstance().newCallback(new AsyncCallback<LabelGroupObject>() {
                    @Override
                    public void onDataReceived(LabelGroupObject object) {
                        ContactLogger.log(TAG, "saveOrUpdateLabelGroup ok", new Object[0]);
                        if (isDestroyed()) {
                            return;
                        }
                        dismissLoadingDialog();
                        // A null result or a non-positive id is logged and the screen stays open
                        // with the dialog dismissed, so the user can retry.
                        if (object == null || object.id <= 0) {
                            ContactLogger.log(TAG, "saveOrUpdateLabelGroup's returned object or group id is null", new Object[0]);
                            return;
                        }
                        // The server copy replaces the local group so the broadcast carries its
                        // assigned id and fields.
                        labelGroup = object;
                        Intent intent = new Intent("action_key_save_label_group");
                        intent.putExtra("org_id",orgId);
                        intent.putExtra("intent_key_label_group", labelGroup);
                        intent.putExtra("intent_key_label_group_is_add_mode", addMode);
                        LocalBroadcastManager.getInstance(LabelGroupEditActivity.this).sendBroadcast(intent);
                        finish();
                    }

                    @Override
                    public void onProgress(LabelGroupObject data, int progress) {

                    }

                    @Override
                    public void onException(String errCode, String err) {
                        dismissLoadingDialog();
                        AppUtils.showErrorToast(errCode, err);
                        ContactLogger.log(TAG, "saveOrUpdateLabelGroup err %s,%s", new Object[]{errCode, err});
                    }
                }, AsyncCallback.class, this);

                LabelRequests labelRequests = LabelRequests.getInstance();
                SaveRequestCallback saveRequestCallback = new SaveRequestCallback(labelRequests, callback);
                LabelIService labelBO = ServiceLocator.getService(LabelIService.class);
                // Same guard as delete; a failed check routes through onException, which dismisses
                // the loading dialog opened above.
                if (orgId >0 &&  labelGroup != null && labelBO != null){
                    // The group is converted to its IDL model before sending; the second argument
                    // is passed as the constant 2.
                    labelBO.saveOrUpdateLabelGroup(orgId, 2, LabelGroupObject.toIDLModel(labelGroup),saveRequestCallback);
                }else{
                    if (callback != null) {
                        callback.onException("err_parameter", "Invalid params");
                    }
                }
                break;
            }
        }
        // Reached both after the save request and after a validation break, so the framework still
        // sees the selection.
        return super.onOptionsItemSelected(item);
    }

    final class LabelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return labelGroup.labels.size();
        }

        @Override
        public Object getItem(int position) {
            return labelGroup.labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id is not stable after a label is removed.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            final LabelObject model = labelGroup.labels.get(position);
            // Recycled cells keep their delete icon, size, hint and empty title, so those are set
            // only when a new cell is created.
            final C8E2EditCell cell = view == null ? new C8E2EditCell(LabelGroupEditActivity.this) : (C8E2EditCell) view;
            if (view == null) {
                cell.setLeftImage(R.drawable.icon_red_delete, null, (AbsListView) parent);
                cell.setLeftImageSize(Cell.ImageSize.SIZE_XXS);
                cell.setEditHint(getString(R.string.dt_external_contact_label_group_name_hint));
                cell.setTitle(null);
            }

            // Rebound on every call because a recycled cell may have shown another label; gaining
            // focus records this cell and model for save, losing focus writes the trimmed text
            // back.
            cell.setEditOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        String val = cell.getEditText();
                        model.name = val != null ? val.trim() : null;
                    } else {
                        editingCell = cell;
                        editingLabel = model;
                    }
                }
            });

            //删除标签
            cell.setLeftImageOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DDAppCompatAlertDialog.Builder(LabelGroupEditActivity.this)
                            .setMessage(LabelGroupEditActivity.this.getString(R.string.dt_external_contact_delete_one_label_confirm))
                            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Guards against the list having shrunk while the dialog was
                                    // open, which would otherwise make remove throw.
                                    if (labelGroup.labels.size() > position) {
                                        labelGroup.labels.remove(position);
                                        labelAdapter.notifyDataSetChanged();
                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel, null).show();
                }
            });

            cell.setEditTextMaxLen(20);
            // Text is set after the listeners so each row shows its own label even on a reused
            // cell.
            cell.setEditText(model.name);

            // First row uses a parent-aligned top divider while later rows align it to the header;
            // both use the same bottom divider.
            if (position == 0) {
                cell.setTopDivider(0, Cell.DividerAlign.AlignParent);
                cell.setBottomDivider(8, null);
            } else  {
                cell.setTopDivider(0, Cell.DividerAlign.AlignHeader);
                cell.setBottomDivider(8, null);
            }
            return cell;
        }
    }
}
