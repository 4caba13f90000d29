/*
 * Drives the on-screen recording controls. A touch on the record button becomes a record-state
 * string sent to the RecordEditor, either at once or after a self-timer countdown. The host
 * forwards recorder callbacks (start, stop, limit reached, clip list changed, camera switch and
 * configure), and these update the button's checked, selected, activated and enabled flags. The
 * mIsRecorderComplete flag is set when the duration limit is hit and cleared when the clip list
 * changes; it decides whether the next press finishes recording. Deleting the last clip goes
 * through a confirmation dialog, and its answer must be routed back into onActivityResult with
 * REQUEST_DELETE_CLIP.
 */
package com.taobao.taopai.custom.record.module.layer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckedTextView;

import com.pnf.dex2jar2;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.record.RecorderModel;
import com.taobao.taopai.business.record.SelfTimerBinding;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.ut.RecordPageTracker;
import com.taobao.taopai.business.util.CustomClickListener;
import com.taobao.taopai.container.edit.MediaEditorSession;
import com.taobao.taopai.container.edit.mediaeditor.RecordEditor;
import com.taobao.taopai.container.edit.mediaeditor.VideoEditor;
import com.taobao.taopai.custom.imp.defaultCustom.customizer.record.module.hub.layer.BasicViewLayer;
import com.taobao.taopai.ui.record.DDRecorderTimeline;
import com.taobao.taopai.ui.record.DDSelfTimerBinding;

/**
 * 录制过程中的界面view
 */

public class DDRecordProcessLayer extends BasicViewLayer implements View.OnClickListener {


    /**
     * Request code handed to the confirmation dialog fragment; onActivityResult acts only on
     * results carrying this value, so it must not clash with other request codes the fragment
     * uses.
     */
    private static final int REQUEST_DELETE_CLIP = 259;

    /**
     * 视频录制对象
     */
    private RecorderModel mModel;
    private RecordEditor mRecordEditor;
    private VideoEditor mVideoEditor;

    /**
     * 录制相关view组件
     */
    private View mRecordOKImg;
    private View mTimelineContainer;
    private CheckedTextView mRecordImg;

    private DDSelfTimerBinding mSelfTimerBinding;

    /**
     * 删除最后一个片段的checkbox
     */
    private View mDeleteLastClipCb;

    /**
     * 上下文对象设置
     */
    private Fragment mFragment;

    /**
     * 录制完成标识
     */
    private boolean mIsRecorderComplete = false;

    public DDRecordProcessLayer(Fragment fragment, View contentView, RecorderModel model, MediaEditorSession editorSession) {
        super(contentView.getContext(), contentView);
        mFragment = fragment;
        mModel = model;
        mRecordEditor = editorSession.getRecordEditor();
        mVideoEditor = editorSession.getVideoEditor();
        mSelfTimerBinding = new DDSelfTimerBinding(mModel,contentView);

        // Capture starts only once the countdown reports ready, so a timed press ends in the same
        // record_cap_start state as an immediate one.
        mSelfTimerBinding.setSelfTimerBindingCallback(new SelfTimerBinding.SelfTimerBindingCallback() {
            @Override
            public void onSelfTimerReady() {
                dex2jar2.b(dex2jar2.a() ? 1 : 0);
                mRecordEditor.setRecordState("record_cap_start");
            }
        });
        initView();
    }

    /**
     * 录制相关view 初始化
     */
    private void initView() {
        mRecordOKImg = findViewById(R.id.taopai_record_video_ok_img);
        mTimelineContainer = findViewById(R.id.taopai_social_timeline_container);

        mRecordImg = (CheckedTextView) findViewById(R.id.btn_record);
        // A touch listener rather than a click listener, so the press is acted on at ACTION_DOWN
        // instead of waiting for the finger to lift.
        mRecordImg.setOnTouchListener(recordOnTouchListener);

        mDeleteLastClipCb = findViewById(R.id.taopai_recorder_video_delete_last_clip_cb);
        mDeleteLastClipCb.setActivated(true);
        // The timeline instance is not kept in a field; this layer never talks to it again after
        // construction.
        new DDRecorderTimeline(findViewById(R.id.taopai_record_video_timeline), mModel);

        // CustomClickListener splits single clicks from rapid repeats: only a single click sends
        // record_cap_complate, and fast repeat taps land in the empty onFastClick and do nothing.
        mRecordOKImg.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                dex2jar2.b(dex2jar2.a() ? 1 : 0);
                mRecordEditor.setRecordState("record_cap_complate");
            }

