// Stand-in for the compositor's screen output (the renderer is not rebuilt): it keeps the holder it draws into.
package com.taobao.taopai.stage;

import android.view.SurfaceHolder;

public class SurfaceOutputExtension {
    private SurfaceHolder surfaceHolder;

    public void setSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }
}
