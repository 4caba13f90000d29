// Stand-in for the media engine's video surface (org.webrtc.sdk.SophonSurfaceView): a plain SurfaceView, no rendering.
package org.webrtc.sdk;

import android.content.Context;
import android.view.SurfaceView;

public class SophonSurfaceView extends SurfaceView {
    public SophonSurfaceView(Context context) {
        super(context);
    }
}
