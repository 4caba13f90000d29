/*
 * Hosts the document signing screen, driven by a DocSignParamModel read from the launching intent.
 * In mode 0 it loads the PDF engine's native library, downloads the document and opens it in an
 * IAppPDFView, with SoLoadCallback, DocDownloadCallback and the dialog listeners in this package
 * calling back into its package-private fields and methods. Once the document opens, showDocument
 * picks an annotation or handwrite control as delegate based on pen-kit support. In mode 1 it
 * shows a bare handwriting pad with a pen-only control. Bottom-bar buttons route through onClick,
 * and the failure and cancel paths report a code through reporter before finish.
 */
package com.alibaba.dingtalk.component.docsign.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.component.docsign.model.DocSignParamModel;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;
import com.alibaba.dingtalk.component.docsign.model.DocSignModel;
import com.alibaba.doraemon.utils.CommonUtils;
import com.istyle.pdf.viewer.OnPageChangeListener;
import com.istyle.pdf.viewer.OnPageLoadFinishListener;
import com.almetix.iapppdf.OnHandwritingSavedListener;
import com.almetix.iapppdf.ui.viewer.IAppPDFView;
import com.almetix.iapppdf.ui.viewer.PDFHandWriteView;
import com.pnf.dex2jar1;

import java.util.List;

import org.json.JSONArray;

import unnamed.AppUtils;
import unnamed.AnnotationDocSignControl;
import unnamed.AnnotationItemClickListener;
import unnamed.AsyncCallback;
import unnamed.DialogHelper;
import unnamed.DocDownloadTask;
import unnamed.DocSignAdapter;
import unnamed.DocSignEntry;
import unnamed.DocSignLogger;
import unnamed.DocSignResult;
import unnamed.HandwriteDocSignControl;
import unnamed.InputCancelListener;
import unnamed.InputConfirmListener;
import unnamed.PenOnlyDocSignControl;
import unnamed.PenWidthStore;
import unnamed.CallbackProxyFactory;
import unnamed.R;
import unnamed.DocSignUtils;
import unnamed.SoLoader;
import unnamed.AppStringUtils;
import unnamed.WifiUtils;

/**
 * The package-private fields and methods here are written and called by the helper listeners in
 * this package. Making them private or renaming them breaks those classes.
 */
public class DocSignActivity extends DocSignBaseActivity implements View.OnClickListener {
    private Activity activity = this;

    /**
     * Both context and activity refer to this instance; context is what the dialog helpers and
     * views receive.
     */
    Context context = this;
    /**
     * Holds the result code sent on exit; onCreate replaces it with a fresh instance before any
     * report.
     */
    DocSignResult reporter = new DocSignResult();

    /**
     * docpath
     */
    String docPath;

    /**
     * pdfeditview
     */
    IAppPDFView pdfView;

    /**
     * 手写打开使用
     */
    private PDFHandWriteView handWriteView;

    /**
     * dingsdk docsign model
     */
    DocSignParamModel paramModel;

    /**
     * 是否是专业模式
     */
    private boolean isPenKitMode = false;

    /**
     * 是否进入编辑模式
     */
    private boolean isEditing = false;

    /**
     * 是否支持笔杆
     */
    private boolean isSupportPenKit = false;

    /**
     * Holds either the PDF view in mode 0 or the bare handwriting view in mode 1.
     */
    private FrameLayout contentLayout;
    /**
     * Both control bars become visible only after a view has been added to contentLayout, either
     * in showDocument or in the mode 1 branch.
     */
    private View bottomControlLayout;
    private View signControlLayout;

    private View pageUpView;
    private View pageDownView;

    private View signShowListView;

    private View signDeleteView;
    /**
     * Each icon is recoloured by setActionsEnabled to show whether its button is enabled.
     */
    private IconFontTextView deleteIcon;

    private View signClearView;
    private IconFontTextView clearIcon;

    private View signRevertView;
    private IconFontTextView revertIcon;

    private View signRedoView;
    private IconFontTextView recoverIcon;

    private View saveQuitView;

    private View startOrStopView;
    private IconFontTextView startOrStopIcon;
    private TextView startOrStopText;

    /**
     * The clear, undo, redo and save buttons, which toggleEditMode shows only while editing; the
     * array is built in onCreate once the views are found.
     */
    private View[] actionViews;

