/*
 * Shows a space's member list as a view driven by a presenter: the presenter starts once the
 * activity exists, follows resume, pause and destroy, and pushes member changes, texts and mode
 * switches back through the view methods. The list has an add-group and add-members header, an
 * alphabet bar that jumps to a letter's first row, and an optional switch that lets all users
 * edit. editMode is 0 while browsing and 1 while choosing members to delete; each switch keeps the
 * adapter mode, bottom delete bar, header buttons, edit switch and options menu in step. The menu
 * offers Delete while browsing and Select all or Uncheck all while editing.
 */
package com.alibaba.dingtalk.cspace.functions.members;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.widgets.views.LetterListView;
import com.pnf.dex2jar1;

import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.SpaceUiUtils;
import com.alibaba.android.rimet.R;
import unnamed.BasePresenter;
import unnamed.CheckUtils;
import unnamed.NumberUtils;
import unnamed.SpaceMembersAdapter;
import unnamed.SpaceMembersContract;
import unnamed.AppStringUtils;

public class SpaceMembersFragment extends DingtalkBaseFragment implements SpaceMembersContract.MembersView {
    protected SpaceMembersContract.Presenter presenter;
    private RelativeLayout memberListLayout;
    ListView memberListView;
    private LetterListView letterListView;
    TextView letterOverlay;
    private View bottomContainer;
    private TextView operateButton;
    private View emptyView;
    private View addGroupView;
    private TextView addGroupText;
    private View addMembersView;
    private TextView addMembersText;
    ToggleButton enableEditToggle;
    SpaceMembersAdapter memberAdapter;
    /**
     * Last select-all state reported by the adapter; a change swaps the select-all and uncheck-all
     * menu items.
     */
    private boolean allSelected;
     final Handler handler = new Handler();
     /**
      * Hides the large letter shown while the alphabet bar is touched, and skips the view change
      * once the activity is gone.
      */
     final Runnable hideOverlayTask = new Runnable() {
        @Override
        public final void run() {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            if(SpaceMembersFragment.this.isActivityAlive()) {
                SpaceUiUtils.setVisibility(SpaceMembersFragment.this.letterOverlay, 8);
            }

        }
    };
    /**
     * 0 while browsing, 1 while picking members to delete; copied into the adapter's mode on every
     * switch.
     */
    private int editMode = 0;

    @Override
    public final Activity trackPageEnter() {
        return super.getActivity();
    }

    public void isTrackable() {
    }

    public void trackPageLeave() {
    }

    public void isParentVisible() {
    }

    /** Hooks for the statistics of the header and menu clicks; a subclass names its own controls. */
    protected void trackAddGroupClick() {
    }

    protected void trackAddMemberClick() {
    }

