/*
 * Full-screen overlay that shows a handwriting area placed from DocSignParamModel, with a toolbar
 * of undo, redo, pen width, taller, shorter, clear, save and cancel actions above it. The
 * constructor inflates the layout, offsets inputTop by the action-bar height, measures the screen,
 * registers the actions, creates the PDFHandWriteWrapperView and a PenOnlyDocSignControl, then
 * calls layoutContent. Taps arrive in onActionSelected, which passes stroke work to the controller
 * and resizes the area in 150 px steps. Each resize runs layoutContent, redrawHandWrite,
 * recordAction and updateActionButtons in that order, and delivers the new geometry through
 * DocSignEntry.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.component.docsign.model.DocSignParamModel;
import com.alibaba.dingtalk.component.docsign.view.DocSignActionView;
import com.alibaba.dingtalk.component.docsign.view.PDFHandWriteWrapperView;
import com.almetix.kinggridsign.Point;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名内容视图
 */
public final class DocSignLayout extends RelativeLayout implements DocSignActionView.ActionListener {
    /**
     * 手写层内容视图
     */
    ViewGroup contentLayout;
    /**
     * 操作按钮视图
     */
    private DocSignActionView actionView;
    /**
     * 手写视图
     */
    private PDFHandWriteWrapperView handWriteView;
    /**
     * 签名控制
     */
    private DocSignControl signController;
    /**
     * 签名参数
     */
    private DocSignParamModel paramModel;
    /**
     * 添加批量签名操作
     */
    private DocSignBatchResult signActionRecord;
    /**
     * 添加批量签名操作
     */
    private JSONObject actionJson;
    /**
     * 签名结果
     */
    DocSignResult signResult;
    /**
     * Activity
     */
    private Activity activity;
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 屏幕高度
     */
    private int screenHeight;
    /**
     * 可使用的高度
     */
    private int usableHeight;
    /**
     * 输入的最大高度
     */
    private int maxInputHeight;
    /**
     * 环境
     */
    private Context context;

