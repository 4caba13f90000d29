/*
 * Switches the ding create screen between its text editor and its voice recorder, and reports the
 * current content. The constructor builds the two tab labels and the recorder; the editor, wave
 * layout, time label and attachment view come from the screen's setters and are skipped while
 * null. selectTab is the single switch: it sets currentTab, swaps visibilities, shows or hides the
 * keyboard and may report content. Text edits, attachment changes and finished recordings all
 * report through notifyContentChanged. LayoutHelper reports keyboard height from global layouts.
 * The nested upload and permission callbacks fill the upload fields that getDingDraftAudio reads.
 */
package com.alibaba.android.ding.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.ding.base.objects.DingAttachmentModule;
import com.alibaba.android.ding.base.objects.ObjectDingSent;
import com.alibaba.android.ding.base.objects.draft.DingContentAudio;
import com.alibaba.android.ding.base.objects.idl.AudioContentModel;
import com.alibaba.android.dingtalkbase.widgets.views.waveform.WaveformView;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.MediaCallback;
import unnamed.PermissionResultCallback;
import unnamed.R;
import unnamed.UploadResponse;

/**
 * The tabs under the ding create screen's content: text (tab 0) or voice (tab 1). It switches the
 * screen's text editor and voice views, tells the screen when the content changes, and shows and
 * hides the keyboard.
 */
public class DingTabLayoutView extends LinearLayout {

    /**
     * The arguments are this view's visibility, the keyboard height in pixels (0 when hidden) and
     * the window's visible frame.
     */
    public interface OnGlobalLayoutChangeListener {
        void onGlobalLayoutChanged(int visibility, int keyboardHeight, Rect visibleRect);
    }

    public interface OnContentChangedListener {
        /**
         * The content is the editor's text on tab 0, and an empty string on tab 1.
         */
        void onContentChange(String content);
    }

    /** 0: text, 1: voice. */
    public int currentTab;
    /**
     * Read only by refreshTabs.
     */
    public boolean isEditMode;
    public EditText editContent;
    public final TextView contentTab;
    public final TextView audioTab;
    public final DingVoiceRecordView voiceRecordView;
    /**
     * Registered on this view's tree observer in the constructor; it keeps receiving layouts until
     * its release removes it.
     */
    public LayoutHelper layoutHelper;
    /** The recording whose upload is done, and what the upload answered. */
    public String uploadedMediaId;
    /**
     * Set by AudioUploadCallback.onSuccess, or by AudioPermissionCallback.grant for a saved voice.
     */
    public String audioUrl;
    public String audioMediaId;
    public String audioFileName;

    private LinearLayout audioWaveLayout;
    private TextView voiceTimeText;
    private DingAttachmentView attachmentView;
    private OnGlobalLayoutChangeListener globalLayoutChangeListener;
    private OnContentChangedListener contentChangedListener;

    public DingTabLayoutView(Context context) {
        this(context, null);
    }

