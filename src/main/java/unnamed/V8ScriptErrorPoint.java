package unnamed;

import com.alibaba.ariver.kernel.api.extension.Extension;

/** Told when the mini-app engine's script engine fails to load a script. */
public interface V8ScriptErrorPoint extends Extension {
    void onLoadScriptError(Throwable throwable);
}