    public DocSignLayout(Context context, DocSignParamModel paramModel) {
        super(context);
        signResult = new DocSignResult();
        signActionRecord = new DocSignBatchResult();
        actionJson = new JSONObject();
        this.context = context;
        activity = AppUtils.getActivity(this.context);
        LayoutInflater.from(context).inflate(R.layout.activity_sign, this);
        this.paramModel = paramModel;
        // On null, result code 100 is recorded and the view closes at once. signController then
        // stays null, so onActionSelected ignores every tap. Otherwise inputTop is shifted down by
        // the action-bar height, and recordAction subtracts that height again when it reports TOP.
        if (this.paramModel == null) {
            signResult.setResult(100, "params is null");
            DocSignLogger.log("sign", " startDialogActivity failed, param invalid.");
            close();
        } else {
            // input_top要加上action_view的高度，即等于整个手写控件的top
            paramModel.setInputTop(paramModel.getInputTop() + getResources().getDimensionPixelSize(R.dimen.sign_action_bar_height));

            // signResult is replaced here. This second instance is the one handed to the
            // controller and later set by CancelClickListener.
            signResult = new DocSignResult();
            WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            if (null != wm) {
                screenWidth = wm.getDefaultDisplay().getWidth();
                screenHeight = wm.getDefaultDisplay().getHeight();
                usableHeight = AppUtils.getUsableHeight(this.context);
                // Upper bound for the taller action: usable height minus one 150 px step and the
                // action-bar height. For example, 2000 usable with a 120 px bar gives 1730.
                maxInputHeight = usableHeight - 150 - getResources().getDimensionPixelSize(R.dimen.sign_action_bar_height);
                // 手写区域容器
                contentLayout = (ViewGroup) findViewById(R.id.content_layout);
                // 操作区域
                actionView = (DocSignActionView) findViewById(R.id.sign_action_view);
                // These ids are the keys used by onActionSelected and setActionEnabled: 1 undo, 2
                // redo, 3 pen width (checkable), 7 taller, 8 shorter, 4 clear, 5 save, 6 cancel.
                actionView.addAction(1, this.context.getString(R.string.icon_wd_undo), this.context.getString(R.string.dt_docsign_revert));
                actionView.addAction(2, this.context.getString(R.string.icon_wd_redo), this.context.getString(R.string.dt_docsign_redo));
                actionView.addCheckableAction(3, this.context.getString(R.string.icon_online_editing), this.context.getString(R.string.dt_pen_width), true);
                actionView.addAction(7, this.context.getString(R.string.icon_pc_sort), this.context.getString(R.string.dt_docsign_height_add));
                actionView.addAction(8, this.context.getString(R.string.icon_imtop), this.context.getString(R.string.dt_docsign_height_delete));
                actionView.addAction(4, this.context.getString(R.string.icon_delete), this.context.getString(R.string.dt_docsign_clear));
                actionView.addAction(5, this.context.getString(R.string.icon_save_fill), this.context.getString(R.string.dt_save_and_quit));
                actionView.addAction(6, this.context.getString(R.string.icon_roundclose_fill), this.context.getString(R.string.cancel));
                actionView.setOnActionListener(this);
                // Undo and redo start disabled; refreshUndoRedo enables them once the canvas has
                // strokes.
                actionView.setActionEnabled(1, false);
                actionView.setActionEnabled(2, false);
                // PDF手写控件
                handWriteView = new PDFHandWriteWrapperView(this.context);
                // Each stroke change schedules a delayed refresh of the undo and redo buttons.
                handWriteView.setWritePointChangeListener(new PDFHandWriteWrapperView.WritePointChangeListener() {
                    @Override
                    public void onWritePointChanged() {
                        refreshUndoRedo();
                    }
                });
                contentLayout.addView(handWriteView);
                handWriteView.setCopyRight(activity, this.paramModel.getCopyRight());
                // Starts with the width last stored in PenWidthStore, which onPenWidthSelected
                // updates.
                handWriteView.setPenInfo(PenWidthStore.getPenWidthPixels(PenWidthStore.getPenWidth()), Color.BLACK, 0);
                // 创建签名控制器
                signController = new PenOnlyDocSignControl(activity, handWriteView, paramModel, signResult, this.paramModel.getIsSupportPenKit()
                    || DocSignUtils.isSpecialDevice());
            }
            // Positions the content area and toolbar from paramModel before the first layout pass.
            layoutContent();
        }
    }

    /**
     * Toolbar callback keyed by the ids registered in the constructor; it does nothing while the
     * controller is null. Undo, redo and clear refresh the button state after the controller acts.
     */
    @Override
    public final void onActionSelected(View view, int id) {
        if (signController != null) {
            switch (id) {
                case 5: // 保存并退出
                    // Save completes the controller and detaches the view directly without going
                    // through close(), so closeAndSave is not called on this path.
                    signController.complete();
                    DocSignEntry.getInstance().removeFormSignView(this, activity);
                    break;
                case 6: // 取消
                    // An empty canvas, or no canvas, closes without asking; otherwise a confirm
                    // dialog is shown and CancelClickListener carries out the cancel.
                    if ((handWriteView == null) || handWriteView.isEmpty()) {
                        close();
                    } else {
                        DialogHelper.showConfirmDialog(context, new CancelClickListener(this), null);
                    }
                    break;
                case 1: // 撤销
                    signController.undoHandwriting();
                    refreshUndoRedo();
                    break;
                case 2: // 重做
                    signController.redoHandwriting();
                    refreshUndoRedo();
                    break;
                case 3: // 笔粗细
                    actionView.togglePenWidthPanel(view);
                    break;
                case 4: // 清除
                    signController.clearHandwriting();
                    refreshUndoRedo();
                    break;
                case 7: // 加高
                    // Grows by 150 px only while below maxInputHeight. If the new bottom passes
                    // usableHeight, the area also moves up 150 px: top 1800, height 300, usable
                    // 2000 gives height 450 and top 1650.
                    if (paramModel.getInputHeight() < maxInputHeight) {
                        int curInputHeight = paramModel.getInputHeight() + 150;
                        if (paramModel.getInputTop() + curInputHeight > usableHeight) {
                            paramModel.setInputTop(paramModel.getInputTop() - 150);
                        }
                        // 加高签名区域高度
                        paramModel.setInputHeight(curInputHeight);
                        // 重新绘制签名区域及控件
                        layoutContent();
                        // Must follow layoutContent, because redrawHandWrite reads the new height
                        // from contentLayout's params.
                        redrawHandWrite();
                        recordAction(1, 1);
                        updateActionButtons();
                    }
                    break;
                case 8: // 减高
                    // 减高签名区域高度
                    int curInputHeight = paramModel.getInputHeight() - 150;
                    // Shrinks only if at least 150 px remains: 300 becomes 150, while 250 is left
                    // unchanged.
                    if (curInputHeight >= 150) {
                        paramModel.setInputHeight(curInputHeight);
                        // 重新绘制签名区域及控件
                        layoutContent();
                        redrawHandWrite();
                        recordAction(0, 1);
                        updateActionButtons();
                    }
                    break;
                default:
                    break;
            }
            // Any action other than pen width closes the pen-width panel and unchecks its button,
            // so the panel does not stay open after another action.
            if (id != 3) {
                actionView.hidePenWidthPanel();
                actionView.resetCheckedActions(3, false);
            }
        }
    }

