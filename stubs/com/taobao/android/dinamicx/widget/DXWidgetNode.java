// Stand-in for the template engine's (DinamicX) widget node, the base of the app's template widgets; the engine's layout and renderer are not rebuilt.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseEvent;
import unnamed.RuntimeContext;

/** A node of a template's widget tree: its attributes, its children, its measured size and the view it renders into. */
public class DXWidgetNode {
    /** True for a node that stands for another one: {@link #s()} gives the node it stands for. */
    public boolean I;
    /** The view this node was rendered into, once rendered. */
    public WeakReference<View> E;
    /** The data this node binds to. */
    public RuntimeContext A;
    /** The node's id; copies of a node get ids made from the id of the node they were copied from. */
    public int B;
    /** The node that holds this one. */
    public DXWidgetNode C;
    /** The children, and their count. */
    public List<DXWidgetNode> D;
    public int F;
    /** True when the node has a background of its own (the view's background is then left as it is). */
    public boolean J;
    /** Flags of the node. */
    public int K;
    /** How many copies were made of this node. */
    public int O;
    /** Layout width and height (-1 match parent, -2 wrap content). */
    public int P = -2;
    public int Q = -2;
    /** Layout weight. */
    public double layoutWeight;
    /** Margins: left, top, right, bottom. */
    public int S;
    public int T;
    public int U;
    public int V;
    /** Paddings: left, right, top, bottom. */
    public int W;
    public int X;
    public int Y;
    public int Z;
    /** Gravity of the content (0 top-left ... 8 bottom-right). */
    public int ab;
    /** Corner radius of all four corners (used when above 0), else the radii of the single corners. */
    public int ae;
    public int af;
    public int ag;
    public int ah;
    public int ai;
    /** Border colour and width. */
    public int aj;
    public int ak;
    /** Background colour. */
    public int al;
    /** Minimum height and width. */
    public int ar;
    public int as;
    /** The view's importantForAccessibility and content description. */
    public int an;
    public String ao;
    /** Whether the view clips its children. */
    public boolean aq = true;
    /** Measured width and height, set by {@link #i(int, int)}. */
    public int ax;
    public int ay;
    /** Layout direction: 0 left to right, 1 right to left. */
    public int layoutDirection;

    private DXWidgetNode source;

    /** A new, empty node of the same kind (the widget's factory). */
    public DXWidgetNode a() {
        return new DXWidgetNode();
    }

    /** The node this one stands for; this stand-in makes no reference nodes, so the node itself. */
    public DXWidgetNode s() {
        return this;
    }

    /** Measures the node. */
    public final void g(int widthMeasureSpec, int heightMeasureSpec) {
        a(widthMeasureSpec, heightMeasureSpec);
    }

    /** Measures the node: by default the size the specs allow. */
    protected void a(int widthMeasureSpec, int heightMeasureSpec) {
        i(h(0, widthMeasureSpec), h(0, heightMeasureSpec));
    }

    /** Copies the attributes of another node into this one (not its children). */
    public void a(DXWidgetNode node, boolean deep) {
        if (node == null) {
            return;
        }
        I = node.I;
        A = node.A;
        B = node.B;
        J = node.J;
        K = node.K;
        P = node.P;
        Q = node.Q;
        layoutWeight = node.layoutWeight;
        S = node.S;
        T = node.T;
        U = node.U;
        V = node.V;
        W = node.W;
        X = node.X;
        Y = node.Y;
        Z = node.Z;
        ab = node.ab;
        ae = node.ae;
        af = node.af;
        ag = node.ag;
        ah = node.ah;
        ai = node.ai;
        aj = node.aj;
        ak = node.ak;
        al = node.al;
        ar = node.ar;
        as = node.as;
        an = node.an;
        ao = node.ao;
        aq = node.aq;
        ax = node.ax;
        ay = node.ay;
        layoutDirection = node.layoutDirection;
    }

