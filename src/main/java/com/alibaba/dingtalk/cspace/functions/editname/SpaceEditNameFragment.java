/*
 * Screen for entering a name when creating a file or folder, or when renaming a file, folder or
 * co-folder. The parcelable under intent_key_args decides both the fragment class
 * (createFragmentFromIntent) and the presenter class (onCreate). The presenter then drives the
 * view through setTitle2, setName, setHint, setConfirmLabel, setConfirmEnabled and the loading and
 * error calls. Confirming, by the menu item or the keyboard's done key, passes the trimmed text to
 * presenter.submitName. The confirm item is enabled only while the box is non-empty, and the
 * presenter is started in onActivityCreated, after the views exist.
 */
package com.alibaba.dingtalk.cspace.functions.editname;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableEditText;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;

import unnamed.AppUtils;
import unnamed.SpaceUiUtils;
import com.alibaba.android.rimet.R;
import unnamed.BasePresenter;
import unnamed.CreateFilePresenter;
import unnamed.CreateFolderPresenter;
import unnamed.Logger4;
import unnamed.PresenterProxyFactory;
import unnamed.RenameCoFolderPresenter;
import unnamed.RenameDentryPresenter;
import unnamed.SpaceEditNameContract;
import unnamed.SpaceEditNamePresenter;

public class SpaceEditNameFragment extends DingtalkBaseFragment implements SpaceEditNameContract.View {

    /**
     * Id of the single confirm item this fragment adds to the options menu.
     */
    private static final int MENU_ID_OK = 2;

    /**
     * Filled only by setPresenter, which wraps the given presenter through PresenterProxyFactory.
     */
    private SpaceEditNameContract.Presenter presenter;
    private ClearableEditText nameEditText;
    private MenuItem confirmMenuItem;
    /**
     * Null until setConfirmLabel is called; onCreateOptionsMenu then falls back to the standard
     * confirm string.
     */
    private String confirmLabel;

