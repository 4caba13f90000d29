package com.taobao.taopai.custom.record.module;

import com.taobao.taopai.container.edit.MediaEditorSession;

import java.util.HashMap;
import java.util.Map;

/**
 * The watermark panel's module: the editing session its fragment draws the watermark into, and closing the
 * panel through the session's "plugin_module" command, as the settings layer opens it.
 */
public class DDWatermarkModule {
    public static final String MODULE_NAME = "customizer_watermark";

    public final MediaEditorSession editorSession;

    public DDWatermarkModule(MediaEditorSession editorSession) {
        this.editorSession = editorSession;
    }

    public void closeModule() {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "closeCustomModule");
        params.put("module_name", MODULE_NAME);
        editorSession.runCommand("plugin_module", params);
    }
}
