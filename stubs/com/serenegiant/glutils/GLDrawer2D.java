// Stand-in for libcommon's GLDrawer2D (draws a texture on the current surface; there is no GPU here): it hands out
// texture names and counts the draws of each.
package com.serenegiant.glutils;

public class GLDrawer2D {
    private static int nextTexture = 1;

    private final boolean externalOes;
    private long draws;
    private boolean released;

    public GLDrawer2D(boolean externalOes) {
        this.externalOes = externalOes;
    }

    /** A new texture name. */
    public int initTex() {
        synchronized (GLDrawer2D.class) {
            return nextTexture++;
        }
    }

    public void draw(int texId, float[] texMatrix, int offset) {
        if (!released && texId > 0) {
            draws++;
        }
    }

    public long getDrawCount() {
        return draws;
    }

    public boolean isExternalOes() {
        return externalOes;
    }

    public void release() {
        released = true;
    }
}
