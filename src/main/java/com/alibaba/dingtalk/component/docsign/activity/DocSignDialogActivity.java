/*
 * Shows a floating handwriting box over a document at the caller's coordinates, with an action bar
 * just above it, and records strokes through a pen-only signing controller. onCreate reads the
 * "params" extra, moves the box down by the action bar height, builds the bar and the writing
 * view, then places both with adjustLayout. Undo, redo, clear and save go to the controller. The
 * taller and shorter actions resize the box in 150-pixel steps, redraw the existing strokes and
 * push the new geometry to DocSignEntry as a batch result. onDestroy closes through the controller
 * and clears the entry's batch callback.
 */
package com.alibaba.dingtalk.component.docsign.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.android.component.docsign.model.DocSignParamModel;
import com.alibaba.android.dingtalkui.activity.BaseUIActivity;
import com.alibaba.dingtalk.component.docsign.view.DocSignActionView;
import com.alibaba.dingtalk.component.docsign.view.PDFHandWriteWrapperView;
import com.almetix.kinggridsign.Point;
import com.pnf.dex2jar1;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DocSignResult;
import unnamed.DocSignBatchResult;
import unnamed.AppUtils;
import unnamed.DensityUtils;
import unnamed.MainHandler;
import unnamed.DocSignEntry;
import unnamed.DocSignControl;
import com.alibaba.android.rimet.R;
import unnamed.PenOnlyDocSignControl;
import unnamed.DialogHelper;
import unnamed.PenWidthStore;
import unnamed.DocSignLogger;
import unnamed.DocSignUtils;

public class DocSignDialogActivity extends BaseUIActivity implements DocSignActionView.ActionListener {
    private DocSignParamModel paramModel;
    /**
     * Set at declaration so the missing-params path can record its error. onCreate then replaces
     * it with a fresh instance before building the controller, and the cancel dialog writes into
     * that same instance.
     */
    DocSignResult result = new DocSignResult();

    private DocSignActionView actionView;
    ViewGroup contentLayout;

    private PDFHandWriteWrapperView signView;
    /**
     * Reused for every report; only its status and JSON are reset each time.
     */
    private DocSignBatchResult callbackModel = new DocSignBatchResult();
    /**
     * One object whose keys are overwritten by each recordAction call.
     */
    private JSONObject actionJson = new JSONObject();
    /**
     * Upper bound for the taller action: available height minus 150 minus the action bar height.
     */
    private int maxInputHeight;

    private int screenWidth;
    private int screenHeight;

