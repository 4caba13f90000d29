/*
 * Manages the top settings bar of the recording screen: flash, audio mute, beauty, camera switch,
 * filter and watermark buttons, plus a "more settings" panel. onClick dispatches each tap either
 * to the camera, audio or effect editor taken from the MediaEditorSession, or as a plugin_module
 * command that opens a custom module. The beauty switch persists across sessions: initView
 * restores it from SharedPreferences, and onDestroy writes back mBeautyTextView's selected flag,
 * so that flag is the stored on/off state. The host hides the bar when recording starts and shows
 * it again when recording stops.
 */
package com.taobao.taopai.custom.record.module.layer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.pnf.dex2jar2;
import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautyfilter.FaceTemplateManager;
import com.taobao.taopai.business.record.RecorderModel;
import com.taobao.taopai.business.view.CustomToastView;
import com.taobao.taopai.container.edit.MediaEditorSession;
import com.taobao.taopai.container.edit.mediaeditor.AudioEditor;
import com.taobao.taopai.container.edit.mediaeditor.CameraEditor;
import com.taobao.taopai.container.edit.mediaeditor.EffectEditor;
import com.taobao.taopai.container.edit.mediaeditor.RecordEditor;
import com.taobao.taopai.custom.imp.defaultCustom.customizer.record.module.hub.layer.BasicViewLayer;

import java.util.HashMap;
import java.util.Map;

import unnamed.DomainPrefs;

@SuppressLint("UseSparseArrays")
public class DDRecordSettingsLayer extends BasicViewLayer implements View.OnClickListener {

    /**
     * 是否启用美颜设置  string type
     */
    private final static String PREFERENCE_BEAUTY = "TaopaiEnableBeauty";

    /**
     * 手电筒
     */
    private TextView mFlashTextView;

    /**
     * 定时器倒计时显示view
     */
    private TextView mCountdownTextView;

    /**
     * 水印显示
     */
    private View mWatermarkView;

    /**
     * 音频编辑icon
     */
    private TextView mAudioIconView;

    /**
     * 音频编辑buttn
     */
    private TextView mAudioTextView;

    /**
     * 美颜相关组件
     */
    private TextView mBeautyIconView;
    private TextView mBeautyTextView;

    private View mMoreSettingsLayout;

    /**
     * 音频、美颜相关布局
     */
    private View mAudioLayout;
    private View mBeautyLayout;

    /**
     * 摄像头切换按钮
     */
    private View mFrontImageView;

    private CustomToastView mRecordTipsView;


    /**
     * 顶部设置栏
     */
    private View mSettingsLayout;
    /**
     *
     * 视频录制过程中的编辑实体
     */
    private MediaEditorSession mMediaEditorSession;
    private CameraEditor mCameraEditor;
    private RecordEditor mRecordEditor;
    private AudioEditor mAudioEditor;
    private EffectEditor mEffectEditor;
    private FaceTemplateManager mFaceTemplateManager;

    /**
     * The editors are fetched from the session and cached before initView runs, because initView
     * reads flash availability and video mode from them.
     */
    public DDRecordSettingsLayer(Context context, View contentView, RecorderModel recorderModel, MediaEditorSession editorSession) {
        super(context, contentView);

        mMediaEditorSession = editorSession;
        mFaceTemplateManager = recorderModel.getFaceTemplateManager();
        mCameraEditor = mMediaEditorSession.getCameraEditor();
        mRecordEditor = mMediaEditorSession.getRecordEditor();
        mAudioEditor = mMediaEditorSession.getAudioEditor();
        mEffectEditor = mMediaEditorSession.getEffectEditor();
        initView();
    }

    /**
     * 录制设置相关view初始化
     */

