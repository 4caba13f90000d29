// Stand-in for the renderer's drawing layer: it keeps its layer size.
package com.taobao.taopai.stage;

public class DrawingElement {
    private int layerWidth;
    private int layerHeight;

    public void setLayerSize(int width, int height) {
        this.layerWidth = width;
        this.layerHeight = height;
    }

    public int getLayerWidth() {
        return layerWidth;
    }

    public int getLayerHeight() {
        return layerHeight;
    }
}
