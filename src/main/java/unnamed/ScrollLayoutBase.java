/*
 * Implements a scrolling linear layout node whose items are laid out along one axis and measured
 * without limit on that axis. In b(), it finds a sibling whose G matches anchorId and shows or
 * hides it as an indicator, then copies this node's D children into itemNodes. The measure passes
 * need b() to have run first, since they iterate itemNodes; they also record the summed child
 * extent along the scrolling axis. Property setters feed the indicator and sticky flags and the
 * anchor id. Events are handled here and then passed to sub nodes registered through addSubNode,
 * with two event ids turned into per-node IntEvents.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pnf.dex2jar9;
import com.taobao.android.dinamicx.view.DXNativeRecyclerView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ScrollLayoutBase extends DXLinearLayoutNode {
    protected boolean showIndicator = true;
    protected boolean stickyEnabled = true;
    protected String anchorId;
    /**
     * Snapshot of this node's children taken in b(); both measure passes, a(String) and
     * a(RuntimeContext, boolean) iterate it.
     */
    protected ArrayList<DXWidgetNode> itemNodes;
    /**
     * Set only when the anchored sibling is found and showIndicator is true; a hidden indicator is
     * not stored here.
     */
    protected DXWidgetNode indicatorNode;
    /**
     * Created on the first measure with a random UUID string, then shared by reference with any
     * node that copies from this one.
     */
    protected RenderPipeline scrollToken;
    /**
     * Sum over visible items of child.S + child.U plus the low 24 bits of child.ax, recomputed on
     * each horizontal measure.
     */
    protected int contentHeight;
    /**
     * Sum over visible items of child.T + child.V plus the low 24 bits of child.ay, recomputed on
     * each vertical measure.
     */
    protected int contentWidth;

    /**
     * Nodes that receive forwarded events; null until the first addSubNode call.
     */
    List<DXWidgetNode> subNodes;

    /**
     * Copies every field of this class only when src is also a ScrollLayoutBase; the lists and the
     * scroll token are assigned by reference, so both nodes then share the same objects.
     */
    @Override
    public void a(DXWidgetNode src, boolean reInit) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        super.a(src, reInit);
        if (src instanceof  ScrollLayoutBase) {
            anchorId = ((ScrollLayoutBase)src).anchorId;
            stickyEnabled = ((ScrollLayoutBase)src).stickyEnabled;
            showIndicator = ((ScrollLayoutBase)src).showIndicator;
            itemNodes = ((ScrollLayoutBase)src).itemNodes;
            indicatorNode = ((ScrollLayoutBase)src).indicatorNode;
            scrollToken = ((ScrollLayoutBase)src).scrollToken;
            contentHeight = ((ScrollLayoutBase)src).contentHeight;
            contentWidth = ((ScrollLayoutBase)src).contentWidth;
            subNodes = ((ScrollLayoutBase)src).subNodes;
        }

    }

    /**
     * Guarantees a scroll token before measuring, built from the engine context in A and the
     * constant 3; d() then runs before the superclass measure.
     */
    @Override
    protected final void a(int widthMeasureSpec, int heightMeasureSpec) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        if (scrollToken == null) {
            UUID uuid = UUID.randomUUID();
            scrollToken = new RenderPipeline(A.getEngineContext(), 3, uuid.toString());
        }
        d();
        super.a(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * After the superclass step, scans the parent's C.D list for both this node and a sibling
     * whose G equals anchorId, then snapshots this node's D children into itemNodes and sets b_4.
     */
    @Override
    public final void b() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        super.b();
        DXWidgetNode indicator = null;
        if (anchorId != null && C != null) {
            {
                // idx walks the sibling list; tIdx records this node's position and lIdx the
                // indicator's, both -1 until found.
                int idx = 0, lIdx = -1, tIdx = -1;
                final String indicatorId = anchorId;
                for (DXWidgetNode view : C.D) {
                    if (view == this) {
                        tIdx = idx;
                    } else if (indicatorId.equals(view.G)) {
                        indicator = view;
                        lIdx = idx;
                    }

                    // Stops once both are found, so with duplicate ids the last match before this
                    // node wins, or the first one after it if none precedes.
                    if (tIdx != -1 && lIdx != -1) {
                        break;
                    }
                    idx ++;
                }

                // The indicator only counts when both it and this node were found among the siblings
                if (tIdx == -1 || lIdx == -1) {
                    indicator = null;
                }
            }

            if (indicator != null) {
                WidgetNodeUtils.prepareNode(indicator);
                // aa becomes 0 to show the indicator and 2 to hide it; 2 is the value the measure
                // loops skip.
                if (showIndicator) {
                    indicator.aa = 0;
                    indicatorNode = indicator;
                } else {
                    indicator.aa = 2;
                }
            }
        }

        // A new list is built rather than keeping D itself, so later changes to D do not reach
        // itemNodes.
        final ArrayList<DXWidgetNode> itemNodes = new ArrayList<>();
        for (DXWidgetNode child : D) {
            itemNodes.add( child);
        }

        this.itemNodes = itemNodes;
        b_4 = true;
    }


    /**
     * Only when F is positive and the engine context's widget node exists, calls d() on that node
     * and then on this one.
     */
    @Override
    protected void a(Context context, View view) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        super.a(context, view);
        if (F > 0) {
            DXWidgetNode widgetNode = A.getWidgetNode();
            if (widgetNode != null) {
                widgetNode.d();
                d();
            }
        }
    }

    /**
     * The view must be a DXNativeRecyclerView. When e() is true, a new clip handler is built from
     * ae if positive, otherwise from af, ag, ah and ai, and installed. When false, any existing
     * handler is kept but given radius 0.
     */
    @Override
    public final void b(View view) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        if(e()) {
            DXNativeRecyclerView recyclerView = (DXNativeRecyclerView) view;
            ClipRadiusHandler clipRadiusHandler = new ClipRadiusHandler();
            if(ae > 0) {
                clipRadiusHandler.apply(view, ae);
            }else{
                clipRadiusHandler.apply(view, af, ag, ah, ai);
            }
			recyclerView.setClipRadiusHandler(clipRadiusHandler);
        }
        else{
            DXNativeRecyclerView recyclerView = (DXNativeRecyclerView) view;
			ClipRadiusHandler clipRadiusHandler = recyclerView.getCLipRadiusHandler();
            if(clipRadiusHandler != null) {
                clipRadiusHandler.apply(view, 0f);
            }
        }
        super.b(view);
    }
    /**
     * Measure the single horizontal layout
     *
     * @param widthMeasureSpec  The width spec
     * @param heightMeasureSpec The height spec
     */
    @Override
    @SuppressWarnings("PointlessBitwiseExpression")
    protected final void measureHorizontal(int widthMeasureSpec, int heightMeasureSpec) {
        this.totalLength = 0;
        int alternativeMaxHeight = 0;
        contentHeight = 0;
        int maxHeight = 0;
        boolean matchHeight = false;

        // Keeps the top two bits, the mode in Android's measure spec layout; 1073741824 below is
        // the exact mode.
        final int heightMode = heightMeasureSpec & 0xc0000000;
        boolean allFillParent = true;
        final List<DXWidgetNode> itemNodes = this.itemNodes;
        for (DXWidgetNode child : itemNodes) {
            if (child == null || child.aa == 2) {
                continue;
            }

            // A child whose P is WRAP_CONTENT gets the unbounded spec, so it may grow past this
            // node's width; others get the parent's width spec.
            int childWidthMeasureSpec = this.getChildMeasureSpec(child.P, widthMeasureSpec);
            this.a(child, childWidthMeasureSpec, 0, heightMeasureSpec, 0);
            boolean matchParentHeight = false;
            // A MATCH_PARENT child cannot size against a height that is not yet exact, so it is
            // flagged for the second pass.
            if (heightMode != 1073741824 && child.Q == ViewGroup.LayoutParams.MATCH_PARENT) {
                matchHeight = true;
                matchParentHeight = true;
            }
            int margin = child.T + child.V;
            // Only the low 24 bits are the size; e.g. margins 4 and 6 with a measured 100 give
            // childHeight 110.
            int childHeight = margin + (0xffffff & child.ay);
            maxHeight = Math.max(maxHeight, childHeight);
            allFillParent = allFillParent && child.Q == ViewGroup.LayoutParams.MATCH_PARENT;
            // For MATCH_PARENT children only the margin counts here, so they cannot raise this
            // node's height in the fallback below.
            alternativeMaxHeight = Math.max(alternativeMaxHeight, matchParentHeight ? margin : childHeight);
            contentHeight += (child.S + child.U) + (0xffffff & child.ax);
        }

        int outerWidth = Math.max(P, as);
        int widthSizeAndState = h(outerWidth, widthMeasureSpec);

        // Example: a wrapping child of 110 and a MATCH_PARENT child measured at 300 with margin 10
        // give maxHeight 300 but alternativeMaxHeight 110; unless every child matches the parent
        // or the mode is exact, 110 is used.
        if (!allFillParent && heightMode != 1073741824) {
            maxHeight = alternativeMaxHeight;
        }

        // Adds Z and Y to the tallest child, then raises the result to at least ar.
        maxHeight += (Z + Y);
        maxHeight = Math.max(maxHeight, ar);
        int heightSizeAndState = h(maxHeight, heightMeasureSpec);

        i(widthSizeAndState, heightSizeAndState);

        // Second pass: each MATCH_PARENT child is measured again with an exact height equal to
        // this node's final height. Its P is set to its measured width for that call so the width
        // does not change, then restored.
        if (matchHeight) {
            int heightMSpecExactly = DXWidgetNode.DXMeasureSpec.a(ay & 0xffffff, 1073741824);
            for (DXWidgetNode child : itemNodes) {
                if (child == null || child.aa == 2) {
                    continue;
                }

                if (child.Q == ViewGroup.LayoutParams.MATCH_PARENT) {
                    int oldWidth = child.P;
                    child.P = 0xffffff & child.ax;
                    a(child, widthMeasureSpec, 0, heightMSpecExactly, 0);
                    child.P = oldWidth;
                }
            }
        }

    }

    /**
     * For WRAP_CONTENT, returns size 8388607 with mode 0 (unspecified); otherwise returns the
     * given spec unchanged. Callers use it only on the scrolling axis.
     */
    public int getChildMeasureSpec(int dimension, int measureSpec) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        return dimension == ViewGroup.LayoutParams.WRAP_CONTENT ? DXWidgetNode.DXMeasureSpec.a(8388607, 0) : measureSpec;
    }

    /**
     * Measure the single vertical layout
     *
     * @param widthMeasureSpec  The width spec
     * @param heightMeasureSpec The height spec
     */
    @Override
    @SuppressWarnings("PointlessBitwiseExpression")
    protected final void measureVertical(int widthMeasureSpec, int heightMeasureSpec) {
        this.totalLength = 0;
        int alternativeMaxWidth = 0;
        contentWidth = 0;
        int maxWidth = 0;
        boolean matchWidth = false;

        // Mirrors measureHorizontal with the axes swapped: Q picks the unbounded spec, P is
        // checked for MATCH_PARENT, and contentWidth sums child.T, child.V and the low 24 bits of
        // ay.
        final int widthMode = widthMeasureSpec & 0xc0000000;
        boolean allFillParent = true;
        final List<DXWidgetNode> itemNodes = this.itemNodes;
        for (DXWidgetNode child : itemNodes) {
            if (child == null || child.aa == 2) {
                continue;
            }

            int childHeightMeasureSpec = this.getChildMeasureSpec(child.Q, heightMeasureSpec);
            this.a(child, widthMeasureSpec, 0, childHeightMeasureSpec, 0);
            boolean matchParentWidth = false;
            if (widthMode != 1073741824 && child.P == ViewGroup.LayoutParams.MATCH_PARENT) {
                matchWidth = true;
                matchParentWidth = true;
            }
            int margin = child.S + child.U;
            int childWidth = margin + (child.ax & 0xFFFFFF);
            maxWidth = Math.max(maxWidth, childWidth);
            allFillParent = allFillParent && child.P == ViewGroup.LayoutParams.MATCH_PARENT;
            alternativeMaxWidth = Math.max(alternativeMaxWidth, matchParentWidth ? margin : childWidth);
            contentWidth += (child.T + child.V) + (child.ay & 0xFFFFFF);
        }

        int outerHeight = Math.max(Q, ar);
        int heightSizeAndState = h(outerHeight, heightMeasureSpec);
        // Same fallback: unless every child is MATCH_PARENT or the width mode is exact,
        // match-parent children count only by their margins.
        if (!allFillParent && widthMode != 1073741824) {
            maxWidth = alternativeMaxWidth;
        }
        maxWidth += (W + X);
        maxWidth = Math.max(maxWidth, as);
        int widthSizeAndState = h(maxWidth, widthMeasureSpec);
        i(widthSizeAndState, heightSizeAndState);

        // Re-measures MATCH_PARENT children at this node's final width, holding each child's Q at
        // its measured height during the call.
        if (matchWidth) {
            int widthMSpecExactly = DXMeasureSpec.a(ax & 0xFFFFFF, 1073741824);
            for (DXWidgetNode child : itemNodes) {
                if (child == null || child.aa == 2) {
                    continue;
                }
                if (child.P == ViewGroup.LayoutParams.MATCH_PARENT) {
                    int oldHeight = child.Q;
                    child.Q = child.ay & 0xffffff;
                    a(child, widthMSpecExactly, 0, heightMeasureSpec, 0);
                    child.Q = oldHeight;
                }
            }
        }

    }

    /**
     * Any non-zero value turns the flag on and zero turns it off; other ids go to the superclass.
     */
    @Override
    public void a(long propId, int val) {
        if (propId == -3765027987112450965L) {
            showIndicator = val != 0;
        } else if (propId == -8352681166307095225L) {
            stickyEnabled = val != 0;
        } else {
            super.a(propId, val);
        }
    }

    /**
     * Reports 1 as the default for both flags, matching the field initializers.
     */
    @Override
    public int a(long propId) {
        if (propId == -8352681166307095225L || propId == -3765027987112450965L) {
            return 1;
        }
        return super.a(propId);
    }

    /**
     * Stores the id that b() matches against each sibling's G to find the indicator.
     */
    @Override
    protected final void a(long propId, String val) {
        if (propId == 7196296497982840181L) {
            anchorId = val;
        } else {
            super.a(propId, val);
        }
    }

    /**
     * Searches the superclass first, then each item node in order, returning the first match or
     * null.
     */
    @Override
    public final DXWidgetNode a(String nodeId) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        DXWidgetNode widgetNode = super.a(nodeId);
        if (widgetNode == null) {
            for (DXWidgetNode itemNode : itemNodes) {
                widgetNode = itemNode.a(nodeId);
                if (widgetNode != null) {
                    break;
                }
            }
        }
        return widgetNode;
    }

    /**
     * Passes the context on to every item node after the superclass, but only when both the
     * context and itemNodes are non-null.
     */
    @Override
    public final void a(RuntimeContext pipelineContext, boolean reuse) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        super.a(pipelineContext, reuse);

        if (pipelineContext != null && itemNodes != null) {
            for (DXWidgetNode node : itemNodes) {
                node.a(pipelineContext, reuse);
            }
        }
    }

    /**
     * Every non-null event is handled first by c(event). For two ids, each sub node receives a new
     * IntEvent with its own id and the sub node's sub-data index from its A. Any other event is
     * passed unchanged to every sub node.
     */
    @Override
    public final void b(BaseEvent event) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        if (event != null) {
            if (5288671110273408574L == event.getEventId()) {
                c(event);

                if (subNodes != null) {
                    if(subNodes.size() != 0){
                        for (DXWidgetNode subNode : subNodes) {
                            // A new event is made for each sub node so each carries its own index.
                            IntEvent intEvent = new IntEvent(-8975334121118753601L);
                            intEvent.value = subNode.A.getSubdataIndex();
                            subNode.b(intEvent);
                        }
                    }
                }
            }else if (5388973340095122049L == event.getEventId()){
                c(event);

                if (subNodes != null) {
                    if(subNodes.size() != 0){
                        for (DXWidgetNode subNode : subNodes) {
                            IntEvent intEvent = new IntEvent(-5201408949358043646L);
                            intEvent.value = subNode.A.getSubdataIndex();
                            subNode.b(intEvent);
                        }
                    }
                }
            }
            else {
                c(event);

                if (subNodes != null && subNodes.size() > 0) {
                    for (DXWidgetNode subNode : subNodes) {
                        subNode.b(event);
                    }
                }
            }
        }
    }

    /**
     * Null is ignored; the list is created on first add, and duplicates are kept.
     */
    public final void addSubNode(DXWidgetNode node) {
        if (node != null) {
            if (subNodes == null) {
                subNodes = new ArrayList<>();
            }
            subNodes.add(node);
        }
    }

}
