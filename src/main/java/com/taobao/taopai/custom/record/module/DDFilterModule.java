package com.taobao.taopai.custom.record.module;

import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.container.edit.MediaEditorSession;

import java.util.HashMap;
import java.util.Map;

/**
 * The filter panel's module: what its fragment needs (the editing session, the filters, the launch parameters),
 * and closing the panel through the session's "plugin_module" command, as the settings layer opens it.
 */
public class DDFilterModule {
    public static final String MODULE_NAME = "customizer_filter";

    public final MediaEditorSession editorSession;
    public final FilterManager mFilterManager;
    public final TaopaiParams taopaiParams;

    public DDFilterModule(MediaEditorSession editorSession, FilterManager filterManager, TaopaiParams taopaiParams) {
        this.editorSession = editorSession;
        this.mFilterManager = filterManager;
        this.taopaiParams = taopaiParams;
    }

    public void closeModule() {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "closeCustomModule");
        params.put("module_name", MODULE_NAME);
        editorSession.runCommand("plugin_module", params);
    }
}
