/*
 * Container node that measures children against its own padding, applies clipping and
 * accessibility settings to its view, and repeats its children once per entry of a JSONArray.
 * Storing the array through a(long, JSONArray) also sets bit 2 of K, and b() does nothing unless
 * that bit is set. When b() runs, the current children are bound to entry 0. Deep copies made by
 * WidgetNodeCloner, each with its own RuntimeContext, are bound to every later entry and appended.
 * a(DXWidgetNode, boolean) carries repeatable and items over from another container after the
 * superclass copy.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.pnf.dex2jar9;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.util.ArrayList;
import java.util.List;

public class ContainerWidgetNode extends DXWidgetNode {
    /**
     * Set from an int property where only 1 means true, and carried over by a(DXWidgetNode,
     * boolean).
     */
    public boolean repeatable;
    /**
     * Drives b(): its size decides how many sets of children exist, and a null or empty array
     * makes b() call d() instead.
     */
    private JSONArray items;

    /**
     * Each dimension's padding is this node's W+X (width) or Z+Y (height), plus the child's S+U or
     * T+V, plus the space already used; getChildMeasureSpec then combines it with the child's P or
     * Q. Example: an exact width of 300 with W+X=20, S+U=10 and widthUsed=0 leaves 270, so a child
     * whose P is -1 gets exactly 270.
     */
    protected void measureChild(DXWidgetNode child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        dex2jar9.setFlag(dex2jar9.isEnabled() ? 1 : 0);
        int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                W + X + child.S + child.U + widthUsed, child.P);
        int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                Z + Y + child.T + child.V + heightUsed, child.Q);
        child.g(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    public void a(long propertyName, int propertyValue) {
        // Only this one id is handled here and every other id goes to the superclass; any value
        // but 1, including 0 and negatives, gives false.
        if (propertyName == -7485666501444237648L) {
            repeatable = propertyValue == 1 ? true : false;
        } else {
            super.a(propertyName, propertyValue);
        }
    }

    @Override
    protected final void a(long propertyName, JSONArray propertyValue) {
        if (4399723831998020670L == propertyName) {
            items = propertyValue;
            // Setting bit 2 of K is what lets b() expand the array; without it the array would be
            // stored but b() would return at once.
            K |= 2;
        } else {
            super.a(propertyName, propertyValue);
        }
    }

    /**
     * Follows the Android MeasureSpec layout: the top two bits hold the mode (0x40000000 exact,
     * 0x80000000 at most, 0 unspecified) and the low 30 bits hold the size.
     */
    public static int getChildMeasureSpec(int spec, int padding, int childDimension) {
        int specMode = spec & 0xC0000000;
        int specSize = spec & 0x3FFFFFFF;

        // Clamped at zero so padding larger than the available size never yields a negative size.
        int size = Math.max(0, specSize - padding);

        int resultSize = 0;
        int resultMode = 0;

        // A childDimension below -2, or a mode outside the three cases, leaves size and mode at 0.
        switch (specMode) {
            // Parent has imposed an exact size on us
            case 0x40000000:
                // Example: exact 300 with padding 20 gives size 280; a child dimension of 50
                // becomes exactly 50, -1 becomes exactly 280, and -2 becomes at most 280.
                if (childDimension >= 0) {
                    resultSize = childDimension;
                    resultMode = 0x40000000;
                } else if (childDimension == -1) {
                    // Child wants to be our size. So be it.
                    resultSize = size;
                    resultMode = 0x40000000;
                } else if (childDimension == -2) {
                    // Child wants to determine its own size.
                    // Constrain child to not be bigger than us.
                    resultSize = size;
                    resultMode = 0x80000000;
                }
                break;

            // Parent has imposed a maximum size on us
            case 0x80000000:
                if (childDimension >= 0) {
                    // Child wants a specific size... so be it
                    resultSize = childDimension;
                    resultMode = 0x40000000;
                } else if (childDimension == -1) {
                    // Child wants to be our size, but our size is not fixed.
                    // Constrain child to not be bigger than us.
                    resultSize = size;
                    resultMode = 0x80000000;
                } else if (childDimension == -2) {
                    // Child wants to determine its own size.
                    // Constrain child to not be bigger than us.
                    resultSize = size;
                    resultMode = 0x80000000;
                }
                break;

            // Parent asked to see how big we want to be
            case 0:
                // With no limit from the parent, fixed sizes become exact, while -1 and -2 pass
                // the padded size on with mode 0 so the child is still free to choose.
                if (childDimension >= 0) {
                    // Child wants a specific size... let him have it
                    resultSize = childDimension;
                    resultMode = 0x40000000;
                } else if (childDimension == -1) {
                    // Child wants to be our size... find out how big it should
                    // be
                    resultSize = size;
                    resultMode = 0;
                } else if (childDimension == -2) {
                    // Child wants to determine its own size... find out how
                    // big it should be
                    resultSize = size;
                    resultMode = 0;
                }
                break;

        }
        return DXWidgetNode.DXMeasureSpec.a(resultSize, resultMode);

    }

    /**
     * 子容器实现这个方法来对子View设置LayoutParams，默认返回默认尺寸的LayoutParams
     */
    public ViewGroup.LayoutParams createLayoutParams(@NonNull MeasureInfo attribute) {
        dex2jar9.setFlag(dex2jar9.isEnabled() ? 1 : 0);
        // Width and height are taken from the MeasureInfo as they are, with no margins.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(attribute.width, attribute.height);
        return lp;
    }

    /**
     * 子容器尽量实现这个方法来刷新child view的LayoutParams，默认设置宽高
     */
    public ViewGroup.LayoutParams applyLayoutParams(@NonNull MeasureInfo attribute, @NonNull ViewGroup.LayoutParams lp) {
        // The given params are changed in place and the same object is returned, so one instance
        // can be reused across updates.
        lp.width = attribute.width;
        lp.height = attribute.height;
        return lp;
    }

    @Override
    public void a(DXWidgetNode dxwidget, boolean recursive) {
        // The superclass copy runs first and the container fields are set on top of it; items is
        // assigned by reference, so both nodes share one JSONArray.
        super.a(dxwidget, recursive);
        if (dxwidget instanceof ContainerWidgetNode) {
            ContainerWidgetNode containerWidgetNode = (ContainerWidgetNode) dxwidget;
            repeatable = containerWidgetNode.repeatable;
            items = containerWidgetNode.items;
        }
    }

    @Override
    protected void a(Context context, View weakView) {
        dex2jar9.setFlag(dex2jar9.isEnabled() ? 1 : 0);
        // A null view skips everything, including the superclass call.
        if (weakView == null) {
            return;
        }
        if (weakView instanceof ViewGroup) {
            // getClipChildren is only called on Jelly Bean MR2 and later thanks to the
            // short-circuit; older versions always set clipping, newer ones only when it differs
            // from aq.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                    || ((ViewGroup) weakView).getClipChildren() != aq) {
                ((ViewGroup) weakView).setClipChildren(aq);
            }
        }
        super.a(context, weakView);
    }

    @Override
    protected final void a(View view) {
        dex2jar9.setFlag(dex2jar9.isEnabled() ? 1 : 0);
        // Below API 16 the accessibility calls are not made and the content description is cleared
        // to an empty string.
        if (Build.VERSION.SDK_INT >= 16) {
            // an of -1 leaves the view untouched and 3 marks it important and clears its
            // description. Otherwise a non-null ao becomes the description: 1 makes the view
            // important and focusable, 2 hides it with its descendants, and any other value marks
            // it not important.
            if (this.an != -1) {
                if (this.an == 3) {
                    view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    view.setContentDescription(null);
                } else {
                    if (this.ao != null) {
                        view.setContentDescription(this.ao);
                    }
                    if (this.an == 1) {
                        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        view.setFocusable(true);
                    } else if (this.an == 2) {
                        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    } else {
                        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    }
                }
            }
        } else {
            view.setContentDescription("");
        }
    }

    @Override
    public void b() {
        dex2jar9.setFlag(dex2jar9.isEnabled() ? 1 : 0);
        // Returns unless bit 2 of K is set, as it is after items is stored.
        if ((this.K & 2) == 0) {
            return;
        }
        // With no data or no child list, d() is called and no children are added.
        if (items == null || items.isEmpty() || this.D == null) {
            // 没有数据
            this.d();
            return;
        }

        List<DXWidgetNode> copyOriChildren = (ArrayList<DXWidgetNode>) this.D;
        List<DXWidgetNode> newChildren = new ArrayList();
        for (int j = 0; j < items.size(); j++) {
            Object itemData = items.get(j);
            // Entry 0 reuses the existing children, writing the data into them and all their
            // descendants, so no copy is made for it. Example: 3 entries and 2 children give 2
            // rebound originals plus 4 copies.
            if (j == 0) {
                for (DXWidgetNode node : copyOriChildren) {
                    bindChildData(node, itemData, j);
                }
            } else {
                for (DXWidgetNode oriWidgetNode : copyOriChildren) {
                    // Each copy gets a context derived from the original's A, carrying that
                    // entry's data and index, so the copy does not overwrite the original's sub
                    // data.
                    RuntimeContext dxRuntimeContext = oriWidgetNode.A.copyWithWidget(oriWidgetNode);
                    dxRuntimeContext.setSubData(itemData);
                    dxRuntimeContext.setSubdataIndex(j);
                    DXWidgetNode copyNode = WidgetNodeCloner.deepCopy(oriWidgetNode, dxRuntimeContext);
                    newChildren.add(copyNode);
                }
            }
        }

        // Copies are attached with b(node, false) only after all entries have been processed, in
        // entry order and then child order.
        for (int i = 0; i < newChildren.size(); i++) {
            b(newChildren.get(i), false);
        }
    }

    /**
     * Recursively writes the same sub data and index into A of the child and of each descendant; a
     * child whose r() is null is passed to its own b().
     */
    private void bindChildData(DXWidgetNode child, Object subData, int index) {
        dex2jar9.setFlag(dex2jar9.isEnabled() ? 1 : 0);
        child.A.setSubData(subData);
        child.A.setSubdataIndex(index);
        if (child.r() == null) {
            child.b(child);
        }
        List<DXWidgetNode> grandChildren = child.D;
        if (grandChildren != null && grandChildren.size() != 0) {
            for (DXWidgetNode grandChild : grandChildren) {
                bindChildData(grandChild, subData, index);
            }
        }
    }
}