    protected void trackManageClick() {
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast runs first, so a presenter of another type throws ClassCastException. The
        // presenter must be set before onCreateView, which reads it.
        this.presenter = CheckUtils.checkNotNull((SpaceMembersContract.Presenter)presenter);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_fragment_members;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreateView(inflater, container, savedInstanceState);
        this.memberListLayout = (RelativeLayout)this.mRootView.findViewById(R.id.rl_member_list);
        this.memberListView = (ListView)this.mRootView.findViewById(R.id.list_view);
        this.letterListView = (LetterListView)this.mRootView.findViewById(R.id.letter_list);
        this.letterOverlay = (TextView)this.mRootView.findViewById(R.id.tv_letter_overlay);
        View allUserEditLayout = this.mRootView.findViewById(R.id.rl_enable_group_all_user_edit);
        View allUserEditDescTv = this.mRootView.findViewById(R.id.tv_enable_group_all_user_edit_desc);
        this.enableEditToggle = (ToggleButton)this.mRootView.findViewById(R.id.toggle_enable_group_all_user_edit);
        // The switch section shows only when the presenter supports all-user editing; the switch
        // starts unchecked and setEditToggleChecked later applies the real state.
        if(this.presenter != null && this.presenter.isGroupAllUserEditSupported()) {
            allUserEditLayout.setVisibility(0);
            allUserEditDescTv.setVisibility(0);
            this.enableEditToggle.setChecked(false);
            this.enableEditToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // By the time onClick runs, the ToggleButton has already flipped, so checked
                    // is the requested new state.
                    final boolean checked = SpaceMembersFragment.this.enableEditToggle.isChecked();
                    SpaceMembersFragment.this.showLoading();
                    if(SpaceMembersFragment.this.enableEditToggle != null) {
                        // Disabled while the request runs so a second tap cannot start another
                        // change.
                        SpaceMembersFragment.this.enableEditToggle.setEnabled(false);
                    }

                    // Puts the toggle back when the change was not applied
                    final Runnable restoreToggleTask = new Runnable() {
                        @Override
                        public final void run() {
                            if(SpaceMembersFragment.this.enableEditToggle != null) {
                                // Reverses the flip, e.g. a tap that turned the switch on and then
                                // failed or was cancelled turns it back off.
                                SpaceMembersFragment.this.enableEditToggle.setChecked(!checked);
                                SpaceMembersFragment.this.enableEditToggle.setEnabled(true);
                            }

                            SpaceMembersFragment.this.hideLoading();
                        }
                    };

                    SpaceMembersFragment.this.presenter.setAllUserEditEnabled(checked, new SpaceMembersContract.Presenter.EditSwitchCallback() {
                        @Override
                        public final void onSuccess() {
                            // Posted through the handler so the views are touched on the looper
                            // the handler was created on.
                            SpaceMembersFragment.this.handler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    if(SpaceMembersFragment.this.enableEditToggle != null) {
                                        SpaceMembersFragment.this.enableEditToggle.setChecked(checked);
                                        SpaceMembersFragment.this.enableEditToggle.setEnabled(true);
                                    }

                                    SpaceMembersFragment.this.letterListView.setClickable(true);
                                    // The Delete item's enabled state depends on the switch, so
                                    // the menu is rebuilt.
                                    SpaceMembersFragment.this.invalidateMenu();
                                    SpaceMembersFragment.this.hideLoading();
                                }
                            });
                        }

                        @Override
                        public final void onFailure() {
                            SpaceMembersFragment.this.handler.post(restoreToggleTask);
                        }

                        @Override
                        public final void onCancel() {
                            SpaceMembersFragment.this.handler.post(restoreToggleTask);
                        }
                    });
                }
            });
        } else {
            allUserEditLayout.setVisibility(8);
            allUserEditDescTv.setVisibility(8);
        }

        // The header with the add-group and add-members buttons is only built when an inflater is
        // passed.
        if(inflater != null) {
            View headerLayout = inflater.inflate(R.layout.space_member_add, null);
            this.memberListView.addHeaderView(headerLayout);
            this.addGroupView = headerLayout.findViewById(R.id.ll_add_group);
            this.addGroupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    SpaceMembersFragment.this.trackAddGroupClick();
                    SpaceMembersFragment.this.presenter.addGroup();
                }
            });
            this.addMembersView = headerLayout.findViewById(R.id.ll_add_members);
            this.addMembersView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    SpaceMembersFragment.this.trackAddMemberClick();
                    SpaceMembersFragment.this.presenter.addMembers();
                }
            });
        }

        this.memberAdapter = new SpaceMembersAdapter(this.getActivity(), this.presenter);
        this.memberAdapter.selectionListener = new SpaceMembersAdapter.SelectionListener() {
            @Override
            public final void onSelectionChanged(int selectedCount, boolean enableSelectAll) {
                SpaceMembersFragment.this.updateSelectionState(selectedCount, enableSelectAll);
            }

            @Override
            public final void onSelectionChanged(int selectedCount) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                SpaceMembersFragment.this.updateSelectionState(selectedCount, false);
            }
        };
        this.memberListView.setAdapter(this.memberAdapter);
        this.letterListView.setOnTouchingLetterChangedListener(new LetterListView.OnTouchingLetterChangedListener() {
            @Override
            public final void onTouchingLetterChanged(String s) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if(!TextUtils.isEmpty(s)) {
                    Map<String, Integer> indexMap = SpaceMembersFragment.this.memberAdapter.letterIndexMap;
                    if(indexMap != null && !indexMap.isEmpty()) {
                        // The adapter maps each letter to a list position, and a missing letter
                        // yields -1 and is ignored. With {A=0, C=7}, touching C selects row 7 when
                        // the adapter has more than 7 items, and touching B does nothing.
                        int position = NumberUtils.getIntValue(indexMap.get(s), -1);
                        if(position >= 0 && position < SpaceMembersFragment.this.memberAdapter.getCount()) {
                            SpaceMembersFragment.this.memberListView.setSelection(position);
                            SpaceMembersFragment.this.letterOverlay.setText(s);
                            SpaceUiUtils.setVisibility(SpaceMembersFragment.this.letterOverlay, 0);
                            // Removing the pending hide first restarts the 500 ms timer, so the
                            // overlay stays up while the finger keeps moving and goes away half a
                            // second after the last letter change.
                            SpaceMembersFragment.this.handler.removeCallbacks(SpaceMembersFragment.this.hideOverlayTask);
                            SpaceMembersFragment.this.handler.postDelayed(SpaceMembersFragment.this.hideOverlayTask, 500L);
                        }

                    }
                }
            }
        });
        this.bottomContainer = this.mRootView.findViewById(R.id.bottom_container);
        this.operateButton = (TextView)this.mRootView.findViewById(R.id.tv_right_operate);
        this.operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // Deletion is left to the presenter; this only hands over the adapter's current
                // selection.
                SpaceMembersFragment.this.presenter.deleteMembers(SpaceMembersFragment.this.memberAdapter.getSelectedMembers());
            }
        });
        this.emptyView = this.mRootView.findViewById(R.id.rl_empty);
        this.addMembersText = (TextView)this.mRootView.findViewById(R.id.tv_add_members);
        this.addGroupText = (TextView)this.mRootView.findViewById(R.id.tv_add_group);
        return this.mRootView;
    }

     /**
      * Redraws the delete bar for the current selection and does nothing outside edit mode. The
      * button is enabled when anything is selected or select-all is on. Its label joins the delete
      * text, the count, a slash and the adapter's item count, e.g. 3 selected of 12 gives the
      * delete text followed by 3/12.
      */
     final void updateSelectionState(int count, boolean enableSelectAll) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if(this.editMode == 1) {
            boolean enabled = enableSelectAll || count > 0;
            this.operateButton.setEnabled(enabled);
            this.operateButton.setBackgroundResource(enabled?R.drawable.alm_cspace_delete_operate_selected:R.drawable.alm_cspace_delete_operate_hover);
            this.operateButton.setText(AppStringUtils.concat(this.getString(R.string.cspace_operate_delete), String.valueOf(count), "/", String.valueOf(this.memberAdapter.getCount())));
            // Only a change in the select-all flag rebuilds the menu, so plain count updates do
            // not.
            if(this.allSelected != enableSelectAll) {
                this.allSelected = enableSelectAll;
                this.invalidateMenu();
            }

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter starts only here, after onCreateView has built the views its first calls
        // may update.
        this.presenter.start();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreateOptionsMenu(menu, inflater);
        if(this.editMode == 0) {
            // Item ids 2, 3 and 4 are matched in onOptionsItemSelected; show-as-action 2 keeps
            // each item in the action bar.
            MenuItem deleteMenuItem = menu.add(0, 2, 0, R.string.dt_common_delete);
            deleteMenuItem.setShowAsAction(2);
            // Delete is enabled only when the adapter has members and the all-user-edit switch is
            // off; the switch is considered when the presenter supports it or is null.
            deleteMenuItem.setEnabled(this.memberAdapter != null && !this.memberAdapter.isEmpty() && !((this.presenter == null || this.presenter.isGroupAllUserEditSupported()) && this.enableEditToggle != null && this.enableEditToggle.isChecked()));
        } else if(this.editMode == 1) {
            MenuItem checkAllItem;
            // Only one of the two items is added, chosen from the adapter's current selection.
            if(this.memberAdapter.isAllSelected()) {
                checkAllItem = menu.add(0, 4, 0, R.string.space_op_uncheck_all);
                checkAllItem.setShowAsAction(2);
            } else {
                checkAllItem = menu.add(0, 3, 0, R.string.space_op_select_all);
                checkAllItem.setShowAsAction(2);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean result = true;
        switch(item.getItemId()) {
            case 2:
                // Delete does not enter edit mode itself; it reports the click to the presenter.
                this.isParentVisible();
                this.trackManageClick();
                this.presenter.onDeleteClick();
                break;
            case 3:
                this.setAllItemsSelected(true);
                break;
            case 4:
                this.setAllItemsSelected(false);
                break;
            case android.R.id.home:
                // The home arrow leaves edit mode like the back key; outside edit mode it returns
                // false so the activity handles it.
                result = this.consumeBackPress();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Marks or clears every row, redraws the list and rebuilds the menu so the select-all item
     * swaps.
     */
    private void setAllItemsSelected(boolean selected) {
        this.memberAdapter.setAllSelected(selected);
        this.memberAdapter.notifyDataSetChanged();
        this.invalidateMenu();
    }

    public final boolean consumeBackPress() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if(this.editMode == 1) {
            // Returns true when the press was used to cancel editing, which is left to the
            // presenter.
            this.presenter.cancelEdit();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.presenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.onDestroy();
    }

    @Override
    public final void showLoading() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The dialog is requested with a 500 ms delay; nothing happens if the activity is gone or
        // is not a DingtalkBaseActivity.
        if(AppUtils.isActivityAlive(this.getActivity())) {
            DingtalkBaseActivity activity = this.getBaseActivity();
            if(activity != null) {
                activity.showLoadingDialogDelay(500L);
            }
        }

    }

    @Override
    public final void hideLoading() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if(AppUtils.isActivityAlive(this.getActivity())) {
            DingtalkBaseActivity activity = this.getBaseActivity();
            if(activity != null) {
                activity.dismissLoadingDialog();
            }
        }

    }

    private DingtalkBaseActivity getBaseActivity() {
        // Returns null for any other host activity, which turns the loading calls into no-ops.
        return this.getActivity() instanceof DingtalkBaseActivity?(DingtalkBaseActivity)this.getActivity():null;
    }

    @Override
    public final void showError(String error, String errorMessage) {
        AppUtils.showErrorToast(error, errorMessage);
    }

    @Override
    public final boolean isActivityAlive() {
        return AppUtils.isActivityAlive(this.getActivity());
    }

    @Override
    public final void exitEditMode() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The adapter gets the new mode before notifyDataSetChanged, so rows redraw in browsing
        // form; the header buttons and the edit switch become usable again.
        this.editMode = 0;
        this.memberAdapter.mode = this.editMode;
        this.memberAdapter.notifyDataSetChanged();
        SpaceUiUtils.setVisibility(this.bottomContainer, 8);
        this.setActionButtonsEnabled(true);
        this.invalidateMenu();
        if(this.enableEditToggle != null) {
            this.enableEditToggle.setEnabled(true);
        }

    }

    @Override
    public final void enterEditMode() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.editMode = 1;
        this.memberAdapter.mode = this.editMode;
        this.memberAdapter.notifyDataSetChanged();
        SpaceUiUtils.setVisibility(this.bottomContainer, 0);
        // Seeds the delete bar from the selection the adapter already holds, so it is right before
        // any selection event arrives.
        this.updateSelectionState(this.memberAdapter.selectedCount.get(), this.memberAdapter.isAllSelected());
        this.setActionButtonsEnabled(false);
        this.invalidateMenu();
        if(this.enableEditToggle != null) {
            this.enableEditToggle.setEnabled(false);
        }

    }

    /**
     * While editing, the add buttons stop taking clicks and are drawn at 0.6 alpha; leaving edit
     * mode restores full alpha.
     */
    private void setActionButtonsEnabled(boolean enabled) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.addGroupView.setClickable(enabled);
        this.addMembersView.setClickable(enabled);
        if(enabled) {
            this.addGroupView.setAlpha(1.0F);
            this.addMembersView.setAlpha(1.0F);
        } else {
            this.addGroupView.setAlpha(0.6F);
            this.addMembersView.setAlpha(0.6F);
        }

    }

    @Override
    public final void addMembers(List<Member> newMembers) {
        // After the adapter updates its rows, refreshList rebuilds the letter bar and empty view
        // from them.
        this.memberAdapter.addMembers(newMembers);
        this.refreshList();
    }

    @Override
    public final void removeMembers(List<Member> toBeRemovedMembers) {
        this.memberAdapter.removeMembers(toBeRemovedMembers);
        this.refreshList();
    }

    /**
     * The letter bar is sized at 20 dp per letter, e.g. 6 letters give 120 dp converted to pixels,
     * and is hidden when there are no letters. The empty view shows only when the adapter has no
     * items.
     */
    private void refreshList() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        List<String> letters = this.memberAdapter.letters;
        if(letters != null && !letters.isEmpty()) {
            String[] lettersArray = new String[letters.size()];
            letters.toArray(lettersArray);
            this.letterListView.setLetters(lettersArray);
            ViewGroup.LayoutParams lp = this.letterListView.getLayoutParams();
            lp.height = AppUtils.dp2px(this.getActivity(), lettersArray.length * 20);
            this.letterListView.setLayoutParams(lp);
            SpaceUiUtils.setVisibility(this.letterListView, 0);
        } else {
            SpaceUiUtils.setVisibility(this.letterListView, 8);
        }

        SpaceUiUtils.setVisibility(this.emptyView, this.memberAdapter.isEmpty()?0:8);
        this.invalidateMenu();
    }

    private void invalidateMenu() {
        if(this.getActivity() != null) {
            // The rebuild goes through the activity, which calls back into onCreateOptionsMenu.
            this.getActivity().supportInvalidateOptionsMenu();
        }

    }

    @Override
    public final void closePage() {
        if(this.getActivity() != null) {
            this.getActivity().finish();
        }

    }

    @Override
    public final void setAddGroupVisible(boolean visible) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        SpaceUiUtils.setVisibility(this.addGroupView, visible?0:8);
    }

    @Override
    public final void setAddGroupText(String addGroupText) {
        this.addGroupText.setText(addGroupText);
    }

    @Override
    public final void setAddMembersText(String addMembersText) {
        this.addMembersText.setText(addMembersText);
    }

    @Override
    public final void setEditToggleChecked(boolean checked) {
        // Only a real change is applied; setChecked does not fire the click listener, so no
        // request is sent.
        if(this.enableEditToggle.isChecked() != checked) {
            this.enableEditToggle.setChecked(checked);
        }

    }

    @Override
    public final void setContentVisibility(int visibility) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.memberListLayout.setVisibility(visibility);
        // 0 is VISIBLE: the empty view then follows the adapter's contents, while any other value
        // also hides the empty view.
        if(visibility == 0) {
            SpaceUiUtils.setVisibility(this.emptyView, this.memberAdapter.isEmpty()?0:8);
        } else {
            SpaceUiUtils.setVisibility(this.emptyView, 8);
        }

    }

}