    /** A copy of this node (not its children) that binds to the given data. */
    public Object b(RuntimeContext runtimeContext, boolean deep) {
        DXWidgetNode copy = a();
        copy.a(this, deep);
        copy.A = runtimeContext;
        return copy;
    }

    /** The node this one was copied from. */
    public DXWidgetNode r() {
        return source;
    }

    public void b(DXWidgetNode source) {
        this.source = source;
    }

    /** Adds a child. */
    public void b(DXWidgetNode child, boolean notify) {
        if (child == null) {
            return;
        }
        if (D == null) {
            D = new ArrayList<>();
        }
        D.add(child);
        F = D.size();
        child.C = this;
    }

    /** The child at that index. */
    public DXWidgetNode a(int index) {
        return D == null || index < 0 || index >= D.size() ? null : D.get(index);
    }

    /** Removes all children. */
    public void d() {
        if (D != null) {
            for (DXWidgetNode child : D) {
                child.C = null;
            }
            D.clear();
        }
        F = 0;
    }

    /** Called before the node binds its data. */
    public void b() {
    }

    /** The default value of an int attribute. */
    public int a(long key) {
        return 0;
    }

    /** The default value of a number attribute. */
    public double c(long key) {
        return 0;
    }

    /** The default value of a text attribute. */
    public String b(long key) {
        return null;
    }

    /** Sets an int attribute; those of every node are kept here, others are ignored. */
    protected void a(long key, int value) {
    }

    /** Sets a text attribute. */
    protected void a(long key, String value) {
    }

    /** Sets a long attribute. */
    protected void a(long key, long value) {
    }

    /** Sets a number attribute. */
    protected void a(long key, double value) {
    }

    /** Sets a list attribute. */
    protected void a(long key, JSONArray value) {
    }

    /** Sets an object attribute (a drawable, ...). */
    protected void a(long key, Object value) {
    }

    /** Creates the view this node renders into. */
    protected View a(Context context) {
        return new View(context);
    }

    /** Renders the node's own attributes into its view. */
    protected void a(Context context, View view) {
    }

    /** Binds the event with that id to the view. */
    protected void a(Context context, View view, long eventId) {
    }

    /** Applies the attributes every node has to its view. */
    public void b(View view) {
        if (view == null) {
            return;
        }
        E = new WeakReference<>(view);
        view.setPadding(W, Y, X, Z);
        a(view);
    }

    /** Applies the accessibility attributes to the view. */
    protected void a(View view) {
        if (ao != null) {
            view.setContentDescription(ao);
        }
        view.setImportantForAccessibility(an);
    }

    /** Handles an event sent to this node; true when handled (a plain node handles none). */
    protected boolean a(BaseEvent event) {
        return false;
    }

    /** Sends an event of this node up to the node that holds it. */
    public void c(BaseEvent event) {
        if (C != null) {
            C.c(event);
        }
    }

    /** The layout direction: 0 left to right, 1 right to left. */
    public int q() {
        return layoutDirection;
    }

    /** The gravity with start and end sides swapped for right to left (1 and 2 are left, 6 to 8 right). */
    protected final int j(int gravity, int direction) {
        if (direction != 1) {
            return gravity;
        }
        switch (gravity) {
            case 0: return 6;
            case 1: return 7;
            case 2: return 8;
            case 6: return 0;
            case 7: return 1;
            case 8: return 2;
            default: return gravity;
        }
    }

    /** Resolves a wanted size against a measure spec. */
    protected final int h(int size, int measureSpec) {
        return View.resolveSize(size, measureSpec);
    }

    /** Stores the measured size. */
    protected final void i(int width, int height) {
        ax = width;
        ay = height;
    }

    /** Measure specs: the mode in the top two bits, the size in the low 30. */
    public static final class DXMeasureSpec {
        private DXMeasureSpec() {
        }

        public static int a(int size, int mode) {
            return (size & 0x3FFFFFFF) | (mode & 0xC0000000);
        }
    }
}
