// Stand-in for the recorder SDK's model bridge of the page's modules: they toggle and finish the recording through
// the page's operation, and read the chosen sticker and capture mode.
package com.taobao.taopai.container.record;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.media.MusicPlayerManager;
import com.taobao.taopai.business.record.RecorderModel;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.clip.TPClipManager;

import unnamed.CameraClient;

public class RecorderModelCompat {
    public interface RecorderModelOperation {
        void ontoggleRecorder();

        void onrecorderComplete();
    }

    private final TaopaiParams params;
    private final RecorderModel model;
    private final CameraClient camera;
    private final SessionClient session;
    private final TPClipManager clipManager;
    private final MusicPlayerManager musicManager;
    private final CustomModuleManager moduleManager;
    private RecorderModelOperation operation;
    private String pasterId;

    public RecorderModelCompat(TaopaiParams params, RecorderModel model, CameraClient camera, SessionClient session,
                               TPClipManager clipManager, MusicPlayerManager musicManager, CustomModuleManager moduleManager) {
        this.params = params;
        this.model = model;
        this.camera = camera;
        this.session = session;
        this.clipManager = clipManager;
        this.musicManager = musicManager;
        this.moduleManager = moduleManager;
    }

    public void setRecorderModelOperation(RecorderModelOperation operation) {
        this.operation = operation;
    }

    public void toggleRecorder() {
        if (operation != null) {
            operation.ontoggleRecorder();
        }
    }

    public void recorderComplete() {
        if (operation != null) {
            operation.onrecorderComplete();
        }
    }

    /** Picture mode when the launch asks for a pose picture, else video. */
    public void doApplyCaptureMode() {
        model.setPicMode(params != null && params.isPoseActive());
    }

    public void setPasterId(String pasterId) {
        this.pasterId = pasterId;
    }

    public String getPasterId() {
        return pasterId;
    }

    public TPClipManager getClipManager() {
        return clipManager;
    }
}
