/*
 * Holds the session's current render and binds or stops renders on streams. Each render view comes
 * from the RenderFactory found in BeanRegistry at call time, or else from a factory built over
 * this session and client.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.mozi.client.MoziClient;

/**
 * The session's renders: the local preview and the views bound to remote streams. Render views
 * come from the render factory that the app registers, else from the session's own.
 */
public final class ConfRenderServiceImpl extends ConfService implements ConfRenderService {
    private final MoziConfSession session;
    private final MoziClient client;
    private IConfRender render;
    private final RenderFactory ownFactory;

    public ConfRenderServiceImpl(@NonNull MoziConfSession session, @NonNull MoziClient client) {
        this.session = session;
        this.client = client;
        this.ownFactory = new ConfRenderFactory(session, client);
    }

    @Override
    public void bindRender(IConfRender render, ConfStream stream) {
        if (render != null) {
            render.bindStream(stream);
            render.prepareRender();
        }
    }

    @Override
    public void unbindRender(IConfRender render, ConfStream stream) {
        // Stops only if the render is still bound to this very stream object, so an unbind that
        // comes after a rebind leaves the new stream playing.
        if (render != null && render.getStream() == stream) {
            render.stopRender();
        }
    }

    /** Makes the render the session's preview; the one before it is released. */
    @Override
    public void releaseRender(IConfRender render, ConfResultCallback callback) {
        // Passing the same render again keeps it alive; passing null releases the old one and
        // leaves none held.
        if (this.render != null && this.render != render) {
            this.render.releaseRender();
        }
        this.render = render;
        MainThreadCallbacks.postResult(callback, (Object) null);
    }

    @Override
    public IConfRender getRender() {
        return render;
    }

    @Override
    public IConfRender createRender(Context context) {
        // Looked up on each call, so a factory registered after construction is used from then on.
        RenderFactory factory = BeanRegistry.get(RenderFactory.class);
        return (factory != null ? factory : ownFactory).createRender(context);
    }

    @Override
    public MemberRender createMemberRender(Context context) {
        RenderFactory factory = BeanRegistry.get(RenderFactory.class);
        return (factory != null ? factory : ownFactory).createMemberRender(context);
    }

    @Override
    public void release() {
        // Clearing the field lets a later releaseRender hold a new render without releasing this
        // one a second time.
        if (render != null) {
            render.releaseRender();
            render = null;
        }
    }
}
