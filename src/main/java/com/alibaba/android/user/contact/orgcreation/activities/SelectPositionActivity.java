/*
 * Shows a list of job positions for the user to pick one, with the position passed in by the
 * caller preselected. onCreate reads the intent extras, sets up the adapter and creates an
 * OrgCreationPresenter, which registers itself through setPresenter before loadPositions is called
 * on it. Results come back through the OrgView callbacks, mainly onPositionsLoaded. Tapping a row
 * that has a code marks it checked and finishes, and finish reports the checked item both as the
 * activity result and as a local broadcast. showEditDialog is a separate static helper that
 * collects a custom position name in a dialog.
 */
package com.alibaba.android.user.contact.orgcreation.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.TeamScaleObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.model.PositionData;

import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.BaseListAdapter;
import unnamed.BasePresenter;
import unnamed.ListViewHolder;
import unnamed.MainHandler;
import unnamed.OrgCreationContract;
import unnamed.OrgCreationPresenter;

/**
 * 选择职务信息
 */
public class SelectPositionActivity extends UserBaseActivity implements OrgCreationContract.OrgView {

    private ListView positionListView;

    private PositionAdapter adapter;

    /**
     * Position passed in by the caller; used only to mark the matching row once the list arrives.
     */
    private PositionData selectedPosition;

    /**
     * Set by setPresenter while the presenter is being constructed in onCreate; null before that.
     */
    private OrgCreationContract.OrgPresenter presenter;

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        this.presenter = (OrgCreationContract.OrgPresenter) basePresenter;
    }

    /**
     * Shows a non-cancelable dialog with a single-line field limited to 10 characters. When
     * positionData has a code, the field starts with that code and the title says update;
     * otherwise the field is empty and the title says add. On confirm, every space is removed (" a
     * b " becomes "ab") and the result goes to clickListener, even when empty; nothing is sent if
     * clickListener is null.
     */
    public static void showEditDialog(final Activity activity, PositionData positionData, final CustomPositionListener clickListener) {
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
        final EditText editText = new EditText(activity);
        if (positionData != null && !TextUtils.isEmpty(positionData.code)) {
            editText.setText(positionData.code);
            // Deferred with post so the cursor move to the end of the text and the keyboard
            // request run after this method finishes, by which time builder.show() has been
            // called.
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Selection.setSelection(editText.getText(), positionData.code.length());
                    AppUtils.showSoftInput(activity, editText);
                }
            });
            builder.setTitle(R.string.dt_contact_set_job_position_title_update);
        } else {
            builder.setTitle(R.string.dt_contact_set_job_position_title_add);
        }
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(10);
        editText.setFilters(filters);
        editText.setSingleLine();
        builder.setView(editText);
        // Cancel only dismisses the dialog; the listener is not called.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                String customPosition = editText.getText().toString();
                if (customPosition != null && clickListener != null) {
                    customPosition = customPosition.replace(" ", "");
                    clickListener.onPositionEntered(customPosition);
                    AppUtils.hideSoftInput(activity, editText);
                }
            }
        });
        // Not cancelable, so back or a tap outside cannot close it; only the two buttons can.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_member_position);
        // Either extra may be absent: selectedPosition is then null and nothing is preselected,
        // and a null industry code is passed to loadPositions unchanged.
        selectedPosition = (PositionData) getIntent().getSerializableExtra("intent_key_selected_position");
        String industryCode = getIntent().getStringExtra("intent_key_industry_code");
        String defTitle = getString(R.string.dt_contact_job_position);
        String title = getIntent().getStringExtra("title");
        // Falls back to the default title when the caller gives none or an empty one.
        title = TextUtils.isEmpty(title) ? defTitle : title;
        mActionBar.setTitle(title);
        positionListView = (ListView) findViewById(R.id.position_list_view);
        adapter = new PositionAdapter(this);
        positionListView.setAdapter(adapter);
        // the presenter hands itself back through setPresenter
        new OrgCreationPresenter(this, this);
        // Works only because setPresenter already ran inside the constructor above; otherwise
        // presenter would still be null here.
        presenter.loadPositions(industryCode);
    }

    /**
     * Whenever finish is called, including after a row tap, it reports RESULT_OK. The checked row,
     * or null if none, goes back in the result intent, and the same choice goes out as a local
     * broadcast carrying name and code, both empty strings when nothing is checked.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        PositionData selectedPosition = this.adapter.getCheckedItem();
        data.putExtra("intent_key_selected_position", selectedPosition);
        setResult(Activity.RESULT_OK, data);
        Intent intent = new Intent("action_job_title_selected");
        String title = selectedPosition != null ? selectedPosition.name : "";
        String code = selectedPosition != null ? selectedPosition.code : "";
        intent.putExtra("intent_key_job_title_name", title);
        intent.putExtra("intent_key_job_title_code", code);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        super.finish();
    }

    /**
     * Marks each loaded position whose code equals the preselected one as checked, so
     * getCheckedItem returns it if the user leaves without tapping. When the preselected position
     * is custom, the last slot of the list is overwritten with that object; with rows A, B, Other
     * and a custom selection X, the rows become A, B, X. With no preselection or a null list, the
     * list goes to the adapter as it is.
     */
    @Override
    public final void onPositionsLoaded(List<PositionData> list) {
        if (selectedPosition != null && list != null) {
            for (PositionData position : list) {
                if (position != null) {
                    if (TextUtils.equals(selectedPosition.code, position.code)) {
                        position.checked = true;
                    }
                }
                if (selectedPosition.custom) {
                    list.set(list.size() - 1, selectedPosition);
                }
            }
        }
        adapter.setDataList(list);
    }

    @Override
    public final void onTeamScalesLoaded(List<TeamScaleObject> list) {

    }

    @Override
    public final void showLoading() {
        showLoadingDialog();
    }

    @Override
    public final void dismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * Errors are ignored; the list stays as it was.
     */
    @Override
    public final void onError(String code, String msg) {

    }

    @Override
    public final boolean isValid() {
        return AppUtils.isActivityValid(this);
    }

    /**
     * Renders each position as a name row; the check icon is hidden on every row, so checked state
     * lives only in the data.
     */
    final class PositionAdapter extends BaseListAdapter<PositionData> {

        public PositionAdapter(Activity context) {
            super(context);
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            final PositionData item = dataList.get(position);
            ListViewHolder holder = ListViewHolder.get(context, convertView, parent, R.layout.item_position_list, position);
            ((TextView) holder.findView(R.id.tv_position_name)).setText(item.name);
            holder.findView(R.id.icon_position_checked).setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Rows without a code ignore taps, so they cannot be chosen from the list.
                    if (!TextUtils.isEmpty(item.code)) {
                        checkPosition(position);
                        finish();
                    }
                }
            });
            return holder.itemView;
        }

        /**
         * Checks only the row at position and clears all others, giving single selection; an
         * out-of-range index clears every row.
         */
        public final void checkPosition(int position) {
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    PositionData item = dataList.get(i);
                    if (item != null) {
                        item.checked = i == position;
                    }
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Returns the first non-null checked item, or null when none is checked or the list is
         * unset.
         */
        public final PositionData getCheckedItem() {
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    PositionData position = dataList.get(i);
                    if (position != null && position.checked) {
                        return position;
                    }
                }
                return null;
            } else {
                return null;
            }
        }
    }

    /**
     * Receives the space-stripped text from the confirm button of showEditDialog.
     */
    public interface CustomPositionListener {
        void onPositionEntered(String customPositionName);
    }

}
