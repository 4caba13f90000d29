/*
 * Holds the Skinnable views that SkinManager registers and ThemeRefreshTask repaints; SkinManager
 * locks on the list itself when changing it.
 */
package unnamed;

import java.util.ArrayList;

final class ViewRegistry {

    // 已注册的换肤 view
    final ArrayList<Skinnable> views = new ArrayList<>(16);
}
