package unnamed;

import com.taobao.android.dinamicx.DXEngineConfig;

/** The template engine's context that each render's RuntimeContext reads its config from. */
public class EngineMessageHandler {
    public final DXEngineConfig config;

    public EngineMessageHandler(DXEngineConfig config) {
        this.config = config;
    }
}
