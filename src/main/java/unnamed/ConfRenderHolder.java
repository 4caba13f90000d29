/*
 * Wraps the session's render: it reuses the render already set on the session or creates one
 * through the session's record controller. attach prepares the render and sets it on the session,
 * detach stops it, and getView exposes its view.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.IConfSession;

public final class ConfRenderHolder {

    private IConfSession session;

    private IConfRender render;

    public static ConfRenderHolder create(Context context, IConfSession session) {
        // Returns null instead of throwing when the context or session is missing.
        if (context == null || session == null) return null;
        return  new ConfRenderHolder(context, session);
    }

    private ConfRenderHolder(Context context, IConfSession session) {
        this.session = session;
        render = session.getRender();
        if (render == null) {
            render = session.getRecordController().createRender(context);
        }
    }

    public void attach() {
        render.prepareRender();
        session.setRender(render, null);
    }

    public void detach() {
        render.stopRender();
    }

    public View getView() {
        return render.getRenderView();
    }

}
