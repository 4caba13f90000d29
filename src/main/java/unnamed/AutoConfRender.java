/*
 * Wraps one IConfRender and hands each MemberRender call straight to it, with one exception.
 * subscribe searches the session's stream registry for the stream whose publisher equals the
 * member's uid, then binds that stream and prepares the render. setMirror and setMirrorEnabled
 * both end in the same setMirrorEnabled call.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.RenderState;
import com.alibaba.android.mozisdk.conf.SubscribeOption;

/**
 * A member's render: it draws through the raw render and, when subscribed to a member, binds that
 * member's stream (the one the member publishes) and gets it ready.
 */
public final class AutoConfRender implements MemberRender {
    private final MoziConfSession session;
    private final IConfRender render;

    public AutoConfRender(MoziConfSession session, IConfRender render) {
        this.session = session;
        this.render = render;
    }

    @Override
    public void subscribe(ConfMember member, SubscribeOption option) {
        // If the member, the session or its registry is null, subscribe returns at once and leaves
        // the render's current stream bound.
        if (member == null || session == null || session.streamRegistry == null) {
            return;
        }
        // The first match in the map's iteration order wins. If no stream matches, nothing is
        // bound or prepared.
        for (ConfStream stream : session.streamRegistry.streams.values()) {
            // A member with a null uid matches no stream. A null entry in the map is skipped
            // rather than dereferenced.
            if (stream != null && member.getUid() != null && member.getUid().equals(stream.publisher)) {
                render.bindStream(stream);
                // bindStream runs before prepareRender, so the render is prepared with the
                // member's stream.
                render.prepareRender();
                // Returning here stops the search, so at most one stream is bound per call.
                return;
            }
        }
    }

    /**
     * Has the same effect as setMirrorEnabled.
     */
    @Override
    public void setMirror(boolean mirror) {
        render.setMirrorEnabled(mirror);
    }

    @Override
    public View getRenderView() {
        return render.getRenderView();
    }

    @Override
    public void setScaleController(ScaleController controller) {
        render.setScaleController(controller);
    }

    @Override
    public void setScaleType(ScaleType landscapeMatchScale, ScaleType landscapeMisMatchScale) {
        render.setScaleType(landscapeMatchScale, landscapeMisMatchScale);
    }

    @Override
    public void setScaleTypes(ScaleType matchScale, ScaleType misMatchScale, ScaleType matchScale2, ScaleType misMatchScale2) {
        render.setScaleTypes(matchScale, misMatchScale, matchScale2, misMatchScale2);
    }

    @Override
    public void setMirrorEnabled(boolean mirror) {
        render.setMirrorEnabled(mirror);
    }

    @Override
    public void bindStream(ConfStream stream) {
        render.bindStream(stream);
    }

    @Override
    public void prepareRender() {
        render.prepareRender();
    }

    @Override
    public ConfStream getStream() {
        return render.getStream();
    }

    @Override
    public RenderState getRenderState() {
        return render.getRenderState();
    }

    @Override
    public boolean isSurfaceRender() {
        return render.isSurfaceRender();
    }

    @Override
    public void stopRender() {
        render.stopRender();
    }

    @Override
    public void releaseRender() {
        render.releaseRender();
    }

    @Override
    public void setRenderStateListener(RenderStateListener listener) {
        render.setRenderStateListener(listener);
    }
}
