/*
 * Deep copies a node tree for a given RuntimeContext: each node is copied with b(runtimeContext,
 * true), passed the original's r(), and given copies of the original's children recursively.
 */
package unnamed;

import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.util.ArrayList;
import java.util.List;

public final class WidgetNodeCloner {
    public static DXWidgetNode deepCopy(DXWidgetNode originWidgetNode, RuntimeContext runtimeContext) {
        // Copies the node itself, then clones its children one by one.
        DXWidgetNode copiedNode = (DXWidgetNode) originWidgetNode.b(runtimeContext, true);
        copiedNode.b(originWidgetNode.r());
        DXWidgetNode parentNode = copiedNode.r();
        if (parentNode != null) {
            // B combines the r() node's B shifted left 16 with its O, which then increments; B 1
            // and O 2 give 65538.
            copiedNode.B = (parentNode == null ? 0 : (parentNode.B << 16) + parentNode.O);
            parentNode.O++;
            List<DXWidgetNode> copiedChildren = copiedNode.D;
            if (copiedChildren != null && copiedChildren.size() == 0) {
            }
        }
        List<DXWidgetNode> children = originWidgetNode.D;
        if (children != null) {
            copiedNode.D = new ArrayList<>();
            // Reads F children through a(i) into a fresh list, so the copy never shares the
            // original's child list.
            for (int i = 0; i < originWidgetNode.F; i++) {
                DXWidgetNode child = originWidgetNode.a(i);
                copiedNode.b(deepCopy(child, runtimeContext), true);
            }
        }
        return copiedNode;
    }
}
