/*
 * Context that answers every findComponent request by delegating to the background ComponentLookup
 * given at construction. It also keeps a Handler and exposes public drawing and scene element
 * fields for other code to set.
 */
package unnamed;

import android.os.Handler;

import com.taobao.taopai.stage.DrawingElement;
import com.taobao.taopai.stage.SceneElement;

public final class SceneContext extends BaseContext {
    private final ComponentLookup background;
    private final Handler handler;
    public DrawingElement drawingElement;
    public SceneElement sceneElement;

    public SceneContext(ComponentLookup background, Handler receiver) {
        this.background = background;
        this.handler = receiver;
    }

    @Override
    public final <T extends Toggleable> T findComponent(Class<T> componentClass) {
        // Pure delegation; this context adds no components of its own, so the result is whatever
        // background returns.
        return background.findComponent(componentClass);
    }
}
