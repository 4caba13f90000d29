/*
 * Builds the settings layer and the record controls layer over one content view, sharing the
 * recorder model and the editing session. It forwards the page's back press, pause, destroy and
 * activity results to whichever layer handles them.
 */
package com.taobao.taopai.custom.record.module.layer;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.RecorderModel;
import com.taobao.taopai.container.edit.MediaEditorSession;
import com.taobao.taopai.container.edit.mediaeditor.RecordEditor;

/**
 * The record page's layers: the settings bar and the record controls over one content view. It hands on the
 * page's lifecycle and results to them.
 */
public class DDRecordLayer {
    private final Fragment fragment;
    private final TaopaiParams params;
    private final RecordEditor recordEditor;
    private final DDRecordSettingsLayer settingsLayer;
    private final DDRecordProcessLayer processLayer;

    public DDRecordLayer(View contentView, Fragment fragment, TaopaiParams params, RecorderModel recorderModel,
            MediaEditorSession editorSession) {
        this.fragment = fragment;
        this.params = params;
        // Taken once from the session, so every back press checks the same record editor.
        this.recordEditor = editorSession.getRecordEditor();
        this.settingsLayer = new DDRecordSettingsLayer(contentView.getContext(), contentView, recorderModel, editorSession);
        this.processLayer = new DDRecordProcessLayer(fragment, contentView, recorderModel, editorSession);
    }

    /** Back pauses a recording in progress; otherwise it leaves the page. */
    public void processBack() {
        if (recordEditor.isRecording()) {
            recordEditor.setRecordState("record_cap_pause");
            // The controls layer is told after the state changes so it picks up the paused state;
            // returning here keeps the page open.
            processLayer.onRecordingStateChanged();
            return;
        }
        // The fragment may have no activity when it is detached, so a null one is skipped.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void onResume() {
    }

    /**
     * Only the controls layer gets pause and activity results, and only the settings layer gets
     * destroy.
     */
    public void onPause() {
        processLayer.onPause();
    }

    public void onDestroy() {
        settingsLayer.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        processLayer.onActivityResult(requestCode, resultCode, data);
    }
}