    @Override
    public final Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = PresenterProxyFactory.create((SpaceEditNameContract.Presenter) presenter);
    }

    /**
     * Returns null for a null intent, missing args or an args type not listed here; the activity
     * treats null as a failure and finishes.
     */
    static SpaceEditNameFragment createFragmentFromIntent(Intent intent) {
        if (intent == null) return null;

        final Object args = intent.getParcelableExtra("intent_key_args");
        if (args == null) return null;

        SpaceEditNameFragment fragment = null;
        if (args instanceof SpaceCreateFileArgs) {
            //创建文件
            fragment = new SpaceCreateFileFragment();
        } else if (args instanceof SpaceCreateFolderArgs
                || args instanceof SpaceRenameDentryArgs
                || args instanceof SpaceRenameCoFolderArgs) {
            //创建文件夹、重命名文件/文件夹
            fragment = new SpaceEditNameFragment();
        }
        if (fragment == null) return null;
        // Passes all intent extras on, so onCreate can read intent_key_args back from the
        // arguments.
        fragment.setArguments(intent.getExtras());

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter built here is not stored by this method; the one used later is the one
        // passed to setPresenter.
        SpaceEditNamePresenter presenter = null;
        if (getArguments() != null) {
            FragmentActivity activity = getActivity();
            Object args = getArguments().getParcelable("intent_key_args");
            if (this != null && activity != null && args != null) {
                if (args instanceof SpaceCreateFileArgs) {
                    //创建文件
                    presenter = new CreateFilePresenter(this, activity, (SpaceCreateFileArgs) args);
                } else if (args instanceof SpaceCreateFolderArgs) {
                    //创建文件夹
                    presenter = new CreateFolderPresenter(this, activity, (SpaceCreateFolderArgs) args);
                } else if (args instanceof SpaceRenameDentryArgs) {
                    //文件/文件夹重命名
                    presenter = new RenameDentryPresenter(this, activity, (SpaceRenameDentryArgs) args);
                } else if (args instanceof SpaceRenameCoFolderArgs) {
                    //协作空间重命名
                    presenter = new RenameCoFolderPresenter(this, activity, (SpaceRenameCoFolderArgs) args);
                }
            }
        }

        // With no matching args or no activity, the user sees an error toast and the screen is
        // closed.
        if (presenter == null) {
            AppUtils.showToast(R.string.dt_cspace_fail_tip);
            Logger4.log("CSpace", "SpaceEditNameFragment", "onCreate: can not create presenter");
            finishActivity();
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.cspace_edit_name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        nameEditText = (ClearableEditText) mRootView.findViewById(R.id.edt_name);

        // Keeps the confirm item in step with the text: empty input disables it.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                SpaceUiUtils.setMenuItemEnabled(confirmMenuItem, !TextUtils.isEmpty(nameEditText.getText().toString()));
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });

        nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Submits on the done key; returning false leaves the editor's default handling in
                // place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.submitName(nameEditText.getText().toString().trim());
                }
                return false;
            }
        });

        //初始化页面后200ms将焦点重新定位到编辑框
        nameEditText.removeCallbacks(showKeyboardTask);
        // Removing the task first keeps at most one pending focus task if the view is created
        // again.
        nameEditText.postDelayed(showKeyboardTask, 200);

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so calls such as setName and setHint find the edit box in
        // place.
        presenter.start();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Rebuilt each time the menu is invalidated, replacing the item reference used by the
        // enable calls.
        confirmMenuItem
                = menu.add(0,
                MENU_ID_OK,
                0, // order
                confirmLabel != null ? confirmLabel : getString(R.string.sure));
        confirmMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // nameEditText can still be null if the menu is created before the view, in which case the
        // item starts disabled.
        SpaceUiUtils.setMenuItemEnabled(confirmMenuItem,
                nameEditText != null && !TextUtils.isEmpty(nameEditText.getText().toString()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_ID_OK: {
                // Same submission path as the keyboard's done key, plus a click statistic.
                presenter.submitName(nameEditText.getText().toString().trim());
                DoraemonUT.uploadClickProps(null, "Ok", null, "a3140.12348669");
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Does nothing and returns false here; SpaceCreateFileFragment overrides it to log a cancel
     * click, and the host activity ignores the result.
     */
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public final void showLoading() {
        // Skips when the activity is not valid; only a DingtalkBaseActivity host can show the
        // dialog.
        if (!AppUtils.isActivityValid(getActivity())) return;

        DingtalkBaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showLoadingDialog();
        }
    }

    @Override
    public final void hideLoading() {
        if (!AppUtils.isActivityValid(getActivity())) return;

        DingtalkBaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public final void showError(String errorCode, String errorMsg) {
        AppUtils.showErrorTip(errorCode, errorMsg);
    }

    @Override
    public final boolean isContextValid() {
        return AppUtils.isActivityValid(getActivity());
    }

    private DingtalkBaseActivity getBaseActivity() {
        // Null for any other host activity type, which turns the loading calls into no-ops.
        return getActivity() instanceof DingtalkBaseActivity ? (DingtalkBaseActivity) getActivity() : null;
    }

    @Override
    public final void finishActivity() {
        // No-op when the activity is not valid.
        if (!AppUtils.isActivityValid(getActivity())) return;

        getActivity().finish();
    }

    @Override
    public final void setTitle2(String title) {
        if (AppUtils.isActivityValid(getActivity())) {
            getActivity().setTitle(title);
        }
    }

    @Override
    public final void setName(String name) {
        if (AppUtils.isActivityValid(getActivity())) {
            nameEditText.setText(name);
        }
    }

    @Override
    public final void setHint(String hint) {
        if (AppUtils.isActivityValid(getActivity())) {
            nameEditText.setHint(hint);
        }
    }

    @Override
    public final void setConfirmLabel(String label) {
        if (AppUtils.isActivityValid(getActivity())) {
            // Stored first and then applied by invalidating the menu, which calls
            // onCreateOptionsMenu again with the new label.
            confirmLabel = label;
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public final void setConfirmEnabled(boolean enabled) {
        if (AppUtils.isActivityValid(getActivity())) {
            // Typing can override this later, since the text watcher resets the enabled state on
            // every change.
            SpaceUiUtils.setMenuItemEnabled(confirmMenuItem, enabled);
        }
    }

    /**
     * Posted 200 ms after the view is created. It stops if the context is invalid, the box cannot
     * take focus or no input method service exists. Otherwise it shows the keyboard and moves the
     * cursor after any existing text.
     */
    private final Runnable showKeyboardTask = new Runnable() {
        @Override
        public final void run() {
            if (!isContextValid()) return;
            if (!nameEditText.requestFocus()) return;
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) return;
            imm.showSoftInput(nameEditText, 0);
            //把光标移到文字末尾
            int length = nameEditText.getText().toString().length();
            if (length > 0) {
                nameEditText.setSelection(length);
            }
        }
    };
}
