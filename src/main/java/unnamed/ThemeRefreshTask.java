/*
 * Repaints every registered Skinnable that reports skin support, walking a snapshot of the
 * SkinManager's view registry.
 */
package unnamed;

import com.pnf.dex2jar4;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务执行类
 *
 */
public final class ThemeRefreshTask implements Runnable {

    final SkinManager skinManager;

    public ThemeRefreshTask(SkinManager skinManager) {
        this.skinManager = skinManager;
    }

    @Override
    public final void run() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        ViewRegistry viewRegistry = skinManager.viewRegistry;
        // The copy lets renderSkin register or unregister views without disturbing this loop.
        List<Skinnable> views = new ArrayList<>(viewRegistry.views);
        for (Skinnable view : views) {
            if (view.isSupportSkin()) {
                view.renderSkin();
            }
        }
    }
}
