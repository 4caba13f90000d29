// Stand-in for the template engine's (DinamicX) widget node, the base of the app's template widgets; the engine's layout and renderer are not rebuilt.
package com.taobao.android.dinamicx.widget;

import android.view.View;

import java.lang.ref.WeakReference;

/** A node of a template's widget tree. */
public class DXWidgetNode {
    /** True for a node that stands for another one: {@link #s()} gives the node it stands for. */
    public boolean I;
    /** The view this node was rendered into, once rendered. */
    public WeakReference<View> E;

    /** A new, empty node of the same kind (the widget's factory). */
    public DXWidgetNode a() {
        return new DXWidgetNode();
    }

    /** The node this one stands for; this stand-in makes no reference nodes, so the node itself. */
    public DXWidgetNode s() {
        return this;
    }
}
