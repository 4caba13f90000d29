package com.alibaba.lightapp.runtime.ariver.extensions.points;

import com.alibaba.ariver.kernel.api.extension.Extension;

/** The engine's extensions, asked whether they are all registered and ready. */
public interface FrameworkStatusCheckPoint extends Extension {
    boolean onCheckPassed();
}
