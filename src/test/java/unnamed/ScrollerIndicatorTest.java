/*
 * Builds a ScrollerIndicator with its view, feeds it a RecyclerEvent from a horizontal list, and
 * reads the thumb position and orientation from the DXNativeScrollerIndicator view. The same event
 * is replayed after 0.5 replaces 1.4 alongside the same long constant, and again after the list
 * turns vertical.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.view.DXNativeScrollerIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollerIndicatorTest {
    @Test
    public void horizontalScrollMovesTheThumbAndVerticalListTurnsItOff() {
        Context context = RuntimeEnvironment.getApplication();
        ScrollerIndicator node = new ScrollerIndicator();
        node.a(-5150348073123091510L, 1.4d);
        // Both measure specs are EXACTLY, 100 by 6.
        node.g(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6, View.MeasureSpec.EXACTLY));
        // A runtime context built over a DXEngineConfig for dd_mini_widget, linked back to this
        // node.
        node.A = new RuntimeContext(new EngineMessageHandler(new DXEngineConfig("dd_mini_widget", null, (byte) 0)));
        node.A.setWidgetNode(node);
        // Cast so the thumb position and orientation can be read; a weak reference to the same
        // view is stored on the node.
        DXNativeScrollerIndicator view = (DXNativeScrollerIndicator) node.a(context);
        node.E = new java.lang.ref.WeakReference<View>(view);
        node.a(context, view);

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Holder values 1000 and 400 and start position 300 stay the same for all three checks;
        // only the list's layout manager and the double change.
        RecyclerEvent event = new RecyclerEvent(5288751146867425108L);
        event.recyclerView = list;
        event.fromHolder = new ItemHolder(new View(context), 0, 0);
        event.fromHolder.value = 1000;
        event.toHolder = new ItemHolder(new View(context), 0, 0);
        event.toHolder.value = 400;
        event.startPosition = 300;
        assertTrue(node.a(event));
        // the ratio was clamped to the whole track, so the thumb can't move
        assertEquals(0f, view.getThumbLeft(), 0.001f);

        node.a(-5150348073123091510L, 0.5d);
        node.a(context, view);
        assertTrue(node.a(event));
        // With 0.5, the thumb's left edge is expected at 25 and the indicator to be horizontal.
        assertEquals(25f, view.getThumbLeft(), 0.001f);
        assertTrue(view.isHorizontal());

        // Switching the same list to a vertical layout manager is expected to turn the view's
        // horizontal mode off.
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        assertTrue(node.a(event));
        assertFalse(view.isHorizontal());
        // An event built with a different long is not handled, so the call returns false.
        assertFalse(node.a(new RecyclerEvent(1L)));
    }
}