    public DingTabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout tabs = new LinearLayout(context);
        contentTab = newTab(context, R.string.dt_ding_tab_text);
        audioTab = newTab(context, R.string.dt_ding_tab_voice);
        // A zero width with weight 1 on each tab splits the row in half.
        tabs.addView(contentTab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tabs.addView(audioTab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(tabs);
        voiceRecordView = new DingVoiceRecordView(context);
        voiceRecordView.setGravity(Gravity.CENTER);
        // Hidden until the voice tab is selected.
        voiceRecordView.setVisibility(GONE);
        // Runs when the recorder finishes a recording: the time label is updated and the content
        // is reported.
        voiceRecordView.setOnRecorded(new Runnable() {
            @Override
            public void run() {
                showRecorded();
            }
        });
        addView(voiceRecordView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text tab brings up the keyboard; the voice tab below hides it.
                selectTab(true, true, contentTab, true);
            }
        });
        audioTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(true, false, audioTab, true);
            }
        });
        layoutHelper = new LayoutHelper();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutHelper);
    }

    private static TextView newTab(Context context, int textId) {
        TextView tab = new TextView(context);
        tab.setText(textId);
        tab.setGravity(Gravity.CENTER);
        return tab;
    }

    public void setEditContent(EditText editContent) {
        this.editContent = editContent;
        // Each call adds a further watcher to the given editor.
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, including the setText from setOriginTextContent.
                notifyContentChanged();
            }
        });
    }

    public void setLayoutAudioWave(LinearLayout audioWaveLayout) {
        this.audioWaveLayout = audioWaveLayout;
    }

    public void setWaveformView(WaveformView waveformView) {
        // The waveform is kept by the recorder, not by this view.
        voiceRecordView.waveformView = waveformView;
    }

    public void setTvVoiceTime(TextView voiceTimeText) {
        this.voiceTimeText = voiceTimeText;
    }

    public void setDingAttachmentView(DingAttachmentView attachmentView) {
        this.attachmentView = attachmentView;
    }

    public void setOnGlobalLayoutChangeListener(OnGlobalLayoutChangeListener listener) {
        this.globalLayoutChangeListener = listener;
    }

    public void setOnContentChangedListener(OnContentChangedListener listener) {
        this.contentChangedListener = listener;
    }

    void notifyContentChanged() {
        if (contentChangedListener != null) {
            // A recording yields an empty string here; hasContent is what tells whether a voice
            // exists.
            contentChangedListener.onContentChange(currentTab == 0 && editContent != null
                    ? editContent.getText().toString() : "");
        }
    }

    /** Whether there is something to send: text on the text tab, a recording on the voice tab, or attachments. */
    public boolean hasContent() {
        // Attachments count on either tab.
        if (attachmentView != null && attachmentView.hasContent()) {
            return true;
        }
        if (currentTab == 1) {
            // On the voice tab only a recording counts, whatever the editor holds.
            return voiceRecordView.getAudioContentModel() != null;
        }
        // Whitespace-only text counts as empty.
        return editContent != null && !TextUtils.isEmpty(editContent.getText().toString().trim());
    }

    public void setOriginTextContent(CharSequence content) {
        if (editContent != null) {
            editContent.setText(content);
            if (content != null) {
                // Places the cursor after the new text.
                editContent.setSelection(editContent.length());
            }
        }
    }

    /** The recording, as a draft keeps it; null when there is none. */
    public DingContentAudio getDingDraftAudio() {
        AudioContentModel model = voiceRecordView.getAudioContentModel();
        if (model == null) {
            return null;
        }
        DingContentAudio audio = new DingContentAudio();
        audio.mediaId = model.mediaId;
        // The url belongs only to the recording that was uploaded: after a new, not yet uploaded
        // recording the mediaIds differ and url is null.
        audio.url = TextUtils.equals(model.mediaId, uploadedMediaId) ? audioUrl : null;
        audio.volumes = new ArrayList<>(model.audioVolumns);
        audio.duration = model.duration;
        return audio;
    }

    public DingAttachmentModule getAttachmentModule() {
        return attachmentView == null ? null : attachmentView.getAttachmentModule();
    }

    public void setAttachmentModule(DingAttachmentModule module) {
        if (attachmentView != null) {
            attachmentView.setAttachmentModule(module);
        }
        // The content is reported even when no attachment view is set.
        notifyContentChanged();
    }

    /** A ding being edited keeps its kind: only the text tab is offered. */
    public void refreshTabs() {
        // In edit mode the voice tab is hidden, and a voice tab that was current is replaced by
        // the text tab with the keyboard shown.
        audioTab.setVisibility(isEditMode ? GONE : VISIBLE);
        if (isEditMode && currentTab == 1) {
            selectTab(true, false, contentTab, true);
        }
    }

    /**
     * Shows the tab's views: the text editor for the content tab, the recorder and waveform for
     * the voice tab.
     */
    public void selectTab(boolean visible, boolean keyboard, View tab, boolean notify) {
        // Any view other than audioTab, null included, selects the text tab.
        currentTab = tab == audioTab ? 1 : 0;
        contentTab.setSelected(currentTab == 0);
        audioTab.setSelected(currentTab == 1);
        if (editContent != null) {
            editContent.setVisibility(currentTab == 0 ? VISIBLE : GONE);
        }
        if (audioWaveLayout != null) {
            audioWaveLayout.setVisibility(currentTab == 1 ? VISIBLE : GONE);
        }
        voiceRecordView.setVisibility(currentTab == 1 ? VISIBLE : GONE);
        // false leaves this view's visibility as it was; it does not hide it.
        if (visible) {
            setVisibility(VISIBLE);
        }
        if (keyboard) {
            showKeyboard();
        } else {
            hideKeyboard();
        }
        if (notify) {
            notifyContentChanged();
        }
    }

    public void showTabs() {
        setVisibility(VISIBLE);
    }

    public void showKeyboard() {
        // The keyboard is only raised on the text tab.
        if (currentTab == 0 && editContent != null) {
            editContent.requestFocus();
            AppUtils.showSoftInput(getContext(), editContent);
        }
    }

    public void hideKeyboard() {
        if (editContent != null) {
            AppUtils.hideSoftInput(getContext(), editContent);
        }
    }

    void showRecorded() {
        AudioContentModel model = voiceRecordView.getAudioContentModel();
        if (voiceTimeText != null && model != null) {
            // The duration is divided by 1000 and truncated: 5900 gives "5".
            voiceTimeText.setText(getContext().getString(R.string.dt_ding_voice_seconds, String.valueOf(model.duration / 1000)));
        }
        notifyContentChanged();
    }

    /** Watches the window's visible frame: what the keyboard covers is told to the listener. */
    public final class LayoutHelper implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * -1 makes the first layout seen with a listener report, even a height of 0.
         */
        private int lastKeyboardHeight = -1;

        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            getWindowVisibleDisplayFrame(visible);
            // The root height minus the visible bottom: root 2000 with bottom 1200 gives 800. With
            // no keyboard the difference is 0, and negative values are clamped to 0.
            int keyboardHeight = Math.max(0, getRootView().getHeight() - visible.bottom);
            // Only changes are reported, and the last height is only updated while a listener is
            // set.
            if (keyboardHeight != lastKeyboardHeight && globalLayoutChangeListener != null) {
                lastKeyboardHeight = keyboardHeight;
                globalLayoutChangeListener.onGlobalLayoutChanged(getVisibility(), keyboardHeight, visible);
            }
        }

        public void release() {
            // Also drops the screen's layout listener, so no further heights are reported.
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            globalLayoutChangeListener = null;
        }
    }

    /** Once recording is allowed, the ding's saved voice is shown on the voice tab, as uploaded. */
    public static final class AudioPermissionCallback implements PermissionResultCallback {
        final DingTabLayoutView tabLayout;
        final String url;
        final List<Integer> volumes;
        final long duration;

        public AudioPermissionCallback(DingTabLayoutView tabLayout, String url, List<Integer> volumes, long duration) {
            this.tabLayout = tabLayout;
            this.url = url;
            this.volumes = volumes;
            this.duration = duration;
        }

        @Override
        public void grant() {
            AudioContentModel model = new AudioContentModel();
            // The saved voice's url serves as its mediaId and as uploadedMediaId, so
            // getDingDraftAudio returns the url for it without a new upload.
            model.mediaId = url;
            if (volumes != null) {
                // Null volumes leave the model's own volume list as it is.
                model.audioVolumns = new ArrayList<>(volumes);
            }
            model.duration = duration;
            tabLayout.uploadedMediaId = url;
            tabLayout.audioUrl = url;
            tabLayout.voiceRecordView.setAudioContentModel(model);
            // Selects the voice tab without the keyboard and without reporting, since showRecorded
            // reports next.
            tabLayout.selectTab(true, false, tabLayout.audioTab, false);
            tabLayout.showRecorded();
        }

        @Override
        public void showRation() {
        }

        @Override
        public void onDenied() {
        }

        @Override
        public void onNeverAsk() {
        }
    }

    /** The recording's upload: its answer becomes the voice ding to send. */
    public static final class AudioUploadCallback implements MediaCallback<UploadResponse> {
        final DingTabLayoutView tabLayout;
        final AudioContentModel model;
        final Callback<ObjectDingSent> callback;

        public AudioUploadCallback(DingTabLayoutView tabLayout, AudioContentModel model, Callback<ObjectDingSent> callback) {
            this.tabLayout = tabLayout;
            this.model = model;
            this.callback = callback;
        }

        @Override
        public void onSuccess(UploadResponse result) {
            // Remembers the local mediaId, so getDingDraftAudio can tell that this recording has
            // been uploaded.
            tabLayout.uploadedMediaId = model.mediaId;
            tabLayout.audioUrl = result.mediaUrl;
            tabLayout.audioMediaId = result.mediaId;
            // The file name is the local path after its last '/'.
            tabLayout.audioFileName = model.mediaId.substring(model.mediaId.lastIndexOf('/') + 1);
            ObjectDingSent.AudioExtra extra = new ObjectDingSent.AudioExtra();
            extra.volumes = model.audioVolumns;
            extra.duration = model.duration;
            // The ding to send carries the server's url and media id, with the recording's volumes
            // and duration.
            callback.onSuccess(ObjectDingSent.createAudio(tabLayout.audioUrl, tabLayout.audioMediaId,
                    tabLayout.audioFileName, extra));
        }

        @Override
        public void onProgress(long done, long total, int percent) {
        }

        @Override
        public void onException(int code, String reason) {
            // The numeric code is passed on as a string.
            callback.onException(String.valueOf(code), reason);
        }
    }
}
