/*
 * Builds conference video renders for a session. Each render is a TextureSurfaceRenderer,
 * configured from the global engine config and wrapped in an AutoConfRender. Every render handed
 * out is also recorded by weak reference, so the factory can track renders without keeping them
 * alive. createRender simply delegates to createMemberRender.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.mozi.client.MoziClient;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * render management
 */
public final class ConfRenderFactory implements RenderFactory {
    /**
     * Weak references only: entries whose render has been collected stay in the list with a
     * cleared referent.
     */
    public List<WeakReference<IConfRender>> renders = new LinkedList<>();

    private MoziClient client;
    private MoziConfSession session;

    public ConfRenderFactory(MoziConfSession session, MoziClient client) {
        this.session = session;
        this.client = client;
    }

    @Override
    public IConfRender createRender(Context context) {
        return createMemberRender(context);
    }

    @Override
    public MemberRender createMemberRender(Context context) {
        EngineConfig config = ConfEngine.EngineHolder.getInstance().getConfig();
        TextureSurfaceRenderer.RenderOption option = new TextureSurfaceRenderer.RenderOption();
        // The Texture render policy selects the TextureView-based renderer; any other policy gives
        // the SurfaceView one.
        option.textureRender = config.renderPolicy == EngineConfig.RenderPolicy.Texture;
        option.clearOnResize = config.textureEnabled;
        option.clearOnFirstFrame = config.clearOnStreamChange;
        TextureSurfaceRenderer rawRender = new TextureSurfaceRenderer(context, MoziClient.getEglContext(), option);
        AutoConfRender autoRender = new AutoConfRender(session, rawRender);
        renders.add(new WeakReference<IConfRender>(autoRender));
        return autoRender;
    }

}
