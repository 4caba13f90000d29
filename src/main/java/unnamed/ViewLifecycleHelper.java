/*
 * This package-private layout helper needs API level 14. It receives view attach and detach events
 * and forwards each one unchanged to delegate, with the same view argument.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;

@RequiresApi(14)
final class ViewLifecycleHelper
        extends LayoutHelperFactory
        implements ViewAttachCallback {
    ViewLifecycleHelper(Context paramContext, ViewGroup paramViewGroup, View paramView) {
        super(paramContext, paramViewGroup, paramView);
    }

    @Override
    public final void onViewAttached(@NonNull View view) {
        delegate.onViewAttached(view);
    }

    @Override
    public final void onViewDetached(@NonNull View view) {
        delegate.onViewDetached(view);
    }
}
