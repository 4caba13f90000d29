/*
 * Routes a drawing node to the typed DrawingVisitor method chosen by its integer kind field,
 * casting it to the matching concrete class. dispatchChildren walks a group's direct children and
 * hands each one to visitChild, leaving the visitor to decide how each child is handled. Both
 * methods are static and keep no state.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.taobao.tixel.dom.impl.DefaultNode;
import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;
import com.taobao.tixel.dom.impl.graphics.DefaultDrawingGroup2D;
import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;
import com.taobao.tixel.dom.impl.shape.DefaultPathShape2D;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;

public abstract class DrawingDispatcher {
    /**
     * Kinds 1 to 6 map in order to group, text, path, rectangle, circle and line; for example, a
     * node with kind 5 goes to visitCircle.
     */
    public static void dispatch(@NonNull DrawingVisitor visitor, AbstractDrawing2D child) {
        // Any kind outside 1 to 6 matches no case, so the node is ignored and no visitor method
        // runs.
        switch (child.kind) {
            case 1: {
                // Each cast relies on kind agreeing with the runtime class; a mismatch throws
                // ClassCastException.
                visitor.visitGroup((DefaultDrawingGroup2D) child);
                break;
            }
            case 2: {
                visitor.visitText((DefaultText2D) child);
                break;
            }
            case 3: {
                visitor.visitPath((DefaultPathShape2D) child);
                break;
            }
            case 4: {
                visitor.visitRectangle((DefaultRectangle2D) child);
                break;
            }
            case 5: {
                visitor.visitCircle((DefaultCircle2D) child);
                break;
            }
            case 6: {
                visitor.visitLine((DefaultLine2D) child);
                break;
            }
        }
    }

    /**
     * Visits only direct children; any deeper descent has to come from the visitor's own
     * visitChild.
     */
    public static void dispatchChildren(DrawingVisitor visitor, DefaultDrawingGroup2D parent) {
        for (final DefaultNode child : parent.getChildNodes()) {
            // Every child node is cast to AbstractDrawing2D, so a child of any other node type
            // throws ClassCastException.
            visitor.visitChild((AbstractDrawing2D) child);
        }
    }

}
