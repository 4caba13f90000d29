package com.alibaba.android.dingtalk.guard.ui;

/**
 * Values shared by the device-bind screens.
 */
public final class Constants {
    private Constants() {
    }

    /**
     * How the LAN mesh is set up: bound and activated with the device, joined on its own, or
     * set up by hand. It travels as the intent extra "params_mesh_type".
     */
    public enum MeshType {
        BIND_AND_ACTIVE,
        AUTO_MESH,
        MANUAL_MESH
    }
}