    private void initView() {
        mSettingsLayout = findViewById(R.id.taopai_recorder_video_topfunction_layout);

        View moreTextView = findViewById(R.id.taopai_settings_more);
        mFlashTextView = (TextView) findViewById(R.id.btn_toggle_flash);
        // Flash availability is read once here; later changes arrive through setFlashlightEnabled.
        mFlashTextView.setEnabled(mCameraEditor.isFlashLightEnable());
        mCountdownTextView = (TextView) findViewById(R.id.taopai_recorder_self_timer_text2);
        mWatermarkView = findViewById(R.id.taopai_recorder_watermark_img);
        View filterView = findViewById(R.id.taopai_recorder_filter_img);

        mMoreSettingsLayout = findViewById(R.id.taopai_more_settings_layout);

        mAudioLayout = findViewById(R.id.taopai_audio_layout);
        mAudioIconView = (TextView) findViewById(R.id.taopai_audio_icon);
        mAudioTextView = (TextView) findViewById(R.id.taopai_audio_text);

        // Audio toggling appears only in video mode; in picture mode the layout is GONE from the
        // start.
        mAudioLayout.setVisibility(mRecordEditor.isVideoMode() ? View.VISIBLE : View.GONE);
        mBeautyLayout = findViewById(R.id.taopai_beauty_layout);
        mBeautyIconView = (TextView) findViewById(R.id.taopai_beauty_icon);
        mBeautyTextView = (TextView) findViewById(R.id.taopai_beauty_text);


        mFrontImageView = findViewById(R.id.taopai_record_video_camera_rotate_img);
        mRecordTipsView = (CustomToastView) findViewById(R.id.taopai_record_tip);

        moreTextView.setOnClickListener(this);
        mFlashTextView.setOnClickListener(this);
        mWatermarkView.setOnClickListener(this);
        filterView.setOnClickListener(this);
        mAudioLayout.setOnClickListener(this);
        mBeautyLayout.setOnClickListener(this);
        mFrontImageView.setOnClickListener(this);
        // The panel itself is a click target, so a tap on the open panel closes it (see onClick).
        mMoreSettingsLayout.setOnClickListener(this);


    // Restores beauty from preferences. toggleBeauty flips the current selection, so one call
    // turns beauty on when the text starts unselected, applying both effects and showing the tip.
    // Any exception while reading is caught and dropped, and beauty stays off.
    try {
        SharedPreferences sharedPreferences = DomainPrefs.getPrefs(null);
        if (sharedPreferences.getBoolean(PREFERENCE_BEAUTY, false)) {
            toggleBeauty();
        }
    } catch (Throwable t) {
    }
    }

    /**
     * 改变闪光灯状态
     * @param enabled <code>true</code> 闪光灯启用
     *                <code>false</code> 闪光灯禁用
     */

