/*
 * Double-dispatch target for the element kinds: the document, containers, and the text, rectangle,
 * circle and line leaves. AnimatedDrawingBuilder implements it to build matching drawing nodes.
 */
package unnamed;

import com.taobao.tixel.content.drawing.CircleElement;
import com.taobao.tixel.content.drawing.ContainerElement;
import com.taobao.tixel.content.drawing.DrawingDocumentElement;
import com.taobao.tixel.content.drawing.LineElement;
import com.taobao.tixel.content.drawing.RectangleElement;
import com.taobao.tixel.content.drawing.TextElement;

public interface ElementVisitor {
	void visit(DrawingDocumentElement el);

	void visit(ContainerElement el);

	void visit(TextElement el);

	void visit(RectangleElement el);

	void visit(CircleElement el);

	void visit(LineElement el);
}
