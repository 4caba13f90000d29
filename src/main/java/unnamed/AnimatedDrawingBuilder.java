/*
 * Converts a drawing document's element tree into a tree of 2D drawing nodes and fills their
 * properties from animation parameters. build seeds a stack with a group for the document and
 * sends each child through the visit methods. Each visit creates the matching node, appends it to
 * the container on top of the stack and makes it current. The element then replays its properties
 * into visitColorProperty and visitStringProperty, which resolve the values by key. A container
 * pushes its group while its children are visited, and a second builder, which has no mask builder
 * of its own, converts each element's mask.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.taobao.taopai.business.template.animation.AnimationParameter;
import com.taobao.tixel.content.drawing.CircleElement;
import com.taobao.tixel.content.drawing.ContainerElement;
import com.taobao.tixel.content.drawing.DrawingDocumentElement;
import com.taobao.tixel.content.drawing.DrawingElement;
import com.taobao.tixel.content.drawing.LineElement;
import com.taobao.tixel.content.drawing.RectangleElement;
import com.taobao.tixel.content.drawing.TextElement;
import com.taobao.tixel.dom.PropertyId;
import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;
import com.taobao.tixel.dom.impl.graphics.DefaultDrawingGroup2D;
import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;
import com.taobao.tixel.dom.nle.impl.canvas.DefaultSolidColor;

import java.util.ArrayList;

public final class AnimatedDrawingBuilder implements ElementVisitor, PropertyVisitor {

	/**
	 * The top entry receives new nodes; the mask builder's stack starts empty, so a mask root is
	 * attached to no container.
	 */
	private final ArrayList<AbstractDrawing2D> stack = new ArrayList<>();
	/**
	 * Parallel to argv: argv[i], when non-null, overrides parameters[i].defaultValue.
	 */
	private final AnimationParameter[] parameters;
	private final Object[] argv;
	/**
	 * Node that property visits write into; appendElement sets it before the element's properties
	 * are replayed.
	 */
	private AbstractDrawing2D current;
	private final AnimatedDrawingBuilder maskBuilder;

	public AnimatedDrawingBuilder(AnimationParameter[] parameters, Object[] argv)
	{
		this (parameters, argv, false);
	}

	private AnimatedDrawingBuilder(AnimationParameter[] parameters, Object[] argv, boolean isMask)
	{
		this.parameters = parameters;
		this.argv = argv;
		// Only the public constructor passes false, so each public builder gets one mask builder
		// and the chain of constructors stops there.
		maskBuilder = isMask ? null : new AnimatedDrawingBuilder(parameters, argv, true);
	}

	public final FrameElement build(DrawingDocumentElement element)
	{
		DefaultDrawingGroup2D group = null;
		if (null != element) {
			// Clearing lets one builder run build more than once; a null element yields null.
			this.stack.clear();
			group = new DefaultDrawingGroup2D(element.target);
			this.stack.add(group);
			for (Node child : element) {
				if (child instanceof DrawingElement) {
					((DrawingElement) child).acceptElementVisitor(this);
				}
			}
		}

		return group;
	}

	private void appendElement(AbstractDrawing2D node, DrawingElement<?> element)
	{
		if (!stack.isEmpty()) {
			FrameElement container = stack.get(stack.size() - 1);
			container.appendChild(node);
		}
		this.current = node;
		element.acceptVariableVisitor(this);
		if (null != maskBuilder) {
			DrawingElement<?> mask = element.getMask();
			if (null != mask) {
				// Cleared for each mask so that nodes left from an earlier mask stay out of this
				// one.
				maskBuilder.stack.clear();
				mask.acceptElementVisitor(maskBuilder);
				// 19: mask property
				node.setObjectProperty(19, maskBuilder.stack.isEmpty() ? maskBuilder.current : maskBuilder.stack.get(0));
			}
		}
	}

	@Override
	public final void visit(CircleElement el) {
		appendElement(new DefaultCircle2D(el.target), el);
	}

	@Override
	public final void visit(DrawingDocumentElement el) {
		visitChildren(el);
	}

	@Override
	public final void visit(LineElement el) {
		appendElement(new DefaultLine2D(el.target), el);
	}

	@Override
	public final void visit(RectangleElement el) {
		appendElement(new DefaultRectangle2D(el.target), el);
	}

	@Override
	public final void visit(TextElement el) {
		appendElement(new DefaultText2D(el.target), el);
	}

	@Override
	public final void visit(ContainerElement el) {
		AbstractDrawing2D group = new DefaultDrawingGroup2D(el.target);
		appendElement(group, el);
		// appendElement left the group in current. Pushing it makes the children append into the
		// group, and popping restores it as current, so a mask builder that reads current
		// afterwards gets the container.
		stack.add(current);
		current = null;
		visitChildren(el);
		current = stack.remove(stack.size() - 1);
	}

	private void visitChildren(Node e) {
		for (Node child : e.getChildNodes()) {
			if (child instanceof DrawingElement) {
				((DrawingElement) child).acceptElementVisitor(this);
			}
		}
	}

	@Override
	public final void visitColorProperty(@PropertyId int key, @NonNull ColorValue value) {
		// Only an Integer result becomes a solid color; an unknown key gives null and leaves the
		// property unset.
		Object result = lookupValue(value.color());
		if (result instanceof Integer) {
			int color = (int) result;
			DefaultSolidColor solid = new DefaultSolidColor(color);
			current.setObjectProperty(key, solid);
		}
	}

	@Override
	public final void visitStringProperty(@PropertyId int key, @NonNull NamedValue<String> value) {
		Object result = lookupValue(value.value());
		if (result instanceof String) {
			current.setObjectProperty(key, result);
		}
	}

	/**
	 * The first parameter whose key matches wins, and argv may be null or shorter than parameters.
	 * Example: with keys [a, b] and argv [x], a gives x and b gives b's default, since argv has no
	 * index 1.
	 */
	private Object lookupValue(String key) {
		for (int i = 0; i < parameters.length; ++i) {
			AnimationParameter e = parameters[i];
			if (e.key.equals(key)) {
				Object result = e.defaultValue;
				if (null != argv && argv.length > i) {
					Object a = argv[i];
					if (null != a) {
						result = a;
					}
				}
				return result;
			}
		}

		return null;
	}
}
