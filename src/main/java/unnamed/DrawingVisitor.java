/*
 * Visitor over the 2D drawing tree with one method per concrete drawing class.
 * DrawingDispatcher.dispatch picks one of the six typed methods from a node's kind, and
 * DrawingDispatcher.dispatchChildren calls visitChild once for each direct child of a group.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;
import com.taobao.tixel.dom.impl.graphics.DefaultDrawingGroup2D;
import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;
import com.taobao.tixel.dom.impl.shape.DefaultPathShape2D;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;

public interface DrawingVisitor {
    /**
     * Reached for kind 1 nodes; an implementation can walk the group's members by calling
     * DrawingDispatcher.dispatchChildren.
     */
    void visitGroup(DefaultDrawingGroup2D node);
    void visitCircle(DefaultCircle2D node);
    void visitLine(DefaultLine2D node);
    void visitPath(DefaultPathShape2D node);
    void visitRectangle(DefaultRectangle2D node);
    void visitText(DefaultText2D node);

    /**
     * Called for each child of a group whose children are being dispatched
     *
     * @param child the child drawing
     */
    void visitChild(@NonNull final AbstractDrawing2D child);

    void visitDrawing(AbstractDrawing2D node);
}
