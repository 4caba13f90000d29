/*
 * Puts a SwitchWidgetNode under a parent whose c(BaseEvent) override collects events, then calls
 * the node's a and g methods. g receives a width spec of exactly 120 and a height spec of at most
 * 60, and the test expects ax to be 120 and ay to be 0. a(context) must yield a DXNativeSwitch
 * that is checked after the two further a calls, with no event reaching c. A later
 * setChecked(false) must deliver exactly one ToggleEvent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.view.DXNativeSwitch;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchWidgetNodeTest {
    @Test
    public void renderSetsStateSilentlyAndUserToggleSendsEvent() {
        Context context = RuntimeEnvironment.getApplication();
        final List<BaseEvent> events = new ArrayList<>();
        DXWidgetNode parent = new DXWidgetNode() {
            @Override
            public void c(BaseEvent event) {
                events.add(event);
            }
        };
        SwitchWidgetNode node = new SwitchWidgetNode();
        parent.b(node, false);
        node.a(6477083193262386775L, 1);
        // The width spec is EXACTLY 120 and the height spec is AT_MOST 60, against which ax is
        // expected to be 120 and ay to be 0.
        node.g(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.AT_MOST));
        assertEquals(120, node.ax);
        assertEquals(0, node.ay);

        DXNativeSwitch view = (DXNativeSwitch) node.a(context);
        node.a(context, view, 5288679823228297259L);
        node.a(context, view);
        assertTrue(view.isChecked());
        assertTrue(events.isEmpty());

        view.setChecked(false);
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof ToggleEvent);
    }
}
