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

    public enum RenderPolicy {
        Texture, Surface
    }
}