    public void doChangeFlashlight(boolean enabled) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Updates only the selection and the icon text. onClick changes the flash through the
        // camera editor without touching this view, so the flash icon changes only when this
        // method is called.
        mFlashTextView.setSelected(enabled);
        if (enabled) {
            mFlashTextView.setText(R.string.taopai_dingding_iconfont_setting_flashon);
        } else {
            mFlashTextView.setText(R.string.taopai_dingding_iconfont_setting_flashoff);
        }
    }

    /**
     * 闪光灯是否可用
     * @param enabled 同上
     */

    public void setFlashlightEnabled(boolean enabled) {
        if (mFlashTextView != null) {
            mFlashTextView.setEnabled(enabled);
        }
    }

    /**
     * 闪光灯显示与隐藏
     * @param visibility 参数见说明
     */

    public void setFlashVisibility(boolean visibility) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Shown only when the device has a front-facing camera and the caller asks for it; for
        // example, passing true on a device without one still hides the view.
        setVisibility(mFlashTextView, mCameraEditor.hasFrontFacingCamera() && visibility);
    }

    /**
     * 定时器
     * @param visibility 参数见说明
     */
    public void setCountdownVisibility(boolean visibility) {
        setVisibility(mCountdownTextView, visibility);
    }

    /**
     * 水印按钮显示与隐藏
     * @param visibility 参数见说明
     */
    public void setWatermarkVisibility(boolean visibility) {
        setVisibility(mWatermarkView, visibility);
    }
    /**
     * 音频按钮显示与隐藏
     * @param visibility 参数见说明
     */

    public void setAudioVisibility(boolean visibility) {
        setVisibility(mAudioLayout, visibility);
    }
    /**
     * 设置音频可用状态
     * @param enabled 参数见说明
     */

    public void setAudioEnabled(boolean enabled) {
        // Icon, label and container are switched together, so the whole audio control looks and
        // acts the same.
        mAudioIconView.setEnabled(enabled);
        mAudioTextView.setEnabled(enabled);
        mAudioLayout.setEnabled(enabled);
    }

    /**
     * 美颜按钮显示与隐藏
     * @param visibility 参数见说明
     */

    public void setBeautyVisibility(boolean visibility) {
        setVisibility(mBeautyLayout, visibility);
    }

    /**
     * 摄像头切换按钮显示与隐藏
     * @param visibility 参数见说明
     */
    public void setCameraFrontVisibility(boolean visibility) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        setVisibility(mFrontImageView, mCameraEditor.hasFrontFacingCamera() && visibility);
    }

    /**
     * 录制开始和结束，view 的显示与隐藏处理
     */
    public void onRecordStart() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // INVISIBLE keeps the bar's space reserved during recording, while the more-settings panel
        // is closed outright with GONE.
        mSettingsLayout.setVisibility(View.INVISIBLE);
        mMoreSettingsLayout.setVisibility(View.GONE);
    }

    public void onRecordStop() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Only the bar comes back on stop; the more-settings panel stays closed until the user
        // opens it again.
        mSettingsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        int id = v.getId();
        if (id == R.id.btn_toggle_flash) {  //闪光灯
            // Flips the editor's flash state; the button's look is not updated here but in
            // doChangeFlashlight.
            mCameraEditor.setFlashOn(!mCameraEditor.isFlashOn());
        } else if (id == R.id.taopai_recorder_filter_img) {  //滤镜
            showFilterModule();
        } else if (id == R.id.taopai_audio_layout) {  //声音
            toggleVoice();
        } else if (id == R.id.taopai_beauty_layout) {  //美颜
            toggleBeauty();
        } else if (id == R.id.taopai_record_video_camera_rotate_img) { //切换摄像头
            toggleCamera();
        } else if (id == R.id.taopai_settings_more) {  //打开更多选项
            mMoreSettingsLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.taopai_more_settings_layout) { //（更多选项页）关闭
            mMoreSettingsLayout.setVisibility(View.GONE);
        } else if (id == R.id.taopai_recorder_watermark_img) {
            showWatermarkModule();//水印
        }
    }

    private void showFilterModule() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
            Map<String, Object> params = new HashMap<>();
            // Filter and watermark both use the same plugin_module command with action
            // showCustomModule; only module_name differs.
            params.put("action", "showCustomModule");
            params.put("module_name", "customizer_filter");
            mMediaEditorSession.runCommand("plugin_module", params);
    }
    private void showWatermarkModule() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        Map<String, Object> params = new HashMap<>();
        params.put("action", "showCustomModule");
        params.put("module_name", "customizer_watermark");
        mMediaEditorSession.runCommand("plugin_module", params);
    }
    public void toggleCamera() {
        mCameraEditor.switchCameraFacing();
    }

    /**
     * 设置某个view 的显示与隐藏
     * @param targetView  目标view
     * @param isVisibility 参数见说明
     */

    private void setVisibility(View targetView, boolean isVisibility) {
        targetView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 录制声音开关
     */
    private void toggleVoice() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Reads the mute state from the editor rather than from the view, so the label follows the
        // primary track. Example: muted → unmute and show "voice on"; not muted → mute and show
        // "voice off".
        final boolean mute = mAudioEditor.isPrimaryTrackAudioMute();
        if (mute) {
            mAudioEditor.setPrimaryTrackAudioMute(false);
            mAudioIconView.setText(R.string.taopai_dingding_iconfont_setting_voiceon);
            mAudioTextView.setText(R.string.taopai_dingding_voice_on);
        } else {
            mAudioEditor.setPrimaryTrackAudioMute(true);
            mAudioIconView.setText(R.string.taopai_dingding_iconfont_setting_voiceoff);
            mAudioTextView.setText(R.string.taopai_dingding_voice_off);
        }
    }

    /**
     * 美颜打开和关闭
     */
        private void toggleBeauty() {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // The beauty text's selected flag is the on/off state, and onDestroy persists it.
        if (mBeautyTextView.isSelected()) {
            mBeautyTextView.setSelected(false);
            mBeautyTextView.setText(R.string.taopai_dingding_beauty_off);
            mBeautyIconView.setText(R.string.taopai_dingding_iconfont_setting_beautyoff);
            // Both the beauty and beauty-shape effects are cleared, matching the two effects added
            // when beauty is turned on.
            mEffectEditor.clearEffect("type_beauty");
            mEffectEditor.clearEffect("type_beautyshape");
            mRecordTipsView.setText(R.string.taopai_dingding_beauty_off_tip);
            // The tip stays up for 5 × 1000 ms, that is, 5 seconds, in both branches.
            mRecordTipsView.show(5 * DateUtils.SECOND_IN_MILLIS);
        } else {
            mBeautyTextView.setSelected(true);
            mBeautyTextView.setText(R.string.taopai_dingding_beauty_on);
            mBeautyIconView.setText(R.string.taopai_dingding_iconfont_setting_beautyon);
            mRecordTipsView.setText(R.string.taopai_dingding_beauty_on_tip);
            mRecordTipsView.show(5 * DateUtils.SECOND_IN_MILLIS);
            EffectEditor.Effect effect = new EffectEditor.Effect();
            effect.type = "type_beauty";
            BeautyData data = mFaceTemplateManager.getCurrentBeauty();
            // skinType is set to 35 on the object returned by getCurrentBeauty, before that object
            // is attached to the effect.
            data.skinType = 35;
            effect.data = data;
            mEffectEditor.addEffect(effect);
            // Shape data goes into a second effect of its own type; the off branch clears this
            // type too.
            EffectEditor.Effect effect2 = new EffectEditor.Effect();
            effect2.type = "type_beautyshape";
            effect2.data = mFaceTemplateManager.getShapeData();
            mEffectEditor.addEffect(effect2);
        }
    }
    /**
     * 退出时保存
     */
    public void onDestroy() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        try {
            // Saves the selected flag so the next initView can restore beauty. apply() writes
            // asynchronously, and any exception here is caught and dropped.
            SharedPreferences prefs = DomainPrefs.getPrefs(null);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(PREFERENCE_BEAUTY, mBeautyTextView.isSelected());
            editor.apply();  //没有返回值
        } catch (Throwable t) {
        }
    }

}
