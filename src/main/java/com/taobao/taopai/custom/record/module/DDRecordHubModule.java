package com.taobao.taopai.custom.record.module;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.RecorderModel;
import com.taobao.taopai.container.edit.MediaEditorSession;

/**
 * The record page's main module: what its fragment's layers need (the launch parameters, the recorder model and
 * the editing session).
 */
public class DDRecordHubModule {
    public final TaopaiParams taopaiParams;
    public final RecorderModel recorderModel;
    public final MediaEditorSession editorSession;

    public DDRecordHubModule(TaopaiParams taopaiParams, RecorderModel recorderModel, MediaEditorSession editorSession) {
        this.taopaiParams = taopaiParams;
        this.recorderModel = recorderModel;
        this.editorSession = editorSession;
    }
}
