/*
 * Turns 2D drawing nodes back into drawing elements. Each leaf visit wraps its node in the
 * matching element and leaves it in element. A group becomes a container whose children are
 * dispatched one at a time; each result is read from element, given a mask converted by a second
 * builder, and appended. Paths and direct visitDrawing calls throw UnsupportedOperationException.
 */
package unnamed;

import com.taobao.tixel.content.drawing.CircleElement;
import com.taobao.tixel.content.drawing.ContainerElement;
import com.taobao.tixel.content.drawing.DrawingElement;
import com.taobao.tixel.content.drawing.LineElement;
import com.taobao.tixel.content.drawing.RectangleElement;
import com.taobao.tixel.content.drawing.TextElement;
import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;
import com.taobao.tixel.dom.impl.graphics.DefaultDrawingGroup2D;
import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;
import com.taobao.tixel.dom.impl.shape.DefaultPathShape2D;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;

public final class ElementBuilder implements DrawingVisitor {

	/**
	 * Result of the latest dispatch; each dispatch overwrites it, so callers read it straight
	 * after dispatching.
	 */
	private DrawingElement<?> element;
	private final ElementBuilder maskBuilder;

	public ElementBuilder()
	{
		this (false);
	}

	private ElementBuilder(boolean isMask)
	{
		maskBuilder = isMask ? null : new ElementBuilder(true);
	}

	@Override
	public final void visitCircle(DefaultCircle2D el) {
		element = new CircleElement(el);
	}

	@Override
	public final void visitText(DefaultText2D el) {
		element = new TextElement(el);
	}

	@Override
	public final void visitLine(DefaultLine2D el) {
		element = new LineElement(el);
	}

	@Override
	public final void visitRectangle(DefaultRectangle2D el) {
		element = new RectangleElement(el);
	}

	@Override
	public final void visitPath(DefaultPathShape2D el) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void visitGroup(DefaultDrawingGroup2D el) {
		// Children are appended before element is set, because dispatching them overwrites
		// element.
		final ContainerElement container = new ContainerElement(el);
		appendChildren(container, el);
		element = container;
	}

	public void appendChildren(DrawingElement<?> parent, DefaultDrawingGroup2D group)
	{
	    for (Node child : group.getChildNodes()) {
			// Every child must be an AbstractDrawing2D, or the cast throws.
			AbstractDrawing2D node = (AbstractDrawing2D) child;
			DrawingDispatcher.dispatch(this, node);
			MaskReference<?> maskref = element.target.getMask();
			DrawingElement<?> mask = null;
			if (null != maskref) {
				AbstractDrawing2D abs = (AbstractDrawing2D) maskref.get();
				// The mask builder has no mask builder of its own, so masks inside a mask are not
				// converted.
				if (null != abs && null != maskBuilder) {
					DrawingDispatcher.dispatch(maskBuilder, abs);
					mask = maskBuilder.element;
				}
			}
			if (null != mask) {
				element.setMask(mask);
			}
			parent.appendChild(element);
		}
	}

	@Override
	public final void visitDrawing(AbstractDrawing2D el) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void visitChild(AbstractDrawing2D d) {
		DrawingDispatcher.dispatch(this, d);
	}
}
