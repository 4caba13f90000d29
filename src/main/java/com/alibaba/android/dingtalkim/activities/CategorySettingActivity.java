/*
 * Runs the setting screen for one non-system category. A ListView shows the category's
 * conversations, with a header holding the rename cell and count text and a footer that opens the
 * session picker. CategoryPresenterImpl hands itself back through setPresenter while it is being
 * constructed. It owns the conversation list the adapter shows and drives this activity through
 * the CategoryContract.View callbacks: title changes, list changes, disband outcome and loading
 * dialogs. Disbanding is confirmed in a dialog, which sets isDisbanding and calls
 * presenter.disband. Success ends in a delayed dismissAndFinish, and a disband not started here
 * shows a notice or finishes directly, depending on whether the screen is resumed.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.uidic.cells.C1T1TextCell;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.BasePresenter;
import unnamed.CategoryContract;
import unnamed.CategoryHelper;
import unnamed.CategoryPresenterImpl;
import unnamed.CategorySettingAdapter;
import unnamed.CategoryUtils;
import unnamed.Logger4;
import unnamed.MainHandler;

/**
 * 设置
 */
public class CategorySettingActivity extends CategoryBaseActivity implements CategoryContract.View {


    private ListView sessionList;

    private View footerView;
    private View headerView;
    private C1T1TextCell editNameCell;

    private TextView containText;

    private CategorySettingAdapter sessionAdapter;

    /**
     * Assigned by setPresenter during the CategoryPresenterImpl constructor. If it stays null, the
     * list, adapter and data load are never set up.
     */
    CategoryContract.Presenter presenter;

    /**
     * Shared id used both to add the disband menu item and to recognise it when selected.
     */
    private static int menuDisbandId = 1;

    /**
     * Set when the user confirms disband and cleared in onDisbandResult. While it is true,
     * onDisbandFinished returns early, so the user's own disband does not also show the
     * "disbanded" notice.
     */
    boolean isDisbanding = false;