    /**
     * Taken from the app's available height; the taller action moves the box up when its bottom
     * would pass this value.
     */
    private int availableHeight;
    private DocSignControl signController;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign);
        overridePendingTransition(R.anim.docsign_alpha_enter, -1);

        Intent intentData = getIntent();
        paramModel = intentData.getParcelableExtra("params");
        // On this path signController stays null, so later action clicks and onDestroy skip the
        // controller.
        if (paramModel == null) {
            result.setResult(100, "params is null");
            DocSignLogger.log("sign", " startDialogActivity failed, param invalid.");

            finish();
            return;
        }

        // The box is kept in coordinates moved down by the bar height, and recordAction subtracts
        // it again; with a caller top of 200 and a 48-pixel bar, the stored value is 248 and the
        // reported TOP is 200.
        paramModel.setInputTop(paramModel.getInputTop() + getResources().getDimensionPixelSize(R.dimen.sign_action_bar_height));

        result = new DocSignResult();

        WindowManager manager = getWindowManager();
        screenWidth = manager.getDefaultDisplay().getWidth();
        screenHeight = manager.getDefaultDisplay().getHeight();

        availableHeight = AppUtils.getAvailableHeight((Context) this);
        // For example, an available height of 1800 and a 48-pixel bar allow heights up to 1602.
        maxInputHeight = availableHeight - 150 - getResources().getDimensionPixelSize(R.dimen.sign_action_bar_height);

        contentLayout = (ViewGroup) findViewById(R.id.content_layout);
        actionView = (DocSignActionView) findViewById(R.id.sign_action_view);
        // Action ids used by onActionSelected: 1 undo, 2 redo, 3 pen width (checkable), 7 taller, 8
        // shorter, 4 clear, 5 save and quit, 6 cancel.
        actionView.addAction(1, getString(R.string.icon_wd_undo), getString(R.string.dt_docsign_revert));
        actionView.addAction(2, getString(R.string.icon_wd_redo), getString(R.string.dt_docsign_redo));
        actionView.addCheckableAction(3, getString(R.string.icon_online_editing), getString(R.string.dt_pen_width), true);
        actionView.addAction(7, getString(R.string.icon_pc_sort), getString(R.string.dt_docsign_height_add));
        actionView.addAction(8, getString(R.string.icon_imtop), getString(R.string.dt_docsign_height_delete));
        actionView.addAction(4, getString(R.string.icon_delete), getString(R.string.dt_docsign_clear));
        actionView.addAction(5, getString(R.string.icon_save_fill), getString(R.string.dt_save_and_quit));
        actionView.addAction(6, getString(R.string.icon_roundclose_fill), getString(R.string.cancel));
        actionView.setOnActionListener(this);
        // Undo and redo start disabled because no stroke exists yet; updateActionButtons turns
        // them on later.
        actionView.setActionEnabled(1, false);
        actionView.setActionEnabled(2, false);
        signView = new PDFHandWriteWrapperView(this);
        signView.setWritePointChangeListener(new WritePointChangeListener(this));
        contentLayout.addView(signView);

        signView.setCopyRight(this, paramModel.getCopyRight());

        // Restores the last stored pen width unit and converts it to pixels; the ink is always
        // black.
        int penWidthUnit = PenWidthStore.getPenWidth();
        signView.setPenInfo(PenWidthStore.getPenWidthPixels(penWidthUnit), Color.BLACK, 0);

        // The last argument is true when the params report pen-kit support or the device is one
        // DocSignUtils marks as special.
        signController = new PenOnlyDocSignControl(this, signView, paramModel, result, paramModel.getIsSupportPenKit() || DocSignUtils.isSpecialDevice());

        // Runs after the views exist, because placement needs the action bar height and
        // contentLayout's layout params.
        adjustLayout();
    }

    /**
     * A usable box needs a non-negative left and top and a positive width and height; otherwise
     * only the top margin changes, centring a default 150dp height vertically. The action bar is
     * then placed directly above the box.
     */
    private void adjustLayout() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();

        if (layoutParams != null) {
            int defaultHeight = DensityUtils.dipToPx(this, 150.0f);
            if (paramModel.getInputLeft() >= 0 && paramModel.getInputTop() >= 0
                    && paramModel.getInputHeight() > 0 && paramModel.getInputWidth() > 0) {
                int minWidth = DensityUtils.dipToPx(this, 100.0f);
                // Keeps at least 100dp of box on screen: with a 1080-pixel screen and 100dp equal
                // to 300 pixels, a left of 900 is pinned to 780.
                if (paramModel.getInputLeft() > screenWidth - minWidth) {
                    layoutParams.leftMargin = screenWidth - minWidth;
                    layoutParams.rightMargin = 0;
                } else {
                    layoutParams.leftMargin = paramModel.getInputLeft();

                    // The right margin sets the width: a left of 100 and a width of 500 on a 1080
                    // screen give a right margin of 480, and a box that would overflow keeps a
                    // right margin of 0.
                    if (layoutParams.leftMargin + paramModel.getInputWidth() > screenWidth) {
                        layoutParams.rightMargin = 0;
                    } else {
                        layoutParams.rightMargin = screenWidth - layoutParams.leftMargin - paramModel.getInputWidth();
                    }
                }


                // Clamps the top between the action bar height, leaving room for the bar above,
                // and the screen height minus 150dp.
                if (paramModel.getInputTop() < actionView.getActionViewHeight()) {
                    layoutParams.topMargin = actionView.getActionViewHeight();
                } else if (paramModel.getInputTop() > screenHeight - defaultHeight) {
                    layoutParams.topMargin = screenHeight - defaultHeight;
                } else {
                    layoutParams.topMargin = paramModel.getInputTop();
                }

                // Cuts the height so the box ends at the screen bottom: a top of 1500 and a height
                // of 600 on a 1920 screen give 420.
                if (layoutParams.topMargin + paramModel.getInputHeight() > screenHeight) {
                    layoutParams.height = screenHeight - layoutParams.topMargin;
                } else {
                    layoutParams.height = paramModel.getInputHeight();
                }
            } else {
                layoutParams.topMargin = (screenHeight - defaultHeight) / 2;
            }
            contentLayout.setLayoutParams(layoutParams);

            ViewGroup.MarginLayoutParams actionParams =
                    (ViewGroup.MarginLayoutParams) actionView.getLayoutParams();
            if (actionParams != null) {
                // In the usable-box path, the top is at least the bar height, so this margin is
                // never negative there.
                actionParams.topMargin = layoutParams.topMargin - actionView.getActionViewHeight();
                actionView.setLayoutParams(actionParams);
            }
        }
    }

    private void refreshSignView() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Height comes from the layout params that adjustLayout just set, because no layout pass
        // has measured the new size yet; width is the last measured width.
        int height = contentLayout.getLayoutParams().height;
        int width = contentLayout.getMeasuredWidth();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        signView.setLayoutParams(params);
        signView.reset(width, height);
        LinkedList<Point> list = signView.getWritePoints();
        // Strokes are redrawn after the reset so existing ink stays visible at the new size.
        if (list.size() > 0) {
            signView.redrawCanvas(list, false);
        }
    }

    @Override
    public final void onActionSelected(View action, int actionId) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (signController != null) {
            switch (actionId) {
                case 1:
                    signController.undoHandwriting();
                    updateActionButtons();
                    break;
                case 2:
                    signController.redoHandwriting();
                    updateActionButtons();
                    break;
                case 3:
                    actionView.togglePenWidthPanel(action);
                    break;
                case 4:
                    signController.clearHandwriting();
                    updateActionButtons();
                    break;
                case 5:
                    signController.complete();
                    break;
                case 6:
                    onBackPressed();
                    break;
                case 7:
                    // Grows the box by 150 while it is below the limit, so it can end up to 149
                    // pixels above it; reportAction then disables the button. If the new bottom
                    // would pass availableHeight, the top moves up 150: a top of 1500 and a height
                    // of 300 with 1800 available give height 450 and top 1350.
                    if (paramModel.getInputHeight() < maxInputHeight) {
                        int height = paramModel.getInputHeight() + 150;
                        if (paramModel.getInputTop() + height > availableHeight) {
                            paramModel.setInputTop(paramModel.getInputTop() - 150);
                        }
                        paramModel.setInputHeight(height);
                        adjustLayout();
                        refreshSignView();
                        recordAction(1, 1);
                        reportAction();
                    }
                    break;
                case 8:
                    // Shrinks only if at least 150 remains: 300 becomes 150, but 250 is refused.
                    int height = paramModel.getInputHeight() - 150;
                    if (height >= 150) {
                        paramModel.setInputHeight(height);
                        adjustLayout();
                        refreshSignView();
                        recordAction(0, 1);
                        reportAction();
                    }
                    break;
            }
            // Any action other than the pen width button closes the width panel and unchecks that
            // button.
            if (actionId != 3) {
                actionView.hidePenWidthPanel();
                actionView.resetCheckedActions(3, false);
            }
        }
    }

    final void updateActionButtons() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Reads the view's state 200 ms later on the main handler: undo is enabled whenever the
        // view holds ink, and redo whenever the view reports it can redo.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public final void run() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (signView != null) {
                    actionView.setActionEnabled(1, !signView.isEmpty());
                    actionView.setActionEnabled(2, signView.isCanRedo());
                }
            }
        }, 200);
    }

    @Override
    public final void onPenWidthSelected(int penWidthUnit) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Applies the new width, stores the unit so the next dialog restores it, and unchecks the
        // pen width button.
        signView.setPenInfo(PenWidthStore.getPenWidthPixels(penWidthUnit), Color.BLACK, 0);
        PenWidthStore.setPenWidth(penWidthUnit);
        actionView.resetCheckedActions(3, false);
    }

    @Override
    public void onBackPressed() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // An empty canvas closes normally; with ink present, only a positive confirmation records
        // -1 "cancel" and finishes.
        if (signView != null && !signView.isEmpty()) {
            DialogHelper.showConfirmDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    result.setResult(-1, "cancel");
                    finish();
                }
            }, null);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void finish() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.finish();
        // Runs after super.finish so the fade-out exit animation replaces the default transition.
        overridePendingTransition(-1, R.anim.docsign_alpha_exit);
    }

    @Override
    protected void onDestroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The controller is null when the params were missing.
        if (signController != null) {
            signController.closeAndSave();
        }
        DocSignEntry.getInstance().batchCallback = null;
        super.onDestroy();
    }

    private void recordAction(int actionType, int count) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // ACTION is 1 after growing and 0 after shrinking, and TOP is converted back to the
        // caller's coordinates.
        int left = paramModel.getInputLeft();
        int top = paramModel.getInputTop() - getResources().getDimensionPixelSize(R.dimen.sign_action_bar_height);
        int width = paramModel.getInputWidth();
        int height = paramModel.getInputHeight();
        try {
            actionJson.put("ACTION", actionType);
            actionJson.put("COUNT", 1);
            actionJson.put("LEFT", left);
            actionJson.put("TOP", top);
            actionJson.put("WIDTH", width);
            actionJson.put("HEIGHT", height);
        } catch (JSONException exception) {
            // A failed put is only printed; the report still sends whatever keys were written.
            exception.printStackTrace();
        }
    }

    private void reportAction() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Status 0 with no message; the same JSON object is attached every time.
        callbackModel.setStatus(0, null);
        callbackModel.actionJson = actionJson;
        DocSignEntry.getInstance().deliverBatchResult(callbackModel);

        // Taller stays enabled only below the limit, and shorter only from 300 up, since shrinking
        // must leave at least 150.
        if (paramModel.getInputHeight() >= maxInputHeight) {
            actionView.setActionEnabled(7, false);
        } else {
            actionView.setActionEnabled(7, true);
        }

        if (paramModel.getInputHeight() < 300) {
            actionView.setActionEnabled(8, false);
        } else {
            actionView.setActionEnabled(8, true);
        }
    }
}
