package com.alibaba.android.mozisdk;

/**
 * Engine options; init keeps these defaults when it is given a null config.
 */
public final class EngineConfig {
    public RenderPolicy renderPolicy = RenderPolicy.Texture;
    public boolean textureEnabled = true;
    public boolean optionalEnabled  = false;
    public boolean primaryEnabled   = true;
    public boolean secondaryEnabled = true;
    /** A render drops the previous stream's image when it is bound to another stream. */
    public boolean clearOnStreamChange = false;

    public enum RenderPolicy {
        Texture, Surface
    }
}
