/*
 * A serializable holder of anchor coordinates and a redId, with no logic.
 */
package com.alibaba.dingtalk.runtimebase.models;

import java.io.Serializable;

public class LocationMarker implements Serializable {
    private static final long serialVersionUID = 1L;

    public float anchorX;
    public float anchorY;
    public int redId;
}
