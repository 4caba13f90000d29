/*
 * Keeps its own copy of the selected items, replaced as a whole by setSelectModels, and builds
 * each row in code as a name plus a delete button. A delete goes straight to remove, or through a
 * dialog whose positive button calls remove; cancel keeps the item. remove drops the item,
 * refreshes the list, then tells selectListener through onUnselected.
 */
package com.alibaba.android.user.contact.organization.selectedkit;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.org.model.SelectModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.SelectListener;

/**
 * The selected departments and users, a row each with its name and a delete button; a deleted row
 * leaves the list (after a confirmation when the request asks for one) and the listener is told.
 */
public class SelectedContactsAdapter extends BaseAdapter {
    private final Context context;
    private final List<SelectModel> models = new ArrayList<SelectModel>();
    /**
     * When true, a delete first shows deleteConfirmTitle and deleteConfirmDesc in a dialog. These
     * fields are package-private, so only code in this package sets them.
     */
    boolean deleteNeedConfirm;
    String deleteConfirmTitle;
    String deleteConfirmDesc;
    SelectListener selectListener;

    public SelectedContactsAdapter(Context context, int mode) {
        this.context = context;
    }

    /**
     * Copies the entries, so later changes to the caller's list don't show until this is called
     * again; null clears the list.
     */
    public void setSelectModels(List<SelectModel> list) {
        models.clear();
        if (list != null) {
            models.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public SelectModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call builds a new row; model is final so the click listener removes the item this
        // row shows.
        final SelectModel model = getItem(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView name = new TextView(context);
        name.setText(nameOf(model));
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button delete = new Button(context);
        delete.setText(R.string.dt_common_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteNeedConfirm) {
                    new DDAppCompatAlertDialog.Builder(context).setTitle(deleteConfirmTitle).setMessage(deleteConfirmDesc)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    remove(model);
                                }
                            }).show();
                } else {
                    remove(model);
                }
            }
        });
        row.addView(delete);
        return row;
    }

    final void remove(SelectModel model) {
        // SelectModel defines no equals, so this removes the first entry that is the same object.
        // If that object is already gone, the list stays the same but the listener is still told.
        models.remove(model);
        notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onUnselected(model);
        }
    }

    private static String nameOf(SelectModel model) {
        // A department's name comes first; a user shows displayName, or nick when displayName is
        // null or empty; a CRM item has neither and shows an empty name.
        if (model.dept != null) {
            return model.dept.deptName;
        }
        if (model.user != null) {
            return !TextUtils.isEmpty(model.user.displayName) ? model.user.displayName : model.user.nick;
        }
        return "";
    }
}