    /**
     * Download task shared with SoLoadCallback and LargeFileConfirmListener, which set its
     * listener; onDestroy cancels it.
     */
    DocDownloadTask docLoader;

    /**
     * Reused by the helper classes, so all their log lines carry the activity's simple class name.
     */
    final static String logTag = DocSignActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        // The task is created before any branch that could start a download, because
        // SoLoadCallback and onDestroy both use it.
        docLoader = new DocDownloadTask();
        reporter = new DocSignResult();
        setContentView(R.layout.activity_doc_sign);

        boolean isParamsValid = false;
        Intent intent = getIntent();
        if (intent != null) {
            // Parameters arrive as the Parcelable extra "params". A missing intent or extra skips
            // all view setup and ends with code 100 below.
            paramModel = intent.getParcelableExtra("params");
            if (paramModel != null) {
                isParamsValid = true;
            }
        }

        if (isParamsValid) {
            // Every lookup assumes the layout defines the id, and each button found here is routed
            // to this class's onClick.
            contentLayout = (FrameLayout) findViewById(R.id.content_layout);
            bottomControlLayout = findViewById(R.id.bottom_control_layout);

            pageUpView = findViewById(R.id.page_up);
            pageUpView.setOnClickListener(this);

            pageDownView = findViewById(R.id.page_down);
            pageDownView.setOnClickListener(this);

            signControlLayout = findViewById(R.id.sign_control_layout);

            signShowListView = findViewById(R.id.sign_control_showlist);
            signShowListView.setOnClickListener(this);

            signDeleteView = findViewById(R.id.sign_control_delete);
            signDeleteView.setOnClickListener(this);
            deleteIcon = (IconFontTextView) findViewById(R.id.ic_delete);

            signClearView = findViewById(R.id.sign_control_clear);
            signClearView.setOnClickListener(this);
            clearIcon = (IconFontTextView) findViewById(R.id.ic_clear);

            signRevertView = findViewById(R.id.sign_control_revert);
            signRevertView.setOnClickListener(this);
            revertIcon = (IconFontTextView) findViewById(R.id.ic_revert);

            signRedoView = findViewById(R.id.sign_control_redo);
            signRedoView.setOnClickListener(this);
            recoverIcon = (IconFontTextView) findViewById(R.id.ic_recover);

            saveQuitView = findViewById(R.id.sign_control_save_quit);
            saveQuitView.setOnClickListener(this);

            startOrStopView = findViewById(R.id.sign_control_start_or_stop);
            startOrStopView.setOnClickListener(this);
            startOrStopIcon = (IconFontTextView) findViewById(R.id.icon_start_or_stop);
            startOrStopText = (TextView) findViewById(R.id.tv_start_or_stop);

            View quitView = findViewById(R.id.sign_control_quit);
            quitView.setOnClickListener(this);

            actionViews = new View[]{signClearView, signRevertView, signRedoView, saveQuitView};

            // 完成参数检查，正式启动流程
            if (paramModel != null) {
                // The handwriting view is created in both modes: mode 1 shows it directly, and in
                // mode 0 HandwriteDocSignControl receives it.
                handWriteView = new PDFHandWriteView(context);
                handWriteView.setCopyRight(activity, paramModel.getCopyRight());
                // The stored option index is converted to a pixel width and applied as a black
                // pen.
                int penWidthOptionIndex = PenWidthStore.getPenWidth();
                handWriteView.setPenInfo(PenWidthStore.getPenWidthPixels(penWidthOptionIndex), Color.BLACK, 0);

                // Pen-kit support comes from the caller's flag or a device check; showDocument
                // later copies it into isPenKitMode to pick the control.
                isSupportPenKit = paramModel.getIsSupportPenKit() || DocSignUtils.isSpecialDevice();

                // Mode 0 opens a remote document in a fixed order: load the engine library, then
                // SoLoadCallback downloads, then DocDownloadCallback opens the file.
                if (paramModel.getMode() == 0) {
                    String docUrl = paramModel.getRequestDocUrl();
                    // An empty or null URL ends the flow here with code 100, before anything is
                    // loaded.
                    if (TextUtils.isEmpty(docUrl)) {
                        AppUtils.showToast(R.string.dt_docsign_param_error);
                        reporter.report(100, "url is null");
                        finish();
                    } else {
                        // The loading dialog stays up through library loading and download until
                        // DocDownloadCallback or an error handler dismisses it.
                        showLoadingDialog();
                        SoLoader.SoLoaderCallback callback = CallbackProxyFactory.create(new SoLoadCallback(this, docUrl),
                            SoLoader.SoLoaderCallback.class, activity);
                        SoLoader.getInstance().load("istylepdfengine", callback);
                    }
                } else if (paramModel.getMode() == 1) {
                    // Mode 1 is a signature pad with no document. The list, delete, save and
                    // start/stop buttons are hidden, and the pen-only control becomes the
                    // delegate.
                    setTitle(R.string.dt_docsign_handwrite_input);

                    delegate = new PenOnlyDocSignControl(this, handWriteView, paramModel, reporter, isSupportPenKit);

                    signShowListView.setVisibility(View.INVISIBLE);
                    signDeleteView.setVisibility(View.INVISIBLE);
                    saveQuitView.setVisibility(View.GONE);
                    startOrStopView.setVisibility(View.GONE);

                    contentLayout.addView(handWriteView);
                    signControlLayout.setVisibility(View.VISIBLE);
                    bottomControlLayout.setVisibility(View.VISIBLE);
                } else {
                    // Any mode other than 0 or 1 reports 102 and closes.
                    AppUtils.showToast(R.string.dt_docsign_mode_not_support);
                    reporter.report(102, "mode not support");
                    finish();
                }
            }
        } else {
            // Without params no views were bound, so the activity reports 100 and finishes at
            // once.
            reporter.report(100, "params is null");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Cancels a download still in progress before the activity is destroyed.
        if (docLoader != null) {
            docLoader.cancel();
        }
        // Clears the callback held by the DocSignEntry singleton, which lives on after this
        // activity.
        DocSignEntry.getInstance().batchCallback = null;

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The clicked view's id selects the action; ids not listed here are ignored.
        if (v.getId() == R.id.sign_control_showlist) {
            // The signature list is fetched asynchronously. Errors are only logged, so in that
            // case no dialog appears.
            AsyncCallback<List<DocSignModel>> listener = new AsyncCallback() {
                @Override
                public final void onDataReceived(Object data) {
                    List signs = (List) data;
                    showSignList(signs);
                }

                @Override
                public final void onProgress(Object data, int progress) {
                }

                @Override
                public final void onException(String code, String reason) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    DocSignLogger.log(logTag, AppStringUtils.join("getAllSigns exp, code: ", code, ", reason: ", reason));
                }
            };
            loadAllSigns(CallbackProxyFactory.create(listener, AsyncCallback.class, activity));
        } else if (v.getId() == R.id.sign_control_delete) {
            // Deleting every annotation needs confirmation; the cancel button gets a null listener
            // and only closes the dialog.
            DialogInterface.OnClickListener positiveListener = new DeleteConfirmListener(this);
            DialogHelper.showAlertDialog(context, R.string.dt_docsign_delete_alert, R.string.dt_common_confirm, positiveListener,
                R.string.dt_common_cancel, null);
        } else if (v.getId() == R.id.sign_control_clear) {
            clearHandwriting();
        } else if (v.getId() == R.id.sign_control_revert) {
            undoHandwriting();
        } else if (v.getId() == R.id.sign_control_redo) {
            redoHandwriting();
        } else if (v.getId() == R.id.sign_control_save_quit) {
            complete();
        } else if (v.getId() == R.id.sign_control_start_or_stop) {
            toggleEditMode();
        } else if (v.getId() == R.id.page_up) {
            goToPreviousPage();
        } else if (v.getId() == R.id.page_down) {
            goToNextPage();
        } else if (v.getId() == R.id.sign_control_quit) {
            confirmExit();
        }
    }

    /**
     * 显示签名列表对话框，点击条目跳转到对应页
     */
    private void showSignList(List signs) {
        // A null or empty list shows nothing, so tapping the list button with no signatures has no
        // visible effect.
        if (signs != null && !signs.isEmpty()) {
            Context context = this.context;
            AdapterView.OnItemClickListener itemClickListener = new SignItemClickListener(this);
            if (context != null && signs != null && !signs.isEmpty()) {
                Dialog dialog = new Dialog(context);
                // Tablets get a separate dialog layout.
                int layoutId = WifiUtils.isPad(context) ? R.layout.dialog_annot_list_pad : R.layout.dialog_annot_list;
                View view = LayoutInflater.from(context).inflate(layoutId, null);
                ListView listView = (ListView) view.findViewById(R.id.list_view);
                listView.setAdapter(new DocSignAdapter(context, signs));
                // Taps pass through AnnotationItemClickListener, built with this dialog, before
                // reaching SignItemClickListener.
                listView.setOnItemClickListener(new AnnotationItemClickListener(dialog, itemClickListener));
                dialog.setContentView(view);
                dialog.show();
            }
        }
    }

    /**
     * 切换编辑模式
     */
    private void toggleEditMode() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Buttons are enabled or disabled before the handwriting layer opens or closes. The flag
        // flips only afterwards, so the checks below see the new state.
        if (!isEditing) {
            setActionsEnabled(true);
            openHandwriting();
        } else {
            setActionsEnabled(false);
            closeHandwriting();
        }

        isEditing = !isEditing;

        // When not editing, the button shows a blue add icon with the start label; while editing,
        // a red close icon with the stop label.
        if (!isEditing) {
            startOrStopIcon.setText(R.string.icon_roundadd);
            startOrStopIcon.setTextColor(getResources().getColor(R.color.ui_common_blue1_color));
            startOrStopText.setText(R.string.dt_docsign_start_edit);
            startOrStopText.setTextColor(getResources().getColor(R.color.ui_common_blue1_color));
        } else {
            startOrStopIcon.setText(R.string.icon_roundclose);
            startOrStopIcon.setTextColor(getResources().getColor(R.color.ui_common_red1_color));
            startOrStopText.setText(R.string.dt_docsign_stop_edit);
            startOrStopText.setTextColor(getResources().getColor(R.color.ui_common_red1_color));
        }

        // The start/stop button stays visible in both states. While editing, actionViews are
        // shown beside it.
        startOrStopView.setVisibility(View.VISIBLE);
        boolean actionVisible = isEditing;
        // Null entries in actionViews are skipped.
        for (View view : actionViews) {
            if (view != null) {
                view.setVisibility(actionVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 打开数据文件，更新界面
     */
    final void showDocument() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // isPenKitMode is fixed here and decides both the control class and which buttons appear
        // below.
        isPenKitMode = isSupportPenKit;
        // With pen-kit support, the annotation control works on the PDF view alone. Otherwise the
        // handwrite control also receives handWriteView.
        delegate = isPenKitMode ? new AnnotationDocSignControl(this, pdfView, paramModel, reporter, docPath)
            : new HandwriteDocSignControl(this, pdfView, handWriteView, paramModel, reporter, docPath);

        pdfView.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageChange(String pageNo) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                try {
                    // Page strings from the view are zero-based. For example, "4" with 12 pages
                    // yields the pieces "(", 5, "/12", ")" and then the doc name.
                    int pno = Integer.parseInt(pageNo) + 1;
                    String title = null;
                    if (paramModel != null) {
                        title = paramModel.getDocName();
                    }
                    if (TextUtils.isEmpty(title)) {
                        title = "";
                    }
                    setTitle(CommonUtils.getAppendString("(", pno, "/" + pdfView.getPageCount(), ")", title));
                } catch (Exception e) {
                    // ignore invalid page numbers
                }
            }
        });

        pdfView.setOnHandwritingSavedListener(new OnHandwritingSavedListener() {
            @Override
            public void onHandwritingSaved(JSONArray array) {
                // Completion is driven by the view's handwriting-saved event rather than run
                // directly here.
                executeCompletion();
            }
        });

        pdfView.setOnPageLoadFinishListener(new OnPageLoadFinishListener() {
            @Override
            public void onPageLoadFinish() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                String title = null;
                if (paramModel != null) {
                    title = paramModel.getDocName();
                }
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                // After the first load, the title shows page 1 of the page count.
                setTitle(CommonUtils.getAppendString("(", 1, "/" + pdfView.getPageCount(), ")", title));
                // Annotation mode opens handwriting directly and leaves isEditing untouched.
                // Handwrite mode goes through toggleEditMode, which sets isEditing to true and
                // shows the action buttons.
                if (delegate instanceof AnnotationDocSignControl) {
                    openHandwriting();
                } else {
                    // 自动进入手写状态
                    toggleEditMode();
                }
            }
        });

        // The view is attached before the control bars are made visible.
        contentLayout.addView(pdfView);

        // Pen-kit mode shows clear and save but hides undo, redo and start/stop; handwrite mode
        // does the reverse.
        signRevertView.setVisibility(isPenKitMode ? View.GONE : View.VISIBLE);
        signRedoView.setVisibility(isPenKitMode ? View.GONE : View.VISIBLE);
        startOrStopView.setVisibility(isPenKitMode ? View.GONE : View.VISIBLE);

        signClearView.setVisibility(isPenKitMode ? View.VISIBLE : View.GONE);
        saveQuitView.setVisibility(isPenKitMode ? View.VISIBLE : View.GONE);

        signControlLayout.setVisibility(View.VISIBLE);
        bottomControlLayout.setVisibility(View.VISIBLE);
        // In handwrite mode the action buttons start disabled and are enabled only once editing
        // begins.
        if (!isPenKitMode) {
            setActionsEnabled(false);
        }
    }

    public final void showPasswordDialog() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DialogHelper.ConfirmCallback callback = new DialogHelper.ConfirmCallback() {
            @Override
            public void onInput(String password) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // Each attempt reopens the document with the typed password; a result of 0 means
                // it opened.
                int result = pdfView.openAuthenticateDocument(docPath, password);
                if (result == 0) {
                    showDocument();
                } else {
                    // A wrong password offers retry, which calls this method again, or cancel,
                    // which finishes. The number of attempts is not limited.
                    DialogHelper.showAlertDialog(context, R.string.dt_docsign_pwd_error_alert, R.string.dt_common_confirm,
                        new RetryPasswordListener(DocSignActivity.this),
                        R.string.dt_common_cancel, new ExitOnPasswordErrorListener(DocSignActivity.this));
                }
            }

            @Override
            public void onConfirm() {
                // Finishes without sending any report.
                finish();
            }
        };
        if (context != null) {
            EditText passwordInput = new EditText(context);
            // 128: TYPE_TEXT_VARIATION_PASSWORD
            passwordInput.setInputType(128);
            passwordInput.setTransformationMethod(new PasswordTransformationMethod());
            // The typed password reaches onInput through InputConfirmListener, and the cancel
            // button goes through InputCancelListener.
            new DDAlertDialog.Builder(context).setTitle(R.string.dt_docsign_input_pwd_alert).setView(passwordInput)
                .setPositiveButton(R.string.dt_common_confirm, new InputConfirmListener(passwordInput, callback))
                .setNegativeButton(R.string.dt_common_cancel, new InputCancelListener(callback)).create().show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean retValue = true;
        int itemId = item.getItemId();
        // The toolbar home button uses the same exit confirmation as the back key.
        if (itemId == android.R.id.home) {
            confirmExit();
        } else {
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            // Back is consumed here and routed to confirmExit, so a back press does not close the
            // activity directly.
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // Confirming the exit reports -1 with "cancel" before finishing.
                reporter.report(-1, "cancel");
                finish();
            }
        };
        DialogHelper.showConfirmDialog(context, listener, null);
    }

    /**
     * enable or disable action buttons
     */
    private void setActionsEnabled(boolean enable) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Only the enabled flag and icon colour change here; visibility is set separately by
        // toggleEditMode and showDocument. Delete is covered even though it is not in actionViews.
        signDeleteView.setEnabled(enable);
        deleteIcon.setTextColor(getResources().getColor(
            enable ? R.color.ui_common_blue1_color : R.color.color_sign_action_text_gray));

        signClearView.setEnabled(enable);
        clearIcon.setTextColor(getResources().getColor(
            enable ? R.color.ui_common_blue1_color : R.color.color_sign_action_text_gray));

        signRevertView.setEnabled(enable);
        revertIcon.setTextColor(getResources().getColor(
            enable ? R.color.ui_common_blue1_color : R.color.color_sign_action_text_gray));

        signRedoView.setEnabled(enable);
        recoverIcon.setTextColor(getResources().getColor(
            enable ? R.color.ui_common_blue1_color : R.color.color_sign_action_text_gray));
    }
}