    /**
     * Kept by onResume and onPause. onDisbandFinished uses it to show a dialog only when the
     * screen is in front, and to finish silently otherwise.
     */
    private boolean isResumed;

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (CategoryContract.Presenter)presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_category_setting);
        if(mActionBar != null) mActionBar.setTitle(getString(R.string.dt_im_category_setting));
        if(getIntent() != null){
            category = getIntent().getParcelableExtra("intent_key_category_model");
        }
        // 非系统分组
        if(category == null || CategoryUtils.isSystemCategoryId(category.id)) {
            finish();
            Logger4.log("im", null, "CategorySettingActivity param invalid");
            return;
        }
        sessionList = (ListView) findViewById(R.id.session_list);
        // footer
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_categroy_footer_add, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the ids of conversations already in the category so the picker opens
                // with them preselected. Null entries and empty ids are skipped. Example: three
                // conversations, one with an empty id, give an array of two. If nothing is
                // collected, the array stays null.
                String [] defaultSelectedCids = null ;
                if(presenter != null && null != presenter.getConversations() && !presenter.getConversations().isEmpty()) {
                    List<String> selectedCid = new ArrayList<String>() ;
                    for (DingtalkConversation dingtalkConversation: presenter.getConversations()) {
                        if(null != dingtalkConversation && null != dingtalkConversation.mConversation && !TextUtils.isEmpty(dingtalkConversation.mConversation.conversationId())) {
                            selectedCid.add(dingtalkConversation.mConversation.conversationId());
                        }
                    }
                    if(selectedCid.size() > 0) {
                        defaultSelectedCids = selectedCid.toArray(new String[selectedCid.size()]);
                    }
                }
                CategoryHelper.openSessionPicker(CategorySettingActivity.this, menuSeed,defaultSelectedCids);
            }
        });
        // header
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_categroy_head_edit, null);
        containText = (TextView) headerView.findViewById(R.id.tv_category_contain);
        editNameCell = (C1T1TextCell) headerView.findViewById(R.id.cell_edit_name);
        editNameCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rename dialog is prefilled with the formatted title, limited to 24
                // characters, and has its cursor placed at the end. The positive button goes to
                // CategoryEditNameListener with this EditText. The dialog is not cancelable, so
                // only its buttons close it.
                View layout = LayoutInflater.from(CategorySettingActivity.this)
                        .inflate(R.layout.dialog_edit, null);
                EditText edittext = (EditText) layout.findViewById(R.id.dialog_edittext);
                edittext.setHint(getString(R.string.dt_im_category_create_input_placeholder));
                edittext.setSingleLine(true);
                edittext.setText(CategoryHelper.formatTitle(category.title, category.id));
                InputFilter [] filters = new InputFilter[1];
                filters[0] = new InputFilter.LengthFilter(24);
                edittext.setFilters(filters);
                Selection.setSelection(edittext.getText(), edittext.getText().length());
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(CategorySettingActivity.this);
                builder.setTitle(getString(R.string.dt_im_category_edit_name));
                builder.setView(layout);
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.setPositiveButton(getString(R.string.sure),
                        new CategoryEditNameListener(CategorySettingActivity.this, edittext));
                builder.setCancelable(false);
                builder.show();// 不可取消
            }
        });
        sessionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows do not return a DingtalkConversation, so taps on them are
                // ignored here.
                if(parent == null || !(parent.getItemAtPosition(position) instanceof DingtalkConversation)) return;
                final DingtalkConversation object = (DingtalkConversation)parent.getItemAtPosition(position);
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(CategorySettingActivity.this);
                builder.setItems(R.array.menu_category_move, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the first entry of the menu_category_move array acts, and it moves
                        // the tapped conversation.
                        if(which == 0){
                            CategoryHelper.moveConversation(CategorySettingActivity.this, (object.mConversation));
                        }
                    }
                });
                // Any exception from showing the dialog is printed and ignored, so a failed show
                // leaves the screen as it was.
                try {
                    builder.show().setCanceledOnTouchOutside(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 构造时通过 setPresenter 回传 presenter
        new CategoryPresenterImpl(this, this, category);
        if(presenter != null){
            sessionAdapter = new CategorySettingAdapter(this, presenter.getConversations());
            // On older platform versions, ListView requires headers and footers to be added before
            // setAdapter.
            sessionList.addHeaderView(headerView);
            sessionList.addFooterView(footerView);
            sessionList.setAdapter(sessionAdapter);
            // Loading starts only after the adapter is bound to the presenter's list, so
            // refreshHeader can show the results through notifyDataSetChanged.
            presenter.loadData();
        }
    }
    /**
     * Waits 300 ms on the main handler, then does nothing if the activity is no longer alive.
     * Otherwise it hides the loading dialog and finishes only when asked.
     */
    private void dismissAndFinish(final boolean finish){
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isActivityAlive()) return;
                hideLoading();
                if(finish) finish();
            }
        }, 300);
    }

    @Override
    public final void onTitleChanged(String title) {
        // Also updates category.title so the next rename dialog is prefilled with the new name.
        editNameCell.setContent(title);
        category.title = title;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(0, menuDisbandId, 0, null);
        item.setTitle(R.string.dt_im_category_disband);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == menuDisbandId) {
               // Disbanding happens only after this confirmation. The negative button just closes
               // the dialog.
               new DDAppCompatAlertDialog.Builder(CategorySettingActivity.this)
                       .setMessage(R.string.dt_im_category_disband_confirm)
                       .setPositiveButton(R.string.sure,new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               isDisbanding = true;
                               if(presenter != null)presenter.disband();
                           }
                       })
                       .setNegativeButton(R.string.cancel, null)
                       .show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onFinishRequested() {
        // Hides the loading dialog after the usual delay without closing the screen.
        dismissAndFinish(false);
    }

    @Override
    public final void onDisbandSuccess() {
        AppUtils.showToast(getString(R.string.dt_im_category_disband_success));
        dismissAndFinish(true);
    }

    @Override
    public final void onDisbandResult(boolean success) {
        // On failure the screen stays open and isDisbanding is cleared, so a later disband coming
        // from elsewhere shows the notice again.
        isDisbanding = false;
        if(success) dismissAndFinish(success);
    }

    @Override
    protected final void onConversationsChanged(List<Conversation> list) {
        // For each changed conversation, one whose category id equals this category is added to
        // the presenter. One that now has another id, but is still held by the presenter, is
        // queued for removal. Example with category 5: A in 5 is added, B in 7 and held is
        // removed, and C in 7 and not held is skipped.
        if(list.isEmpty()) return;
        if(category == null) return;
        if(presenter == null) return;
        // remove cid
        List<String> removeCids = null;
        for (Conversation conv : list) {
            if(conv == null) continue;
            if(conv.getCategoryId() == category.id){
                presenter.addConversation(conv);
            }else {
                if(!presenter.containsConversation(conv.conversationId())){
                    continue;
                }
                if(null == removeCids) removeCids = new ArrayList<>();
                removeCids.add(conv.conversationId());
            }
        }
        // removeCids stays null when nothing needs removing, and it is passed through as null.
        presenter.removeConversations(removeCids);
        refreshHeader();
    }

    @Override
    public final void onDisbandFinished() {
        // A disband started on this screen is handled by onDisbandResult instead.
        if(isDisbanding) return;
        if(isResumed){
            new DDAppCompatAlertDialog.Builder(CategorySettingActivity.this)
                    .setMessage(R.string.dt_im_category_disbanded)
                    .setPositiveButton(R.string.dt_common_i_know,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }})
                    .show();
        }else{
            finish();
        }
    }
    @Override
    public final void onSessionsChanged() {
        refreshHeader();
    }

    /**
     * Refreshes the adapter and the count line. With four conversations, the formatted string
     * receives 4. With none or no presenter, the plain contain text is shown.
     */
    private void refreshHeader(){
        if(sessionAdapter!= null)sessionAdapter.notifyDataSetChanged();
        if(presenter != null && presenter.getConversations() != null
                && presenter.getConversations().size() > 0) {
            containText.setText(getString(R.string.dt_im_category_contain_session_AT, presenter.getConversations().size()));
        }else{
            containText.setText(getString(R.string.dt_im_category_contain_session));
        }
    }

    @Override
    public final void showLoading() {
        showLoadingDialog();
    }

    @Override
    public final void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public final void showToast(String msg, String error) {
        AppUtils.showToast(msg, error);
    }

    @Override
    public final boolean isActivityAlive(){
        return AppUtils.isAlive(this);
    }
    @Override
    protected void onResume() {
        isResumed = true;
        super.onResume();
    }
    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // The presenter is null when onCreate returned early. Otherwise it is released before the
        // activity goes away.
        if (null != presenter) {
            presenter.release();
        }
        super.onDestroy();
    }
}
