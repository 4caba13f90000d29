// Stand-in for the AR engine's touch action: what touching a show object asks for (type) and its link (to).
package com.alibaba.dt.ar.core.dt.ar.core.android;

public class ShowObjectAction {
    public int type;
    public String to;
}