    /**
     * Applies the chosen width to the pen and stores it in PenWidthStore, so a newly built
     * DocSignLayout starts with it.
     */
    @Override
    public final void onPenWidthSelected(int penWidth) {
        // 笔粗细变化
        handWriteView.setPenInfo(PenWidthStore.getPenWidthPixels(penWidth), Color.BLACK, 0);
        PenWidthStore.setPenWidth(penWidth);
        // 取消笔粗细按钮的选中状态
        actionView.resetCheckedActions(3, false);
    }

    /**
     * 派发Touch事件
     *
     * @param event TouchEvent
     *
     * @return 返回true表示事件已经被消费, 不再继续传递
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Children still get the event first, but true is returned regardless, so touches are not
        // passed on to views behind this overlay.
        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * 关闭签名视图
     */
    public final void close() {
        // Saves through the controller when one exists, then detaches this view through
        // DocSignEntry using the Context rather than the Activity.
        if (signController != null) {
            signController.closeAndSave();
        }
        DocSignEntry.getInstance().removeFormSignView(this, context);
    }

    /**
     * 更新撤销/重做按钮
     */
    private void refreshUndoRedo() {
        // 延迟200ms后查询撤销/重做状态
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped once the activity is no longer alive. Undo is enabled whenever the
                // canvas has strokes, and redo whenever the view reports something to redo.
                if (handWriteView != null && AppUtils.isActivityAlive(activity)) {
                    actionView.setActionEnabled(1, !handWriteView.isEmpty());
                    actionView.setActionEnabled(2, handWriteView.isCanRedo());
                }
            }
        }, 200);
    }

    /**
     * 布局内容区域
     */
    private void layoutContent() {
        ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
        // Does nothing if contentLayout has no params. When the position is negative or the size
        // is not positive, only topMargin is set, centering a 150 dp band: screenHeight 1920 and
        // 150 dp = 450 px give 735. Left, right and height keep their earlier values.
        if (contentParams != null) {
            // 不带参数时的默认高度
            int defaultHeight = DensityUtils.dp2px(context, 150);
            // 重设签名区域边距
            if (paramModel.getInputLeft() < 0 || paramModel.getInputTop() < 0 || paramModel.getInputHeight() <= 0 || paramModel.getInputWidth() <= 0) {
                // 签名位置及大小无效，重设到屏幕中间
                contentParams.topMargin = (screenHeight - defaultHeight) / 2;
            } else {
                // 最小可见宽度
                int minInputWidth = DensityUtils.dp2px(context, 100);
                // 算出leftMargin
                if (paramModel.getInputLeft() > screenWidth - minInputWidth) {
                    // Keeps at least 100 dp on screen: with screenWidth 1080, 100 dp = 300 px and
                    // inputLeft 900, leftMargin becomes 780 and rightMargin 0.
                    contentParams.leftMargin = screenWidth - minInputWidth;
                    contentParams.rightMargin = 0;
                } else {
                    contentParams.leftMargin = paramModel.getInputLeft();
                    // A box running past the right edge gets rightMargin 0. Otherwise rightMargin
                    // makes the width equal inputWidth: left 100 and width 600 on 1080 gives 380.
                    if (contentParams.leftMargin + paramModel.getInputWidth() > screenWidth) {
                        contentParams.rightMargin = 0;
                    } else {
                        contentParams.rightMargin = screenWidth - contentParams.leftMargin - paramModel.getInputWidth();
                    }
                }
                // 算出topMargin
                if (paramModel.getInputTop() < actionView.getActionViewHeight()) {
                    // topMargin is clamped between the toolbar height, which leaves room for the
                    // toolbar above, and screenHeight minus the 150 dp default.
                    contentParams.topMargin = actionView.getActionViewHeight();
                } else if (paramModel.getInputTop() > screenHeight - defaultHeight) {
                    contentParams.topMargin = screenHeight - defaultHeight;
                } else {
                    contentParams.topMargin = paramModel.getInputTop();
                }
                // 算出height
                if (contentParams.topMargin + paramModel.getInputHeight() > screenHeight) {
                    // Height is cut at the screen bottom: top 1500 and height 600 on 1920 gives
                    // 420.
                    contentParams.height = screenHeight - contentParams.topMargin;
                } else {
                    contentParams.height = paramModel.getInputHeight();
                }
            }
            contentLayout.setLayoutParams(contentParams);
            // 设置按钮的top与内容top保持一致
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) actionView.getLayoutParams();
            if (lp != null) {
                // Places the toolbar directly on top of the content area.
                lp.topMargin = contentParams.topMargin - actionView.getActionViewHeight();
                actionView.setLayoutParams(lp);
            }
        }
    }

    /**
     * 重绘手写内容
     */
    private void redrawHandWrite() {
        // Height is the value layoutContent just wrote into the params, while width comes from the
        // last measure pass.
        int height = contentLayout.getLayoutParams().height;
        int width = contentLayout.getMeasuredWidth();
        handWriteView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // 按新尺寸重置手写视图
        handWriteView.reset(width, height);
        // 重绘已有笔迹
        LinkedList<Point> redrawPoints = handWriteView.getWritePoints();
        // Stored points are replayed onto the reset view when any exist, so existing strokes
        // survive the resize.
        if (redrawPoints.size() > 0) {
            handWriteView.redrawCanvas(redrawPoints, false);
        }
    }

    /**
     * 记录签名区域调整操作
     *
     * @param action 操作
     * @param count  操作次数
     */
    private void recordAction(int action, int count) {
        // Each call overwrites the same keys in the shared actionJson, so it holds only the latest
        // adjustment; action is 1 for taller and 0 for shorter.
        int left = paramModel.getInputLeft();
        // 记录签名相对区域的座标
        int top = paramModel.getInputTop() - getResources().getDimensionPixelSize(R.dimen.sign_action_bar_height);
        int width = paramModel.getInputWidth();
        int height = paramModel.getInputHeight();
        try {
            actionJson.put("ACTION", action);
            actionJson.put("COUNT", 1);
            actionJson.put("LEFT", left);
            actionJson.put("TOP", top);
            actionJson.put("WIDTH", width);
            actionJson.put("HEIGHT", height);
        } catch (JSONException e) {
            // A JSON failure is only printed, and fields put before it remain.
            e.printStackTrace();
        }
    }

    /**
     * 结果回传
     */
    private void updateActionButtons() {
        // Delivers status 0 with the current actionJson. Taller is then disabled at or above
        // maxInputHeight. Shorter is disabled below 300, matching case 8, which needs 150 px left
        // after a 150 px cut.
        signActionRecord.setStatus(0, null);
        signActionRecord.actionJson = actionJson;
        DocSignEntry.getInstance().deliverBatchResult(signActionRecord);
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