            @Override
            protected void onFastClick() {

            }
        });
        mDeleteLastClipCb.setOnClickListener(this);
    }

    /**
     * Called by the host with the dialog's result. Only RESULT_OK for REQUEST_DELETE_CLIP removes
     * the last recorded clip and logs the deletion; a cancel or any other request code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_DELETE_CLIP:
                if (Activity.RESULT_OK == resultCode) {
                    mVideoEditor.deleteLastRecordClip();
                    RecordPageTracker.TRACKER.onDeleteLastClip();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (v.getId() == R.id.taopai_recorder_video_delete_last_clip_cb) {
            // The dialog is bound to mFragment with REQUEST_DELETE_CLIP, so the positive answer
            // comes back through onActivityResult rather than through a listener here; the
            // deletion happens there.
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment.Builder()
                    .setMessage(R.string.taopai_dingding_delete_clip_confirm)
                    .setPositiveButton(R.string.taopai_recorder_dlg_record_quit_confirm)
                    .setNegativeButton(R.string.taopai_cancel)
                    .requestWindowFeature(Window.FEATURE_NO_TITLE)
                    .get(mFragment, REQUEST_DELETE_CLIP);
            // State loss is allowed so the dialog can still be shown after the fragment state was
            // saved. The button colors are set only after showing, because the AlertDialog is read
            // back from the fragment.
            alertDialogFragment.showAllowingStateLoss(mFragment.getFragmentManager(), null);
            AlertDialog alertDialog = (AlertDialog) alertDialogFragment.getDialog();
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor (R.color.taopai_blue_dingding));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor (R.color.taopai_blue_dingding));
        }
    }

    /**
     * 设置是否启用定时器
     */

    public void setTimer(boolean isSelfTimerOpen) {
        mSelfTimerBinding.setTimerVM(isSelfTimerOpen);
    }

    /**
     * 开始自拍倒计时
     */

    public void startSelfTimer() {
        mSelfTimerBinding.startSelfTimer();
    }

    /**
     * 对应的录制fragment 页面暂停
     */

    public void onPause() {
        mSelfTimerBinding.onPause();
    }

    /**
     * @param targetView    目标view
     * @param isVisibility 参数见说明
     */
    private void setVisibility(View targetView, boolean isVisibility) {
        // Hidden views use GONE, so they give up their layout space instead of leaving a gap.
        targetView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }


    /**
     * 这是录制"完成"按钮是否可见
     *
     * @param visibility 参数见说明
     */
    public void setViewRecordOKVisibility(boolean visibility) {
        setVisibility(mRecordOKImg, visibility);
    }

    /**
     * 时间轴view 显示的隐藏
     *
     * @param visibility 参数见说明
     */
    public void setTimeLineVisibility(boolean visibility) {
        setVisibility(mTimelineContainer, visibility);
    }

    /**
     * 删除片段复选框的显示和隐藏
     *
     * @param visibility 参数见说明
     */
    public void setDeleteCbVisibility(boolean visibility) {
        setVisibility(mDeleteLastClipCb, visibility);
    }

    /**
     * 设置删除片段按钮是否可用
     *
     * @param enable <code>true</code> 触发可用
     *               <code>false</code> 触发不可用
     */
    public void setDeleteCbEnable(boolean enable) {
        // Changes only whether the view is enabled; whether it is shown is handled separately by
        // setDeleteCbVisibility.
        mDeleteLastClipCb.setEnabled(enable);
    }

    /**
     * 录制开始，结束相关view 回调回来的回调
     */

    public void onRecordStart() {
        onRecordingStateChanged();
    }

    /**
     * Start and stop share one refresh, because the button state is recomputed from the editor
     * rather than from which event arrived.
     */
    public void onRecordStop() {
        onRecordingStateChanged();
    }

    /**
     * 录制状态变化时更新录制按钮
     */
    public void onRecordingStateChanged() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // The editor's isRecording is the source for the checked flag. The selected and activated
        // flags, set by onRecordLimitReached and onStateChange, are cleared on every start or
        // stop.
        final boolean isRecording = mRecordEditor.isRecording();
        mRecordImg.setSelected(false);
        mRecordImg.setChecked(isRecording);
        mRecordImg.setActivated(false);
    }

    /**
     * 录制时长达到上限的回调
     */
    public void onRecordLimitReached() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // From here on, a press on the record button sends record_cap_complate instead of starting
        // or pausing; the selected flag gives the button its limit-reached look.
        mIsRecorderComplete = true;
        mRecordImg.setSelected(true);
    }

    /**
     * 录制片段列表变化的回调
     */
    public void onClipListChanged() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Any clip list change clears the completion flag, so after a clip is deleted, for
        // example, the next press goes back to start or pause handling.
        mIsRecorderComplete = false;
        mRecordImg.setSelected(false);
    }

    /**
     * 录制状态发生变化的回调
     */
    public void onStateChange() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        mRecordImg.setActivated(true);
    }

    /**
     * 添加了录制页面录制事件
     */
    private final View.OnTouchListener recordOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            // Only ACTION_DOWN is handled; move, up and cancel events fall through. Returning true
            // for every action consumes the whole gesture. Example: complete → record_cap_complate
            // whether or not recording; not complete and not recording → capStart; not complete
            // and recording → record_cap_pause.
            final int id = event.getActionMasked();
            switch (id) {
                case MotionEvent.ACTION_DOWN:
                    if (mIsRecorderComplete) {
                        mRecordEditor.setRecordState("record_cap_complate");
                    } else {
                        if (!mRecordEditor.isRecording()) {
                            capStart();
                        } else {
                            mRecordEditor.setRecordState("record_cap_pause");
                        }
                    }
                    break;
            }
            return true;
        }
    };

    private void capStart() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // The countdown path is taken only when all four conditions hold: not recording, timer
        // enabled in the model, duration limit not reached, and video mode. Otherwise capture
        // starts at once; for example, with the timer on but in picture mode, the press goes
        // straight to record_cap_start.
        if (!mRecordEditor.isRecording() && mModel.isSelfTimeOpen()
                && !mModel.isMaxDurationReached() && mRecordEditor.isVideoMode()) {
            startSelfTimer();
        } else {
            mRecordEditor.setRecordState("record_cap_start");
            // In picture mode the button is disabled after a shot. onCameraConfigure is the only
            // place in this class that enables it again.
            if (mRecordEditor.isPicMode()) {
                mRecordImg.setEnabled(false);
            }
        }
    }

    /**
     * 录制界面摄像头前后置相关
     */

    public void onSwitchCamera() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Disabled while the camera switches, so no capture can begin until onCameraConfigure
        // enables the button again.
        mRecordImg.setEnabled(false);
    }

    public void onCameraConfigure() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        mRecordImg.setEnabled(true);

    }
}
