// Stand-in for the mini-app engine's (com.alibaba.ariver, not rebuilt) extension point: told when an app is left by the user.
package com.alibaba.ariver.app.api.point.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface AppLeaveHintPoint extends Extension {
    void onAppLeaveHint(App app);
}
