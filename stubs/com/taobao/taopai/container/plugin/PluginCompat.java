// Stand-in for the recorder container's plugin settings: the curtain (the frame masks of each aspect ratio)
// is handed to the session as the "plugin_curtain" command.
package com.taobao.taopai.container.plugin;

import com.taobao.taopai.container.edit.MediaEditorSession;

import java.util.HashMap;
import java.util.Map;

public class PluginCompat {
    private final MediaEditorSession session;

    public PluginCompat(MediaEditorSession session) {
        this.session = session;
    }

    public void setCurtainRatio(int[] paddings) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ratio_padding", paddings == null ? null : paddings.clone());
        session.runCommand("plugin_curtain", params);
    }

    public void setCurtainGravity(int gravity) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gravity", gravity);
        session.runCommand("plugin_curtain", params);
    }
}
