/*
 * Freezes and unfreezes the layout of a ViewGroup by swapping in a shared LayoutTransition that
 * always reports a layout change. Suppressing cancels the group's own transition if it is running,
 * saves it in a view tag, and then installs the shared transition. Unsuppressing removes the
 * shared transition and clears the group's private layout-suppressed flag through reflection. It
 * requests a layout if that flag was set and then puts the saved transition back. The reflected
 * method and field are each looked up at most once and cached in static fields that all groups
 * share.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.ViewGroup;

import com.pnf.dex2jar2;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@RequiresApi(14)
class LayoutSuppressor implements LayoutHelperProvider {
    private static LayoutTransition suppressTransition;
    private static Field layoutSuppressedField;
    private static boolean fieldLookupDone;
    private static Method cancelMethod;
    private static boolean methodLookupDone;
    
    @Override
    public ViewAttachCallback getLayoutHelper(@NonNull ViewGroup group) {
        // The cast expects LayoutHelperFactory to return a ViewLifecycleHelper; any other type
        // throws ClassCastException.
        return (ViewLifecycleHelper)LayoutHelperFactory.create(group);
    }
    
    @Override
    public void setLayoutSuppressed(@NonNull ViewGroup group, boolean suppress) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Built on the first call and then reused for every group, so all suppressed groups share
        // one transition instance.
        if (LayoutSuppressor.suppressTransition == null) {
            // a transition that always reports a layout change, with no animators, blocks layout passes
            LayoutSuppressor.suppressTransition = new LayoutTransition() {
                @Override
                public final boolean isChangingLayout() {
                    return true;
                }
            };
            // Setting each animator slot from 0 to 4 to null leaves the shared transition with
            // nothing to animate.
            LayoutSuppressor.suppressTransition.setAnimator(2, null);
            LayoutSuppressor.suppressTransition.setAnimator(0, null);
            LayoutSuppressor.suppressTransition.setAnimator(1, null);
            LayoutSuppressor.suppressTransition.setAnimator(3, null);
            LayoutSuppressor.suppressTransition.setAnimator(4, null);
        }
        if (suppress) {
            final LayoutTransition transition = group.getLayoutTransition();
            if (transition != null) {
                if (transition.isRunning()) {
                    // cancel the running transition through the hidden cancel() method
                    if (!LayoutSuppressor.methodLookupDone) {
                        try {
                            (LayoutSuppressor.cancelMethod = LayoutTransition.class.getDeclaredMethod("cancel")).setAccessible(true);
                        }
                        catch (NoSuchMethodException e) {}
                        LayoutSuppressor.methodLookupDone = true;
                    }
                    if (LayoutSuppressor.cancelMethod != null) {
                        try {
                            LayoutSuppressor.cancelMethod.invoke(transition);
                        }
                        catch (IllegalAccessException e) {}
                        catch (InvocationTargetException e) {}
                    }
                }
                // Skipping the shared transition keeps a second suppress call from overwriting the
                // saved original with the suppressor itself.
                if (transition != LayoutSuppressor.suppressTransition) {
                    group.setTag(R.id.transition_layout_save, transition);
                }
            }
            group.setLayoutTransition(LayoutSuppressor.suppressTransition);
        }
        else {
            // The shared transition is removed first, so it no longer reports a layout change by
            // the time the flag is reset and a layout is requested.
            group.setLayoutTransition(null);
            // As with the cancel method, a field that does not exist is looked up only once, and
            // the flag step is then skipped.
            if (!LayoutSuppressor.fieldLookupDone) {
                try {
                    (LayoutSuppressor.layoutSuppressedField = ViewGroup.class.getDeclaredField("mLayoutSuppressed")).setAccessible(true);
                }
                catch (NoSuchFieldException e) {}
                LayoutSuppressor.fieldLookupDone = true;
            }
            boolean mLayoutSuppressed = false;
            if (LayoutSuppressor.layoutSuppressedField != null) {
                try {
                    mLayoutSuppressed = LayoutSuppressor.layoutSuppressedField.getBoolean(group);
                    if (mLayoutSuppressed) {
                        LayoutSuppressor.layoutSuppressedField.setBoolean(group, false);
                    }
                }
                catch (IllegalAccessException e) {}
            }
            // When the flag was set, a layout is requested after clearing it, so the group is laid
            // out again.
            if (mLayoutSuppressed) {
                group.requestLayout();
            }
            // The tag is cleared before restoring, so a later unsuppress with no new suppress in
            // between leaves the transition null.
            final LayoutTransition savedTransition = (LayoutTransition)group.getTag(R.id.transition_layout_save);
            if (savedTransition != null) {
                group.setTag(R.id.transition_layout_save, null);
                group.setLayoutTransition(savedTransition);
            }
        }
    }
}
