/*
 * Implements an indicator widget node backed by DXNativeScrollerIndicator, plus a factory that
 * creates it. Thumb color and ratio arrive through int and double property ids, are copied between
 * nodes, and are pushed to the view when it is set up. The track color comes from al, and the
 * corner radius is half the low 24 bits of ay. On a recycler scroll event, a vertical list only
 * marks the view non-horizontal; otherwise the thumb is moved to position divided by scrollable
 * space.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pnf.dex2jar9;
import com.taobao.android.dinamicx.view.DXNativeScrollerIndicator;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public final class ScrollerIndicator extends DXWidgetNode {

    public static final class ScrollerIndicatorFactory implements WidgetNodeFactory {
        @Override
        public final DXWidgetNode a() {
            return new ScrollerIndicator();
        }
    }

    /**
     * Default thumb color, also reported as this property's default in a(long).
     */
    private int thumbColor = 0xFFFF7700;     //#FFFF7700
    /**
     * Thumb fraction sent with each update; the setter caps it at 1 and replaces non-positive
     * values with 0.5.
     */
    private double thumbRatio = 0.5;

    public ScrollerIndicator() {
        // Default for al, which b(View) uses as the track color.
        al = 0xFFDEDEDE;
    }

    @Override
    public final DXWidgetNode a() {
        return new ScrollerIndicator();
    }

    @Override
    protected final View a(Context context) {
        return new DXNativeScrollerIndicator(context);
    }

    @Override
    public final void a(DXWidgetNode src, boolean reInit) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        super.a(src, reInit);
        if (src instanceof ScrollerIndicator) {
            thumbColor = ((ScrollerIndicator) src).thumbColor;
            thumbRatio = ((ScrollerIndicator) src).thumbRatio;
        }
    }

    /**
     * Returns true only when the superclass consumed the event or the scroll event was applied.
     */
    @Override
    protected final boolean a(final BaseEvent event) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        if (super.a(event)) {
            return true;
        }

        if (event.getEventId() == 5288751146867425108L) {
            final DXNativeScrollerIndicator indicator = ((DXNativeScrollerIndicator) A.getView());
            if (indicator == null) {
                return false;
            } else {
                final RecyclerEvent recyclerEvent = (RecyclerEvent) event;
                RecyclerView recyclerView = recyclerEvent.recyclerView;
                if (recyclerView == null) {
                    return false;
                }
                // Requires a LinearLayoutManager; a vertical list only flips the view to
                // non-horizontal and returns before any position update.
                if (((LinearLayoutManager)recyclerView.getLayoutManager()).getOrientation() == LinearLayoutManager.VERTICAL) {
                    indicator.setHorizontal(false);
                    return true;
                }

                int scrollerSize = recyclerEvent.toHolder.value;
                int contentSize = recyclerEvent.fromHolder.value;
                // Space is the fromHolder value minus the toHolder value: e.g. 1000 and 400 give
                // 600, and startPosition 300 then gives progress 0.5. When space is zero or
                // negative, progress is 0.0 and no division happens.
                int space = contentSize - scrollerSize;
                int position = recyclerEvent.startPosition;
                indicator.a(space > 0 ? (double)position/(double)space: 0.0, thumbRatio, ax&0xffffff, ay&0xffffff);

                return true;
            }
        }

        return false;
    }

    @Override
    protected final void a(Context context, View view) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        super.a(context, view);

        // Reads settings from the engine context's widget node rather than from this one, and
        // starts the thumb at progress 0.
        ScrollerIndicator indicatorNode = (ScrollerIndicator) A.getWidgetNode();
        DXNativeScrollerIndicator scrollerIndicator = (DXNativeScrollerIndicator) view;
        scrollerIndicator.setScrollBarThumbColor(indicatorNode.thumbColor);
        scrollerIndicator.a(0.0, indicatorNode.thumbRatio, indicatorNode.ax&0xffffff, indicatorNode.ay&0xffffff);
    }

    @Override
    public final void b(View view) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        DXNativeScrollerIndicator indicator = (DXNativeScrollerIndicator)view;
        // Radius is half the low 24 bits of ay; e.g. 8 gives 4.0, rounding both ends fully.
        final float scrollerHeight = (float)((ay & 0xffffff)*0.5);
        indicator.setRadii(scrollerHeight);
        indicator.setScrollBarTrackColor(al);
    }

    /**
     * Defaults for the thumb color and track color ids.
     */
    @Override
    public final int a(long key) {
        if (key == -5151416374116397110L) {
            return 0xFFFF7700;//#FFFF7700 or -35072
        } else if (key == -2819959685970048978L) {
            return 0xFFDEDEDE;//#FFDEDEDE
        }
        return super.a(key);
    }

    @Override
    public final double c(long key) {
        if (key == -5150348073123091510L) {
            return 0.5;
        }
        return super.c(key);
    }

    @Override
    protected final void a(long key, int value) {
        if (key == -5151416374116397110L) {
            thumbColor = value;
        } else {
            super.a(key, value);
        }
    }

    @Override
    protected final void a(long key, double value) {
        if (key == -5150348073123091510L) {
            // E.g. 1.5 becomes 1.0, 0.3 stays, and 0 or any negative value resets to 0.5.
            thumbRatio = value > 0.0 ? Math.min(1.0, value) : 0.5;
        } else {
            super.a(key, value);
        }
    }

}
